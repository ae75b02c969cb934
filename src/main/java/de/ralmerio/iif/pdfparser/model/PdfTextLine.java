/*
 * Groups one line's words left to right with a box spanning their characters; that box's minX,
 * against the block's left edge, decides where paragraphs start.
 */
package de.ralmerio.iif.pdfparser.model;

import de.ralmerio.iif.model.simple.SimpleRectangle;

import java.util.List;

public class PdfTextLine {

	protected SimpleRectangle rectangle;
	protected List<PdfTextWord> words;

	public PdfTextLine(SimpleRectangle rectangle, List<PdfTextWord> words) {
		this.rectangle = rectangle;
		this.words = words;
	}

	public SimpleRectangle getRectangle() {
		return rectangle;
	}

	public List<PdfTextWord> getWords() {
		return words;
	}

}
