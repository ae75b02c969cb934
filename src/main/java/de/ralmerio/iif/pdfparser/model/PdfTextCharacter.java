/*
 * Holds one glyph that PdfBoxParser kept: its user-space box with minY at the baseline, its text,
 * its font size, from which all cut, line, word and paragraph thresholds derive, and its
 * extraction number.
 */
package de.ralmerio.iif.pdfparser.model;

import de.ralmerio.iif.model.simple.SimpleRectangle;

public class PdfTextCharacter {

	protected SimpleRectangle rectangle;
	/**
	 * Spaces are never stored, so the numbering has no gaps.
	 */
	protected int extractionOrderNumber;
	protected String text;
	protected float fontSize;

	public PdfTextCharacter(SimpleRectangle rectangle, int extractionOrderNumber, String text, float fontSize) {
		this.rectangle = rectangle;
		this.extractionOrderNumber = extractionOrderNumber;
		this.text = text;
		this.fontSize = fontSize;
	}

	public SimpleRectangle getRectangle() {
		return rectangle;
	}

	/**
	 * The character's position, from 0, in the order in which its page was extracted.
	 */
	public int getExtractionOrderNumber() {
		return extractionOrderNumber;
	}

	public String getText() {
		return text;
	}

	public float getFontSize() {
		return fontSize;
	}

}
