/*
 * Implements the visualizer contract with a PdfBoxDrawer bound to the wrapped document's
 * PDDocument. Document-wide methods fetch the attached text document and delegate page by page,
 * doing nothing when the text document or its page list is null. Page-level methods walk the
 * page's paragraphs, blocks, lines, words or characters and draw each element's rectangle on that
 * page's number. Default colors are blue for paragraphs and blocks, red for lines and characters,
 * and green for words. writeTo hands the accumulated drawing to the drawer's output.
 */
package de.ralmerio.iif.pdfparser.pdfbox;

import de.ralmerio.iif.model.Point;
import de.ralmerio.iif.model.simple.SimpleLine;
import de.ralmerio.iif.model.simple.SimpleRectangle;
import de.ralmerio.iif.pdfparser.model.PdfDocumentVisualizer;
import de.ralmerio.iif.pdfparser.model.PdfNonTextBlock;
import de.ralmerio.iif.pdfparser.model.PdfTextBlock;
import de.ralmerio.iif.pdfparser.model.PdfTextCharacter;
import de.ralmerio.iif.pdfparser.model.PdfTextDocument;
import de.ralmerio.iif.pdfparser.model.PdfTextLine;
import de.ralmerio.iif.pdfparser.model.PdfTextPage;
import de.ralmerio.iif.pdfparser.model.PdfTextParagraph;
import de.ralmerio.iif.pdfparser.model.PdfTextWord;

