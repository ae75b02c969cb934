/*
 * Checks that the visualization of a parsed two-paragraph PDF is itself a loadable PDF with the
 * same page count, carrying the paragraph labels.
 */
package de.ralmerio.iif.pdfparser.pdfbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ralmerio.iif.pdfparser.TestPdfs;

import java.io.ByteArrayOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PdfBoxDocumentTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void drawsTheStructureOverThePages() throws Exception {
		// The baselines lie 100 pt apart, far above 12 pt, so the texts become two blocks and two
		// paragraphs.
		PdfBoxParser parser = new PdfBoxParser(TestPdfs.write(folder.newFile("two.pdf"), 72, 700, "First paragraph", 72, 600, "Second paragraph"));
		// getLastPdf stays null until parseNextPdf has run.
		parser.parseNextPdf();
		ByteArrayOutputStream visualization = new ByteArrayOutputStream();

		parser.getLastPdf().getVisualization(visualization);

		try(PDDocument drawn = PDDocument.load(visualization.toByteArray())) {
			assertEquals(1, drawn.getNumberOfPages());
			// The reading-order labels of the two paragraphs.
			String text = new PDFTextStripper().getText(drawn);
			assertTrue(text, text.contains("1") && text.contains("2"));
		}
	}

}
