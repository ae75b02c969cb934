/*
 * Builds one-page PDFs in memory or on disk for the parser tests; write saves and closes what
 * document builds.
 */
package de.ralmerio.iif.pdfparser;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Makes test PDFs: one letter-size page that shows 12 pt Helvetica texts, given as x, y, text, ...
 * with y the baseline in PDF user space.
 */
public class TestPdfs {

	public static PDDocument document(Object... texts) throws IOException {
		PDDocument document = new PDDocument();
		PDPage page = new PDPage(PDRectangle.LETTER);
		document.addPage(page);
		try(PDPageContentStream stream = new PDPageContentStream(document, page)) {
			// Arguments come in triples, so their count must be a multiple of three, and x and y
			// must be Integer values, as they are cast to int.
			for(int i = 0; i < texts.length; i += 3) {
				stream.beginText();
				stream.setFont(PDType1Font.HELVETICA, 12);
				stream.newLineAtOffset((int) texts[i], (int) texts[i + 1]);
				stream.showText((String) texts[i + 2]);
				stream.endText();
			}
		}
		// The content stream is closed here; the caller must close the returned document.
		return document;
	}

	public static File write(File file, Object... texts) throws IOException {
		try(PDDocument document = document(texts)) {
			document.save(file);
		}
		return file;
	}

}
