/*
 * Holds consecutive lines of one text block up to the next line indented by more than the font
 * size, with a box spanning them; the ignore flag is tested against that box.
 */
package de.ralmerio.iif.pdfparser.model;

import de.ralmerio.iif.model.simple.SimpleRectangle;

import java.util.List;

public class PdfTextParagraph {

	protected SimpleRectangle rectangle;
	protected List<PdfTextLine> textLines;
	protected boolean ignore;

	public PdfTextParagraph(SimpleRectangle rectangle, List<PdfTextLine> textLines, boolean ignore) {
		this.rectangle = rectangle;
		this.textLines = textLines;
		this.ignore = ignore;
	}

	public SimpleRectangle getRectangle() {
		return rectangle;
	}

	public List<PdfTextLine> getTextLines() {
		return textLines;
	}

	/**
	 * True when the paragraph lies wholly outside the page's crop box.
	 */
	public boolean ignore() {
		return ignore;
	}

}
