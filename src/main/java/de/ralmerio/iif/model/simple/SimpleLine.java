/*
 * Joins a start and an end Point; PdfBoxParser records each XY cut as one, running across the
 * region it divided.
 */
package de.ralmerio.iif.model.simple;

import de.ralmerio.iif.model.Point;

public class SimpleLine {

	protected Point startPoint;
	protected Point endPoint;

	public SimpleLine(Point startPoint, Point endPoint) {
		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}

	public Point getStartPoint() {
		return startPoint;
	}

	public Point getEndPoint() {
		return endPoint;
	}

}
