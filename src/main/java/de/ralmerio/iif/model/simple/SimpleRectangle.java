/*
 * Stores a box by its minimum and maximum coordinates and derives corner and centre points from
 * them.
 */
package de.ralmerio.iif.model.simple;

import de.ralmerio.iif.model.Point;

/**
 * An axis-parallel rectangle in PDF user space: origin at the lower left, y up.
 */
public class SimpleRectangle {

	protected float minX;
	protected float minY;
	protected float maxX;
	protected float maxY;

	public SimpleRectangle(float minX, float minY, float maxX, float maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public float getMinX() {
		return minX;
	}

	public float getMinY() {
		return minY;
	}

	public float getMaxX() {
		return maxX;
	}

	public float getMaxY() {
		return maxY;
	}

	/**
	 * Averages each axis: x 72..150 and y 700..710 give (111, 705).
	 */
	public Point getMidpoint() {
		return new Point((minX + maxX) / 2, (minY + maxY) / 2);
	}

	/**
	 * The corner with the largest x and y, the top right in user space.
	 */
	public Point getUpperRight() {
		return new Point(maxX, maxY);
	}

}
