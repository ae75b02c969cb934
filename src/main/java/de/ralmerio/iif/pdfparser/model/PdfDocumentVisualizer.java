/*
 * Abstract contract for drawing a document's extracted structure onto its pages, then writing the
 * result to a stream. The structure covers split lines, paragraphs and their reading order, text
 * and non-text blocks, lines, words and characters. Most element kinds come in overloads at three
 * scopes: no arguments for a default color, a color for every page, and a page plus color for one
 * page. Lines, words and characters also have single-element methods.
 */
package de.ralmerio.iif.pdfparser.model;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

public abstract class PdfDocumentVisualizer {

	public abstract void visualizeSplitLines() throws IOException;
	
	public abstract void visualizeTextParagraphs() throws IOException;

	public abstract void visualizeTextParagraphs(Color color) throws IOException;
	
	public abstract void visualizeTextParagraphsReadingOrder(Color color) throws IOException;
	
	public abstract void visualizeTextParagraphsReadingOrder(PdfTextPage page, Color color) throws IOException;
	
	public abstract void visualizeTextParagraphs(PdfTextPage page, Color color) throws IOException;
	
	public abstract void visualizeTextBlocks() throws IOException;

	public abstract void visualizeTextBlocks(Color color) throws IOException;
	
	public abstract void visualizeTextBlocks(PdfTextPage page, Color color) throws IOException;
	
	public abstract void visualizeNonTextBlocks() throws IOException;

	public abstract void visualizeNonTextBlocks(Color color) throws IOException;
	
	public abstract void visualizeNonTextBlocks(PdfTextPage page, Color color) throws IOException;

	public abstract void visualizeTextLines() throws IOException;

	public abstract void visualizeTextLines(Color color) throws IOException;

	public abstract void visualizeTextLines(PdfTextPage page, Color color) throws IOException;
	
	/**
	 * Single-element variants take the page so the drawing lands on that element's page number.
	 */
	public abstract void visualizeTextLine(PdfTextPage page, PdfTextLine line, Color color) throws IOException;

	public abstract void visualizeTextWords() throws IOException;

	public abstract void visualizeTextWords(Color color) throws IOException;

	public abstract void visualizeTextWords(PdfTextPage page, Color color) throws IOException;
	
	public abstract void visualizeTextWord(PdfTextPage page, PdfTextWord word, Color color) throws IOException;

	public abstract void visualizeTextCharacters() throws IOException;

	public abstract void visualizeTextCharacters(Color color) throws IOException;

	public abstract void visualizeTextCharacters(PdfTextPage page, Color color) throws IOException;

	/**
	 * Character drawing can also be scoped to one line or one word of a page.
	 */
	public abstract void visualizeTextCharacters(PdfTextPage page, PdfTextLine line, Color color) throws IOException;
	
	public abstract void visualizeTextCharacters(PdfTextPage page, PdfTextWord word, Color color) throws IOException;

	public abstract void visualizeTextCharacter(PdfTextPage page, PdfTextCharacter character, Color color) throws IOException;
	
	/**
	 * Writes whatever the preceding visualize calls have drawn, so it is called after them.
	 */
	public abstract void writeTo(OutputStream visualization) throws IOException;

}
