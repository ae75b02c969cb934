/*
 * Keeps the user-space box of one image drawn on a page and whether it lies wholly outside the
 * crop box; PdfBoxParser makes one per image.
 */
package de.ralmerio.iif.pdfparser.model;

import de.ralmerio.iif.model.simple.SimpleRectangle;

public class PdfNonTextBlock {

	protected SimpleRectangle rectangle;
	protected boolean ignore;

	public PdfNonTextBlock(SimpleRectangle rectangle, boolean ignore) {
		this.rectangle = rectangle;
		this.ignore = ignore;
	}

	public SimpleRectangle getRectangle() {
		return rectangle;
	}

	/**
	 * True when the block lies wholly outside the page's crop box.
	 */
	public boolean ignore() {
		return ignore;
	}

}
