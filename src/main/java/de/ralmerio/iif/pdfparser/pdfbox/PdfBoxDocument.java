/*
 * Wraps a loaded PDFBox PDDocument together with the text structure that other code extracts from
 * it and attaches through setPdfTextDocument. getVisualization draws that structure onto the
 * document's pages via a PdfBoxDocumentVisualizer and writes the annotated PDF to a stream; close
 * releases the PDDocument.
 */
package de.ralmerio.iif.pdfparser.pdfbox;

import de.ralmerio.iif.pdfparser.model.PdfDocument;
import de.ralmerio.iif.pdfparser.model.PdfTextDocument;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfBoxDocument implements PdfDocument {

	protected File file;
	protected InputStream stream;
	public PDDocument pdDocument;
	protected PdfTextDocument textDocument;
	protected PdfBoxDocumentVisualizer visualizer;
	
	
	/**
	 * Only this constructor records the source file, so getFile returns null for documents built
	 * from a stream or from an existing PDDocument.
	 */
	public PdfBoxDocument(File file) throws IOException {
		this(PDDocument.load(file));
		
		this.file = file;
	}
	
	public PdfBoxDocument(InputStream stream) throws IOException {
		this(PDDocument.load(stream));
	}
	
	public PdfBoxDocument(PDDocument pdDoc) {
		pdDocument = pdDoc;
	}

	@Override
	public void setPdfTextDocument(PdfTextDocument textDocument) {
		this.textDocument = textDocument;
	}
	
	@Override
	public PdfTextDocument getPdfTextDocument() {
		return this.textDocument;
	}
	
	/**
	 * Draws the extracted structure over this document's pages in the visualizer's default colors.
	 */
	protected void createTextVisualization() throws IOException {
		visualizer = new PdfBoxDocumentVisualizer(this);
		visualizer.visualizeNonTextBlocks();
		visualizer.visualizeTextBlocks();
		visualizer.visualizeTextParagraphs();
		visualizer.visualizeTextParagraphsReadingOrder(Color.BLUE);
		visualizer.visualizeTextLines();
		visualizer.visualizeTextWords();
	}

	@Override
	public void getVisualization(OutputStream os) throws IOException {
		// A fresh visualizer is built on every call; if no text document has been set, each
		// drawing step finds it null and draws nothing before the write.
		createTextVisualization();
		visualizer.writeTo(os);
	}


	@Override
	public File getFile() {
		return file;
	}
	
	@Override
	public void close() throws IOException {
		if(pdDocument!=null) {
			pdDocument.close();
		}
		
		if(stream!= null) {
			stream.close();
		}

	}

	public PDDocument getPDDocument() {
		return this.pdDocument;
	}

}
