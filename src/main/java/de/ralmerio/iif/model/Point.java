/*
 * Holds an x and y pair; SimpleLine uses it for its ends, SimpleRectangle for corners and
 * midpoints.
 */
package de.ralmerio.iif.model;

/**
 * A point in PDF user space: origin at the lower left, y up.
 */
public class Point {

	protected float x;
	protected float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

}
