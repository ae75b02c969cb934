/*
 * Walks a fixed list of PDFs one at a time: callers repeat parseNextPdf until it returns false and
 * read each result through getLastPdf before the next call replaces it.
 */
package de.ralmerio.iif.pdfparser;

import de.ralmerio.iif.pdfparser.model.PdfDocument;

import java.text.ParseException;

/**
 * Parses the PDFs found under an input one after the other.
 */
public interface StructuredPdfParser {

	public int getTotalNumOfPdfs();

	public long getTotalNumOfBytes();

	/**
	 * Parses the next PDF and makes it the last one. Returns false when none is left.
	 */
	public boolean parseNextPdf() throws ParseException;

	public PdfDocument getLastPdf();

}
