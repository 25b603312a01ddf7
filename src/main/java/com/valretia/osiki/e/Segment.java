package com.valretia.osiki.e;

public class Segment {
	/**
	 * coordinates of the anchor point
	 */
	public Point2D anchor;
	/**
	 * coordinates of the of the handle controller before the point
	 */
	public Point2D inHandle;
	/**
	 * coordinates of the of the handle controller after the point
	 */
	public Point2D outHandle;
	
	public Segment(float ax, float ay, float ihx, float ihy, float ohx, float ohy) {
		setPointsFromCoords(ax, ay, ihx, ihy, ohx, ohy);
	}
	
	public Segment(Point2D a, Point2D ih, Point2D oh) {
		setPoints(a, ih, oh);
	}
	
	/**
	 * Always builds new Point2D objects, so the segment shares no points with the caller's
	 * coordinates.
	 */
	public void setPointsFromCoords(float ax, float ay, float ihx, float ihy, float ohx, float ohy) {
		inHandle = new Point2D(ihx, ihy);
		anchor = new Point2D(ax, ay);
		outHandle = new Point2D(ohx, ohy);
	}
	
	/**
	 * Keeps the given references, so later changes to those points also move this segment.
	 */
	public void setPoints(Point2D a, Point2D ih, Point2D oh) {
		inHandle = ih;
		anchor = a;
		outHandle = oh;
	}
}
