/*
 * Runs StructuredPdfParserMain with -i and -o on a folder and on a single PDF and compares the
 * text files it writes.
 */
package de.ralmerio.iif.pdfparser;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StructuredPdfParserMainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesOneTextFilePerPdfOfAFolder() throws Exception {
		File input = folder.newFolder("in");
		File output = folder.newFolder("out");
		new File(input, "sub").mkdir();
		TestPdfs.write(new File(input, "a.pdf"), 72, 700, "Alpha one");
		TestPdfs.write(new File(input, "sub/b.PDF"), 72, 700, "Beta two");
		// The text file must be skipped and sub/b.PDF found despite its depth and upper-case
		// extension; the outputs land flat in out as v- plus the PDF's name plus .txt.
		Files.writeString(new File(input, "notes.txt").toPath(), "no pdf");

		StructuredPdfParserMain.main(new String[] {"-i", input.getPath(), "-o", output.getPath()});

		assertEquals(2, output.list().length);
		assertEquals("Alpha one\n", Files.readString(new File(output, "v-a.pdf.txt").toPath()));
		assertEquals("Beta two\n", Files.readString(new File(output, "v-b.PDF.txt").toPath()));
	}

	@Test
	public void writesTheTextOfOnePdfToTheOutputFile() throws Exception {
		File input = TestPdfs.write(folder.newFile("one.pdf"), 72, 700, "First line", 72, 686, "second line");
		File output = new File(folder.getRoot(), "one.txt");

		StructuredPdfParserMain.main(new String[] {"-i", input.getPath(), "-o", output.getPath()});

		// Baselines 14 pt apart, more than half of 12 pt, make two lines of one paragraph, so one
		// newline joins them and one ends the file.
		assertEquals("First line\nsecond line\n", Files.readString(output.toPath()));
	}

}
