/*
 * Turns each PDF into pages of characters, image boxes, text blocks, lines, words and paragraphs
 * in user space. The constructor fixes the file list; each parseNextPdf opens the next file, runs
 * a fresh PageStripper over it and attaches the result. While PDFBox walks a page, PageStripper
 * records visible glyphs and drawn images; when the page ends it XY-cuts the characters into
 * blocks and groups each block into lines, words and paragraphs with the shared helpers bounds,
 * runs and widestGap.
 */
package de.ralmerio.iif.pdfparser.pdfbox;

import de.ralmerio.iif.model.Point;
import de.ralmerio.iif.model.simple.SimpleLine;
import de.ralmerio.iif.model.simple.SimpleRectangle;
import de.ralmerio.iif.pdfparser.StructuredPdfParser;
import de.ralmerio.iif.pdfparser.model.PdfDocument;
import de.ralmerio.iif.pdfparser.model.PdfNonTextBlock;
import de.ralmerio.iif.pdfparser.model.PdfTextBlock;
import de.ralmerio.iif.pdfparser.model.PdfTextCharacter;
import de.ralmerio.iif.pdfparser.model.PdfTextDocument;
import de.ralmerio.iif.pdfparser.model.PdfTextLine;
import de.ralmerio.iif.pdfparser.model.PdfTextPage;
import de.ralmerio.iif.pdfparser.model.PdfTextParagraph;
import de.ralmerio.iif.pdfparser.model.PdfTextWord;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.apache.pdfbox.util.Matrix;

/**
 * Parses the PDFs under its input with PDFBox, one after the other, into their text structure in
 * PDF user space.
 */
public class PdfBoxParser implements StructuredPdfParser {

	/**
	 * Fixed once built; nextPdf only grows, so each file is parsed at most once.
	 */
	protected List<File> pdfs = new ArrayList<>();
	protected int nextPdf;
	protected PdfBoxDocument lastPdf;

	/**
	 * A file is the one PDF; a directory gives every file under it, at any depth, whose name ends
	 * in .pdf in any case, in path order.
	 */
	public PdfBoxParser(File input) throws ParserConfigurationException {
		if(input.isDirectory()) {
			try(Stream<Path> paths = Files.walk(input.toPath())) {
				// The walk is recursive and skips the directories themselves; sorting puts a.pdf
				// before sub/b.PDF whatever order the file system lists. An empty directory leaves
				// the list empty, so parseNextPdf returns false at once.
				paths.filter(path -> Files.isRegularFile(path) && path.getFileName().toString().toLowerCase().endsWith(".pdf"))
						.sorted().forEach(path -> pdfs.add(path.toFile()));
			} catch (IOException e) {
				throw new ParserConfigurationException("Cannot read " + input + ": " + e.getMessage());
			}
		} else {
			// A plain file is taken whatever its name; a non-PDF fails only when parsed.
			pdfs.add(input);
		}
	}

	@Override
	public int getTotalNumOfPdfs() {
		return pdfs.size();
	}

	@Override
	public long getTotalNumOfBytes() {
		return pdfs.stream().mapToLong(File::length).sum();
	}

	/**
	 * The last document stays open for the caller until the next one is parsed.
	 */
	@Override
	public boolean parseNextPdf() throws ParseException {
		if(nextPdf >= pdfs.size()) {
			return false;
		}
		// The index moves on first, so a file that throws is skipped, not retried, by the next
		// call.
		File file = pdfs.get(nextPdf++);
		try {
			if(lastPdf != null) {
				// Only one document is open at a time; callers must finish with getLastPdf before
				// the next call.
				lastPdf.close();
			}
			lastPdf = new PdfBoxDocument(file);
			lastPdf.setPdfTextDocument(new PageStripper().parse(lastPdf.getPDDocument()));
		} catch (IOException e) {
			// Opening and extraction failures become a ParseException naming the file, with offset
			// 0.
			throw new ParseException("Cannot parse " + file + ": " + e.getMessage(), 0);
		}
		return true;
	}

	@Override
	public PdfDocument getLastPdf() {
		return lastPdf;
	}

	/**
	 * Needs at least one rectangle, as get() throws on an empty stream; e.g. (72,700,90,709) and
	 * (95,686,120,695) give (72,686,120,709).
	 */
	protected static SimpleRectangle bounds(Stream<SimpleRectangle> rectangles) {
		return rectangles.reduce((a, b) -> new SimpleRectangle(Math.min(a.getMinX(), b.getMinX()), Math.min(a.getMinY(), b.getMinY()),
				Math.max(a.getMaxX(), b.getMaxX()), Math.max(a.getMaxY(), b.getMaxY()))).get();
	}

