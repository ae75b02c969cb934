/*
 * Stand-in for the outside drawing library, which no registry serves: a small working replacement
 * with only the calls that PdfBoxDocumentVisualizer makes. It strokes rectangles and lines and
 * writes text in Helvetica over the pages of the document, appending to their content.
 */
package drawer.pdfbox;

import de.ralmerio.iif.model.Point;
import de.ralmerio.iif.model.simple.SimpleLine;
import de.ralmerio.iif.model.simple.SimpleRectangle;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Draws on the pages of a PDDocument, each addressed by its number from 1. The short forms draw
 * in black with line width 1 and 6 pt text.
 */
public class PdfBoxDrawer {

	protected PDDocument document;
	protected Map<Integer, PDPageContentStream> streams = new HashMap<>();

	public PdfBoxDrawer(PDDocument document) throws IOException {
		this.document = document;
	}

	public void drawRectangle(SimpleRectangle rectangle, int page, Color color) throws IOException {
		drawRectangle(rectangle, page, color, 1);
	}

	public void drawRectangle(SimpleRectangle rectangle, int page, Color color, float lineWidth) throws IOException {
		PDPageContentStream stream = stream(page, color, lineWidth);
		stream.addRect(rectangle.getMinX(), rectangle.getMinY(), rectangle.getMaxX() - rectangle.getMinX(), rectangle.getMaxY() - rectangle.getMinY());
		stream.stroke();
	}

	public void drawLine(SimpleLine line, int page) throws IOException {
		drawLine(line, page, Color.BLACK, 1);
	}

	public void drawLine(SimpleLine line, int page, Color color, float lineWidth) throws IOException {
		PDPageContentStream stream = stream(page, color, lineWidth);
		stream.moveTo(line.getStartPoint().getX(), line.getStartPoint().getY());
		stream.lineTo(line.getEndPoint().getX(), line.getEndPoint().getY());
		stream.stroke();
	}

	public void drawText(String text, int page, Point point) throws IOException {
		drawText(text, page, point, Color.BLACK, 6);
	}

	public void drawText(String text, int page, Point point, Color color, float fontSize) throws IOException {
		PDPageContentStream stream = stream(page, color, 1);
		stream.beginText();
		stream.setFont(PDType1Font.HELVETICA, fontSize);
		stream.newLineAtOffset(point.getX(), point.getY());
		stream.showText(text);
		stream.endText();
	}

	/**
	 * Ends the drawings and saves the document to the stream.
	 */
	public void writeTo(OutputStream os) throws IOException {
		for(PDPageContentStream stream : streams.values()) {
			stream.close();
		}
		streams.clear();
		document.save(os);
	}

	/**
	 * One stream a page, appended to its content with the graphics state reset.
	 */
	protected PDPageContentStream stream(int page, Color color, float lineWidth) throws IOException {
		PDPageContentStream stream = streams.get(page);
		if(stream == null) {
			stream = new PDPageContentStream(document, document.getPage(page - 1), PDPageContentStream.AppendMode.APPEND, true, true);
			streams.put(page, stream);
		}
		stream.setStrokingColor(color);
		stream.setNonStrokingColor(color);
		stream.setLineWidth(lineWidth);
		return stream;
	}

}
