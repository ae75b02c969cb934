/*
 * Holds adjacent characters of one line whose gaps stay within a sixth of the font size, with a
 * box spanning them; at 12 pt a gap over 2 pt starts a new word.
 */
package de.ralmerio.iif.pdfparser.model;

import de.ralmerio.iif.model.simple.SimpleRectangle;

import java.util.List;

public class PdfTextWord {

	protected SimpleRectangle rectangle;
	protected List<PdfTextCharacter> indexElements;

	public PdfTextWord(SimpleRectangle rectangle, List<PdfTextCharacter> indexElements) {
		this.rectangle = rectangle;
		this.indexElements = indexElements;
	}

	public SimpleRectangle getRectangle() {
		return rectangle;
	}

	/**
	 * The characters of the word, left to right.
	 */
	public List<PdfTextCharacter> getIndexElements() {
		return indexElements;
	}

}
