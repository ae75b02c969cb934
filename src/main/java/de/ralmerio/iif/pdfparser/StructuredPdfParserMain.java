/*
 * Command-line entry point that reads an input path (-i, a directory or a single PDF) and an
 * output path (-o), checks the output location, and hands the input to a PdfBoxParser. It then
 * pulls documents one at a time with parseNextPdf and getLastPdf, times each parse, and writes
 * each document's extracted text through output. The parser's counts and the summed parse time are
 * printed at the end. An option, parse or write failure ends the process with status 1.
 */
package de.ralmerio.iif.pdfparser;

import de.ralmerio.iif.pdfparser.model.PdfDocument;
import de.ralmerio.iif.pdfparser.model.PdfTextDocument;
import de.ralmerio.iif.pdfparser.pdfbox.PdfBoxParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class StructuredPdfParserMain {
	
	/**
	 * Two fixed decimals with at least one integer digit, used for the summary timings; e.g. 2500
	 * ms in total prints as 2.50 seconds.
	 */
	protected static DecimalFormat df = new DecimalFormat("0.00");
	
	public static void main(String[] args) {
		
		CommandLineParser cmdParser = new DefaultParser();
		Options options = new Options();
		
		options.addOption("i", "input", true, "The input dir or single pdf file");
		options.addOption("o", "output", true, "The output directory");
	
		CommandLine cmd = null;
		
		try {
			cmd = cmdParser.parse( options, args);
		} catch (ParseException e) {
			StructuredPdfParserMain.printError("Error on parsing options:" + e.getMessage());
			System.exit(1);
		}
		
		File input = null;	
		File output = null;
				
		if(cmd != null) {
			
			if(cmd.hasOption("i")) {
				String inputStr = cmd.getOptionValue("i");
				if(inputStr!=null) {
					input = new File(inputStr);
				}
			}

			if(cmd.hasOption("o")) {
				String outputStr = cmd.getOptionValue("o");
				if(outputStr!=null) {
					output = new File(outputStr);
				}
			}		
		}	
		
		// Both options are required; if either is missing, the usage text is printed and the
		// process exits with status 1.
		if(input == null || output == null) {
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("java -jar StructuredPdfParserMain.jar", options);
			System.exit(1);
		}
		
		// isFile is true only for an existing regular file, so these checks run only when the
		// output path already names a file; a path that does not exist yet passes neither branch
		// and is later treated as a single output file.
		if(output.isFile()) {
			File parent = output.getAbsoluteFile().getParentFile();
			
			if(!parent.exists()) {
				StructuredPdfParserMain.printError("The parent directory of given output file doesn't exist.!");
				System.exit(1);
			}	
			
			if(!parent.canWrite()) {
				StructuredPdfParserMain.printError("Cannot write to the output directory!");
				System.exit(1);
			}
		}
		
		if(output.isDirectory()) {
			if(!output.exists()) {
				StructuredPdfParserMain.printError("The output directory does not exist!");
				System.exit(1);
			}
			
			if(!output.canWrite()) {
				StructuredPdfParserMain.printError("Cannot write to the output directory!");
				System.exit(1);
			}
		}
		
		StructuredPdfParser pdfParser = null;

		long startTime = 0;
		long endTime = 0;
		long totalTime = 0;
		
		StructuredPdfParserMain.print("Initializing the PDF Parser ...");
		try{
			pdfParser = new PdfBoxParser(input);
		} catch (ParserConfigurationException e) {
			StructuredPdfParserMain.printError("Error on initializing the parser: " + e.getMessage());
			return;
		}
		
		StructuredPdfParserMain.print("... done!\n");
		
		StructuredPdfParserMain.print("Total number of PDFs found: " + pdfParser.getTotalNumOfPdfs());
		StructuredPdfParserMain.print("Total number of Bytes: " + pdfParser.getTotalNumOfBytes() + "\n");
		
		StructuredPdfParserMain.print("Parsing the PDFs ...\n");
	
		try {
			startTime = System.currentTimeMillis();
			// parseNextPdf returns false when no PDFs remain; the time from startTime to this
			// point is the parse time of the document that getLastPdf now returns.
			while(pdfParser.parseNextPdf()) {
				endTime = System.currentTimeMillis();
				
				long parseTime = endTime - startTime;
				totalTime += parseTime;
				
				PdfDocument pdf = pdfParser.getLastPdf();
				
				print("\tNeeded time to parse: " + parseTime + "ms");
				
				// Documents without a backing File are timed but not written.
				if(pdf.getFile() != null) {
					print("\tPath: " + pdf.getFile().getAbsolutePath());
					
					File outputFile = null;
					
					if(output.isDirectory()) {
						// Per-document name in a directory output, e.g. report.pdf becomes
						// v-report.pdf.txt.
						String filename = "v-" + pdf.getFile().getName() + ".txt";
						outputFile = new File(output, filename);
					} else {
						outputFile = output;
					}
					
					try {
						output(pdf, outputFile);
					} catch (IOException e) {
						StructuredPdfParserMain.printError("Error on writing the output: " + e.getMessage(), e);
						System.exit(1);
					} 
				}
				
				// Restarting the clock after writing keeps output time out of the next document's
				// parse time.
				startTime = System.currentTimeMillis();
			}

		} catch (java.text.ParseException e) {
			StructuredPdfParserMain.printError("Error on parsing pdf(s): " + e.getMessage(), e);
			System.exit(1);
		}
		
		StructuredPdfParserMain.print("... finished parsing the PDFs!\n");
		
		StructuredPdfParserMain.print("Total time: " + df.format((double) totalTime/1000) + "s");
		// totalTime is in milliseconds, so this is ms per PDF, e.g. 3000 ms over 4 PDFs prints
		// 750.00.
		StructuredPdfParserMain.print("Average time per PDF: " + df.format(totalTime/(double) pdfParser.getTotalNumOfPdfs()) + "ms");
	}

	protected static void output(PdfDocument pdf, File file) throws IOException {
		
		// The writer is opened before the null checks, so the file is created or truncated even
		// when there is no text to write; try-with-resources closes it on success and on failure
		// alike.
		try(BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
		
		if(pdf!=null) {
			PdfTextDocument textDocument = pdf.getPdfTextDocument();
			
			if(textDocument != null) {
				writer.write(textDocument.getText());
				writer.newLine();
			}
		}
		}
	}
	
	protected static void print(String s) {
		System.out.println(s);
	}
	
	protected static void printError(String s) {
		StructuredPdfParserMain.printError(s, null);
	}
	
	protected static void printError(String s, Throwable e) {
		System.err.println(s);
		
		// The stack trace is printed only when a throwable is passed; the one-argument overload
		// passes null.
		if(e != null) {
			e.printStackTrace();
		}
	}	
	
}
