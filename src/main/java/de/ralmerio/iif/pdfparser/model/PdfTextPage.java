/*
 * Gathers what PdfBoxParser finds on one page: characters and image boxes while the page is
 * extracted, then, when it ends, the cut lines, blocks, lines and paragraphs, so the derived lists
 * are complete only after that.
 */
package de.ralmerio.iif.pdfparser.model;

import de.ralmerio.iif.model.simple.SimpleLine;

import java.util.ArrayList;
import java.util.List;

/**
 * The structure of one page. Its lists are never null.
 */
public class PdfTextPage {

	protected int pageNumber;
	protected List<PdfTextParagraph> textParagraphs = new ArrayList<>();
	/**
	 * One per undivided cut region, left before right and top before bottom.
	 */
	protected List<PdfTextBlock> textBlocks = new ArrayList<>();
	/**
	 * One per image drawn, in content order.
	 */
	protected List<PdfNonTextBlock> nonTextBlocks = new ArrayList<>();
	/**
	 * Lines of all blocks, block after block, each block's lines top to bottom.
	 */
	protected List<PdfTextLine> textLines = new ArrayList<>();
	protected List<PdfTextCharacter> indexElements = new ArrayList<>();

	/**
	 * The cuts that divided the page into its text blocks.
	 */
	public List<SimpleLine> splitLines = new ArrayList<>();

	public PdfTextPage(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * The page's number, from 1.
	 */
	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * The paragraphs in reading order.
	 */
	public List<PdfTextParagraph> getTextParagraphs() {
		return textParagraphs;
	}

	public List<PdfTextBlock> getTextBlocks() {
		return textBlocks;
	}

	public List<PdfNonTextBlock> getNonTextBlocks() {
		return nonTextBlocks;
	}

	public List<PdfTextLine> getTextLines() {
		return textLines;
	}

	/**
	 * The page's characters in extraction order.
	 */
	public List<PdfTextCharacter> getIndexElements() {
		return indexElements;
	}

}