	/**
	 * Splits the sorted items into runs; a new run starts where breaks(previous, next) holds.
	 */
	protected static <T> List<List<T>> runs(List<T> items, BiPredicate<T, T> breaks) {
		// Example: minY 700, 699, 686 with a break where the drop exceeds 6 give [[700, 699],
		// [686]]; no items give no runs.
		List<List<T>> runs = new ArrayList<>();
		for(int i = 0; i < items.size(); i++) {
			if(i == 0 || breaks.test(items.get(i - 1), items.get(i))) {
				runs.add(new ArrayList<>());
			}
			runs.get(runs.size() - 1).add(items.get(i));
		}
		return runs;
	}

	/**
	 * The widest empty strip between the characters along x or along y, as {width, middle}.
	 */
	protected static float[] widestGap(List<PdfTextCharacter> region, boolean alongX) {
		List<float[]> spans = region.stream().map(PdfTextCharacter::getRectangle)
				.map(r -> alongX ? new float[] {r.getMinX(), r.getMaxX()} : new float[] {r.getMinY(), r.getMaxY()})
				.sorted(Comparator.comparingDouble(span -> span[0])).collect(Collectors.toList());
		float[] gap = {0, 0};
		// end is the furthest edge seen so far, so overlapping or nested spans open no gap; e.g.
		// along x, [72,100], [90,120], [320,400] give a gap of 200 centred at 220. Needs a
		// non-empty region.
		float end = spans.get(0)[0];
		for(float[] span : spans) {
			// Strict > keeps the first of equally wide gaps; without any gap the result stays {0,
			// 0}.
			if(span[0] - end > gap[0]) {
				gap = new float[] {span[0] - end, (span[0] + end) / 2};
			}
			end = Math.max(end, span[1]);
		}
		return gap;
	}

	/**
	 * Collects each page's characters and images while PDFBox extracts its text, then works out
	 * the page's structure.
	 */
	protected static class PageStripper extends PDFTextStripper {

		/**
		 * page and cropBox are set by startPage and read by every callback and the cut until the
		 * next page starts.
		 */
		protected PdfTextDocument textDocument = new PdfTextDocument();
		protected PdfTextPage page;
		protected PDRectangle cropBox;

		public PageStripper() throws IOException {
		}

		public PdfTextDocument parse(PDDocument document) throws IOException {
			// Pages are created up front, so pages without text still appear and startPage finds
			// each by its number.
			for(int i = 1; i <= document.getNumberOfPages(); i++) {
				textDocument.getPages().add(new PdfTextPage(i));
			}
			// Only the callbacks' effects on textDocument are used; the returned string is
			// dropped.
			getText(document);
			return textDocument;
		}

		@Override
		protected void startPage(PDPage pdPage) {
			page = textDocument.getPages().get(getCurrentPageNo() - 1);
			cropBox = pdPage.getCropBox();
		}

		@Override
		protected void processTextPosition(TextPosition text) {
			// Blank glyphs are dropped, so words split by gap alone and extraction numbers count
			// only visible characters.
			if(!text.getUnicode().isBlank()) {
				// TextPosition counts from the crop box's left and top edges, y down.
				float x = cropBox.getLowerLeftX() + text.getXDirAdj();
				float y = cropBox.getUpperRightY() - text.getYDirAdj();
				List<PdfTextCharacter> characters = page.getIndexElements();
				// The box rises from the baseline by the glyph height; the list size before adding
				// is the new extraction number.
				characters.add(new PdfTextCharacter(new SimpleRectangle(x, y, x + text.getWidthDirAdj(), y + text.getHeightDir()),
						characters.size(), text.getUnicode(), text.getFontSizeInPt()));
			}
		}

