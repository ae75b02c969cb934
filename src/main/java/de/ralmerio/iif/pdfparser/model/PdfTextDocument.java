/*
 * Holds a PDF's pages in page order; PdfBoxParser adds one per page before extraction, so pages
 * without text are present with empty lists.
 */
package de.ralmerio.iif.pdfparser.model;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PdfTextDocument {

	protected List<PdfTextPage> pages = new ArrayList<>();

	public List<PdfTextPage> getPages() {
		return pages;
	}

	/**
	 * The paragraphs of all pages in reading order, one text line a line, words joined by one space
	 * and an empty line between paragraphs.
	 */
	public String getText() {
		// Paragraphs flagged ignore are included; pages without paragraphs add nothing, and a
		// document without any gives the empty string.
		return pages.stream().flatMap(page -> page.getTextParagraphs().stream())
				.map(paragraph -> paragraph.getTextLines().stream()
						.map(line -> line.getWords().stream()
								.map(word -> word.getIndexElements().stream().map(PdfTextCharacter::getText).collect(Collectors.joining()))
								.collect(Collectors.joining(" ")))
						.collect(Collectors.joining("\n")))
				.collect(Collectors.joining("\n\n"));
	}

}
