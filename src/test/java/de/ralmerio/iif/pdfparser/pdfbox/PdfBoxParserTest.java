/*
 * Parses PDFs built by TestPdfs and checks what PdfBoxParser finds: cuts, their order, lines,
 * words and extraction numbers in one test; crop-box flags, image boxes and the error for a
 * non-PDF in the other.
 */
package de.ralmerio.iif.pdfparser.pdfbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.ralmerio.iif.model.simple.SimpleRectangle;
import de.ralmerio.iif.pdfparser.TestPdfs;
import de.ralmerio.iif.pdfparser.model.PdfNonTextBlock;
import de.ralmerio.iif.pdfparser.model.PdfTextDocument;
import de.ralmerio.iif.pdfparser.model.PdfTextLine;
import de.ralmerio.iif.pdfparser.model.PdfTextPage;
import de.ralmerio.iif.pdfparser.model.PdfTextParagraph;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.ParseException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PdfBoxParserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each test file holds one PDF, so one parse must succeed.
	 */
	protected PdfTextDocument parse(File file) throws Exception {
		PdfBoxParser parser = new PdfBoxParser(file);
		assertTrue(parser.parseNextPdf());
		return parser.getLastPdf().getPdfTextDocument();
	}

	@Test
	public void cutsColumnsBlankLinesParagraphsAndWords() throws Exception {
		// The right column comes first in the content, the left one has an indented line and then
		// an empty line.
		PdfTextDocument document = parse(TestPdfs.write(folder.newFile("columns.pdf"),
				320, 700, "Right column", 320, 686, "text here",
				72, 700, "Left one", 72, 686, "left two", 96, 672, "Indented", 72, 644, "Left three"));
		PdfTextPage page = document.getPages().get(0);

		// Cuts visit left before right, so the right column, first in the content, comes last;
		// Indented starts a paragraph and Left three is a block of its own.
		assertEquals("Left one\nleft two\n\nIndented\n\nLeft three\n\nRight column\ntext here", document.getText());
		// Right column, the three upper left lines, and Left three, cut off by the 28 pt drop from
		// 672 to 644.
		assertEquals(3, page.getTextBlocks().size());
		// One cut between the columns, one inside the left column; every other gap stays within 12
		// pt.
		assertEquals(2, page.splitLines.size());
		assertEquals(6, page.getTextLines().size());
		// The first cut is the column gap: a vertical line.
		assertEquals(page.splitLines.get(0).getStartPoint().getX(), page.splitLines.get(0).getEndPoint().getX(), 0);

		// The first line is Left one because the left column's blocks come first.
		PdfTextLine line = page.getTextLines().get(0);
		assertEquals(2, line.getWords().size());
		assertEquals("Left".length(), line.getWords().get(0).getIndexElements().size());
		// Extraction order follows the content and leaves out the spaces.
		assertEquals("R", page.getIndexElements().get(0).getText());
		// The space of Right column is never stored, so index 11 is the first letter of text here.
		assertEquals("t", page.getIndexElements().get(11).getText());
		assertEquals(11, page.getIndexElements().get(11).getExtractionOrderNumber());
		// 19 = 11 letters of Right column + 8 of text here.
		assertEquals(19, line.getWords().get(0).getIndexElements().get(0).getExtractionOrderNumber());
		SimpleRectangle rectangle = line.getRectangle();
		// Back in user space: minX is the x and minY the baseline given to TestPdfs.
		assertEquals(72, rectangle.getMinX(), 0.01);
		assertEquals(700, rectangle.getMinY(), 0.01);
	}

	@Test
	public void findsImagesIgnoresWhatLiesOutsideTheCropBoxAndRefusesNonPdfs() throws Exception {
		File file = folder.newFile("cropped.pdf");
		try(PDDocument document = TestPdfs.document(72, 500, "Visible", 72, 700, "Hidden")) {
			PDPage pdPage = document.getPage(0);
			// The crop box spans y 200 to 600, so Hidden at 700 lies above it and Visible at 500
			// inside.
			pdPage.setCropBox(new PDRectangle(0, 200, 612, 400));
			try(PDPageContentStream stream = new PDPageContentStream(document, pdPage, PDPageContentStream.AppendMode.APPEND, false)) {
				// Drawn at 100,300 and scaled to 50x40, the image should cover 100..150 by
				// 300..340.
				stream.drawImage(LosslessFactory.createFromImage(document, new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB)), 100, 300, 50, 40);
			}
			document.save(file);
		}
		PdfTextPage page = parse(file).getPages().get(0);

		// Hidden comes first because its block lies above Visible's.
		PdfTextParagraph hidden = page.getTextParagraphs().get(0);
		PdfTextParagraph visible = page.getTextParagraphs().get(1);
		assertTrue(hidden.ignore());
		assertTrue(page.getTextBlocks().get(0).ignore());
		assertFalse(visible.ignore());
		assertEquals(500, visible.getRectangle().getMinY(), 0.01);

		assertEquals(1, page.getNonTextBlocks().size());
		PdfNonTextBlock image = page.getNonTextBlocks().get(0);
		assertFalse(image.ignore());
		assertEquals(100, image.getRectangle().getMinX(), 0.01);
		assertEquals(340, image.getRectangle().getMaxY(), 0.01);

		File broken = folder.newFile("broken.pdf");
		// A non-PDF fails only in parseNextPdf, and the message names the file.
		Files.writeString(broken.toPath(), "no pdf");
		try {
			new PdfBoxParser(broken).parseNextPdf();
			fail();
		} catch (ParseException e) {
			assertTrue(e.getMessage().contains("broken.pdf"));
		}
	}

}