		@Override
		protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
			if("Do".equals(operator.getName()) && operands.get(0) instanceof COSName name && getResources().getXObject(name) instanceof PDImageXObject) {
				// An image fills the unit square of the current transformation matrix.
				Matrix ctm = getGraphicsState().getCurrentTransformationMatrix();
				// Two opposite corners with min and max keep the box ordered if the matrix flips
				// an axis; drawImage at 100,300 sized 50x40 gives (100,300,150,340).
				Point2D.Float a = ctm.transformPoint(0, 0);
				Point2D.Float b = ctm.transformPoint(1, 1);
				SimpleRectangle rectangle = new SimpleRectangle(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y));
				page.getNonTextBlocks().add(new PdfNonTextBlock(rectangle, outside(rectangle)));
			}
			// Every operator must still reach super, or PDFBox would stop extracting text.
			super.processOperator(operator, operands);
		}

		@Override
		protected void endPage(PDPage pdPage) {
			// A page without visible text gets no blocks, since bounds needs a character; the copy
			// keeps the page's list in extraction order while block sorts the region in place.
			if(!page.getIndexElements().isEmpty()) {
				cut(new ArrayList<>(page.getIndexElements()));
			}
		}

		/**
		 * XY-cut: the region is cut at the larger of its widest empty vertical and its tallest empty
		 * horizontal strip where that passes the font size, top before bottom, left before right. A
		 * region left uncut is a text block.
		 */
		protected void cut(List<PdfTextCharacter> region) {
			SimpleRectangle bounds = bounds(region.stream().map(PdfTextCharacter::getRectangle));
			// A gap must be wider than the region's largest font size to cut; at 12 pt, gaps of 5
			// and 3 pt leave one block.
			float fontSize = (float) region.stream().mapToDouble(PdfTextCharacter::getFontSize).max().getAsDouble();
			float[] vertical = widestGap(region, true);
			float[] horizontal = widestGap(region, false);
			if(Math.max(vertical[0], horizontal[0]) <= fontSize) {
				block(region, bounds, fontSize);
				return;
			}
			// Ties go to the vertical cut.
			boolean alongX = vertical[0] >= horizontal[0];
			float at = alongX ? vertical[1] : horizontal[1];
			// Recorded before the parts are cut, so the outermost cut comes first.
			page.splitLines.add(alongX ? new SimpleLine(new Point(at, bounds.getMinY()), new Point(at, bounds.getMaxY()))
					: new SimpleLine(new Point(bounds.getMinX(), at), new Point(bounds.getMaxX(), at)));
			// The gap's middle lies strictly between both sides, so neither part is empty and the
			// recursion ends; true means left of a vertical cut or above a horizontal one.
			Map<Boolean, List<PdfTextCharacter>> parts = region.stream().collect(Collectors.partitioningBy(
					character -> alongX ? character.getRectangle().getMaxX() < at : character.getRectangle().getMinY() > at,
					Collectors.toCollection(ArrayList::new)));
			// True part first: left before right, top before bottom in the page's lists.
			cut(parts.get(true));
			cut(parts.get(false));
		}

		protected void block(List<PdfTextCharacter> region, SimpleRectangle bounds, float fontSize) {
			page.getTextBlocks().add(new PdfTextBlock(bounds, outside(bounds)));
			// Lines top to bottom: characters whose baselines lie within half a font size.
			region.sort(Comparator.comparingDouble(character -> -character.getRectangle().getMinY()));
			List<PdfTextLine> lines = new ArrayList<>();
			// At 12 pt, baselines 700 and 686 differ by 14 > 6 and start two lines.
			for(List<PdfTextCharacter> line : runs(region, (above, below) -> above.getRectangle().getMinY() - below.getRectangle().getMinY() > fontSize / 2)) {
				// Words left to right, split where the gap passes a sixth of the font size.
				line.sort(Comparator.comparingDouble(character -> character.getRectangle().getMinX()));
				List<PdfTextWord> words = new ArrayList<>();
				// Measured from the previous glyph's right edge; at 12 pt a 3 pt gap splits, a 1
				// pt gap does not.
				for(List<PdfTextCharacter> word : runs(line, (left, right) -> right.getRectangle().getMinX() - left.getRectangle().getMaxX() > fontSize / 6)) {
					words.add(new PdfTextWord(bounds(word.stream().map(PdfTextCharacter::getRectangle)), word));
				}
				lines.add(new PdfTextLine(bounds(line.stream().map(PdfTextCharacter::getRectangle)), words));
			}
			page.getTextLines().addAll(lines);
			// A line indented from the block's left edge by more than the font size starts a paragraph.
			for(List<PdfTextLine> paragraph : runs(lines, (previous, line) -> line.getRectangle().getMinX() - bounds.getMinX() > fontSize)) {
				SimpleRectangle rectangle = bounds(paragraph.stream().map(PdfTextLine::getRectangle));
				page.getTextParagraphs().add(new PdfTextParagraph(rectangle, paragraph, outside(rectangle)));
			}
		}

		/**
		 * True when the rectangle lies wholly outside the page's crop box, where nothing of it can
		 * be seen.
		 */
		protected boolean outside(SimpleRectangle rectangle) {
			// Strict comparisons count a box touching an edge as inside.
			return rectangle.getMaxX() < cropBox.getLowerLeftX() || rectangle.getMinX() > cropBox.getUpperRightX()
					|| rectangle.getMaxY() < cropBox.getLowerLeftY() || rectangle.getMinY() > cropBox.getUpperRightY();
		}

	}

}
