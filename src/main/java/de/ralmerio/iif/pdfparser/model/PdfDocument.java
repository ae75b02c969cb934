/*
 * Couples an opened PDF with the text structure set on it after parsing; PdfBoxParser attaches the
 * structure right after opening the file and closes each document before opening the next.
 */
package de.ralmerio.iif.pdfparser.model;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A parsed PDF: its file, if it has one, and the text structure that the parser extracted.
 */
public interface PdfDocument {

	public File getFile();

	public PdfTextDocument getPdfTextDocument();

	public void setPdfTextDocument(PdfTextDocument textDocument);

	/**
	 * Writes the PDF with its extracted structure drawn over the pages to the given stream.
	 */
	public void getVisualization(OutputStream os) throws IOException;

	public void close() throws IOException;

}