import drawer.pdfbox.PdfBoxDrawer;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class PdfBoxDocumentVisualizer extends PdfDocumentVisualizer {

	protected PdfBoxDocument pdfDocument;
	/**
	 * Drawer bound to the wrapper's PDDocument; every draw call and the final writeTo go through
	 * this one instance.
	 */
	protected PdfBoxDrawer drawer;

	public PdfBoxDocumentVisualizer(PdfBoxDocument pdfDocument) throws IOException {
		this.pdfDocument = pdfDocument;
		this.drawer = new PdfBoxDrawer(pdfDocument.pdDocument);
	}
	
	@Override
	public void visualizeTextParagraphs() throws IOException {
		visualizeTextParagraphs(Color.BLUE);
	}

	@Override
	public void visualizeTextParagraphs(Color color) throws IOException {

		PdfTextDocument textDocument = pdfDocument.getPdfTextDocument();
		
		if(textDocument != null) {
			List<PdfTextPage> pages = textDocument.getPages();
			
			if(pages!=null) {
				for(PdfTextPage page : pages) {			
					this.visualizeTextParagraphs(page, color);		
				}
			}
			
		}
	}
	
	@Override
	public void visualizeTextParagraphs(PdfTextPage page, Color color) throws IOException {

		List<PdfTextParagraph> paragraphs = page.getTextParagraphs();
		
		if(paragraphs != null) {
			for(int i = 0; i < paragraphs.size(); i++) {
				PdfTextParagraph para = paragraphs.get(i);
					// Paragraphs flagged by ignore() are skipped here, while the reading-order
					// view below numbers every paragraph in the list.
					if(!para.ignore()) {
						drawer.drawRectangle(para.getRectangle(), page.getPageNumber(), color, 1);
				}
			}
		}
	}
	
	@Override
	public void visualizeTextParagraphsReadingOrder(Color color) throws IOException {
		PdfTextDocument textDocument = pdfDocument.getPdfTextDocument();
		
		if(textDocument != null) {
			List<PdfTextPage> pages = textDocument.getPages();
			
			if(pages!=null) {
				for(PdfTextPage page : pages) {			
					this.visualizeTextParagraphsReadingOrder(page, color);		
				}
			}
			
		}
	}

	@Override
	public void visualizeTextParagraphsReadingOrder(PdfTextPage page, Color color) throws IOException {
		// Draws the paragraphs' order as a path through their rectangle midpoints, then a small
		// square and a 1-based number on each midpoint.
		List<PdfTextParagraph> paragraphs = page.getTextParagraphs();
		
		if(!paragraphs.isEmpty()) {
			// Each segment joins the previous midpoint to the next, so n paragraphs give n-1
			// segments; with 3 paragraphs, segments run from 1 to 2 and from 2 to 3.
			Point prevPoint = paragraphs.get(0).getRectangle().getMidpoint();
			
			for(int i = 1; i < paragraphs.size(); i++) {
				Point point = paragraphs.get(i).getRectangle().getMidpoint();
				
				this.drawer.drawLine(new SimpleLine(prevPoint, point), page.getPageNumber(), color, 3);
				prevPoint = point;
			}
			
			// Markers are drawn in a second pass, after all segments, and each square spans 3
			// units on either side of the midpoint, e.g. a midpoint at (100, 200) gives the
			// corners (97, 197) and (103, 203).
			for(int i = 0; i < paragraphs.size(); i++) {
				Point point = paragraphs.get(i).getRectangle().getMidpoint();
				
				this.drawer.drawRectangle(new SimpleRectangle(point.getX()-3, point.getY()-3, point.getX()+3, point.getY()+3), page.getPageNumber(), color, 4);
				// The label is placed at the midpoint in black with size argument 8, whatever
				// color the path uses.
				this.drawer.drawText(""+(i+1), page.getPageNumber(), point, Color.BLACK, 8);

			}
			
		}
	}

	@Override
	public void visualizeTextBlocks() throws IOException {
		visualizeTextBlocks(Color.BLUE);
	}

	@Override
	public void visualizeTextBlocks(Color color) throws IOException {
		PdfTextDocument textDocument = pdfDocument.getPdfTextDocument();
		
		if(textDocument != null) {
			List<PdfTextPage> pages = textDocument.getPages();
			
			if(pages!=null) {
				for(PdfTextPage page : pages) {			
					this.visualizeTextBlocks(page, color);		
				}
			}
			
		}
	}
	
	@Override
	public void visualizeTextBlocks(PdfTextPage page, Color color) throws IOException {

		List<? extends PdfTextBlock> textBlocks = page.getTextBlocks();
		
		if(textBlocks != null) {
			for(int i = 0; i < textBlocks.size(); i++) {
				PdfTextBlock block = textBlocks.get(i);				
				if(!block.ignore()) {			
					// This drawRectangle call omits the numeric argument that the paragraph, line
					// and word calls pass, so the drawer's own default applies to blocks.
					drawer.drawRectangle(block.getRectangle(), page.getPageNumber(), color);
				}	
			}
		}
	}
	
	@Override
	public void visualizeNonTextBlocks() throws IOException {
		visualizeNonTextBlocks(Color.BLUE);
	}

	@Override
	public void visualizeNonTextBlocks(Color color) throws IOException {
		PdfTextDocument textDocument = pdfDocument.getPdfTextDocument();
		
		if(textDocument != null) {
			List<PdfTextPage> pages = textDocument.getPages();
			
			if(pages!=null) {
				for(PdfTextPage page : pages) {			
					this.visualizeNonTextBlocks(page, color);		
				}
			}
			
		}
	}
	
	@Override
	public void visualizeNonTextBlocks(PdfTextPage page, Color color) throws IOException {
		List<? extends PdfNonTextBlock> nonTextBlocks = page.getNonTextBlocks();
		
		if(nonTextBlocks != null) {
			for(int i = 0; i < nonTextBlocks.size(); i++) {
				PdfNonTextBlock block = nonTextBlocks.get(i);				
				if(!block.ignore()) {			
					drawer.drawRectangle(block.getRectangle(), page.getPageNumber(), color);
				}	
			}
		}
	}

	@Override
	public void visualizeTextLines() throws IOException {
		visualizeTextLines(Color.RED);
	}

	@Override
	public void visualizeTextLines(Color color) throws IOException {
		
		PdfTextDocument textDocument = pdfDocument.getPdfTextDocument();
		
		if(textDocument != null) {
			List<PdfTextPage> pages = textDocument.getPages();
			
			if(pages!=null) {
				for(PdfTextPage page : pages) {			
					this.visualizeTextLines(page, color);		
				}
			}
			
		}
	}
	
	@Override
	public void visualizeTextLines(PdfTextPage page, Color color) throws IOException {

		// A null page draws nothing; each line goes through visualizeTextLine, so overriding that
		// one method changes how every line is drawn.
		if(page != null) {
			for(PdfTextLine line : page.getTextLines()) {			
				this.visualizeTextLine(page, line, color);
			}
		}
	}

	@Override
	public void visualizeTextLine(PdfTextPage page, PdfTextLine line, Color color) throws IOException {

		if(line != null) {					
			drawer.drawRectangle(line.getRectangle(), page.getPageNumber(), color, 1);
		}
	}

	@Override
	public void visualizeTextWords() throws IOException {
		visualizeTextWords(Color.GREEN);
	}

	@Override
	public void visualizeTextWords(Color color) throws IOException {
		
		PdfTextDocument textDocument = pdfDocument.getPdfTextDocument();
		
		if(textDocument != null) {
			List<PdfTextPage> pages = textDocument.getPages();
			
			if(pages!=null) {
				for(PdfTextPage page : pages) {			
					this.visualizeTextWords(page, color);		
				}
			}
			
		}
	}
	
	@Override
	public void visualizeTextWords(PdfTextPage page, Color color) throws IOException {

		// Words are reached through the page's lines, so only words belonging to a line are drawn.
		if(page != null && page.getTextLines() != null) {
			for(PdfTextLine line : page.getTextLines()) {			
				for(PdfTextWord word : line.getWords()) {
					visualizeTextWord(page, word, color);
				}
			}
		}
	}
	
	@Override
	public void visualizeTextWord(PdfTextPage page, PdfTextWord word, Color color) throws IOException {
		
		if(word != null) {	
			drawer.drawRectangle(word.getRectangle(), page.getPageNumber(), color, 0.5f);
		}
		
	}

	@Override
	public void visualizeTextCharacters() throws IOException {
		visualizeTextCharacters(Color.RED);
	}

	@Override
	public void visualizeTextCharacters(Color color) throws IOException {


		PdfTextDocument textDocument = pdfDocument.getPdfTextDocument();
		
		if(textDocument != null) {
			List<PdfTextPage> pages = textDocument.getPages();
			
			if(pages!=null) {
				for(PdfTextPage page : pages) {			
					this.visualizeTextCharacters(page, color);		
				}
			}
		}
	}

	@Override
	public void visualizeTextCharacters(PdfTextPage page, Color color) throws IOException {

		if(page != null) {
			// The page-level variant iterates the page's index elements directly, whereas the line
			// and word variants below reach characters through words.
			for(PdfTextCharacter character : page.getIndexElements()) {			
				this.visualizeTextCharacter(page, character, color);
			}
		}
	}

	@Override
	public void visualizeTextCharacters(PdfTextPage page, PdfTextLine line, Color color) throws IOException {
		
		if(line != null) {
			List<PdfTextWord> words = line.getWords();
			
			if(words != null) {
				for(PdfTextWord word :words) {
					this.visualizeTextCharacters(page, word, color);
				}
			}
		}	
	}

	@Override
	public void visualizeTextCharacters(PdfTextPage page, PdfTextWord word, Color color) throws IOException {
		
		if(word != null) {
			List<PdfTextCharacter> characters = word.getIndexElements();
			
			for(PdfTextCharacter character : characters) {
				// Null entries in a word's character list are skipped.
				if(character != null) {
					this.visualizeTextCharacter(page, character, color);
				}
			}
		}	
	}
	
	@Override
	public void visualizeTextCharacter(PdfTextPage page, PdfTextCharacter character, Color color) throws IOException {

		if(character != null) {					
			drawer.drawRectangle(character.getRectangle(), page.getPageNumber(), color, 0.5f);
			// Each box is labelled with the character's extraction order number at its upper-right
			// corner, in black with size argument 1.
			drawer.drawText("" + character.getExtractionOrderNumber(), page.getPageNumber(), character.getRectangle().getUpperRight(), Color.BLACK, 1);
		}
	}

	@Override
	public void visualizeSplitLines() throws IOException {

		// Split lines are read from each page's splitLines field and labelled with their 0-based
		// index at the start point, unlike the 1-based paragraph numbers; the drawer's defaults
		// apply for color and size.
		for(PdfTextPage page : this.pdfDocument.getPdfTextDocument().getPages()) {
			
			for(int i = 0; i < page.splitLines.size(); i++) {
				drawer.drawLine(page.splitLines.get(i), page.getPageNumber());
			
				drawer.drawText("" + i, page.getPageNumber(), page.splitLines.get(i).getStartPoint());
			}
		}
	}
	
	@Override
	public void writeTo(OutputStream visualization) throws IOException {
		// Delegates to the drawer, so the stream receives everything drawn since this visualizer
		// was created.
		drawer.writeTo(visualization);
	}
	
}
