package com.valretia.osiki.e;

import java.util.ArrayList;

public class BezierPath {
		
	public final String simpleName = this.getClass().getSimpleName();
	
	/**
    * An array to hold the segments of the {@link BezierPath}. This is the array that lets us store
    * the control points.
    */
	public ArrayList<Segment> segments = new ArrayList<Segment>(); 
	private ArrayList<Segment> scratch = new ArrayList<Segment>();
	
	public BezierPath() {}
	
	public BezierPath(ArrayList<Segment> segments) {
		this.segments = segments;
	}
	
	private float square(float s) {
		return s * s;
	}
	
	
	/**
	 * Returns the squared distance from the midpoint between {@code p1} and {@code p2} to
	 * {@code p3}.
	 *
	 * @param p1
	 * @param p2
	 * @param p3
	 */
	private float midpointDistanceSquared(Point2D p1, Point2D p2, Point2D p3) {
	    Point2D midpoint = midpoint(p1, p2);
	    return square(midpoint.x - p3.x) + square(midpoint.y - p3.y);
	}
		
	/** 
	 * Subdivide this segment. Alter the segments handle coordinates, and return a segment with
	 * the other created coordinates. Both segments can then be inspected to continue processing
	 *
	 * @param t1 
	 * @param t2
	 *
	 * @return Segment
	 */
	private Segment subdivide(Segment t1, Segment t2) {
	    // Splits the curve between t1's anchor and t2's anchor at its halfway point, shortening
	    // t1.outHandle and t2.inHandle in place.
	    Point2D p1 = midpoint(t1.anchor, t1.outHandle);
	    Point2D p2 = midpoint(t1.outHandle, t2.inHandle);
	    Point2D p3 = midpoint(t2.inHandle, t2.anchor);
	    Point2D ih = midpoint(p1, p2);
	    Point2D oh = midpoint(p2, p3);
	    // Example: anchors (0,0) and (4,0), handles (0,4) and (4,4) give ih (1,3), oh (3,3) and
	    // anchor (2,3).
	    Point2D anchor = midpoint(ih, oh);
	    // update this segment's control points
	    t1.outHandle = p1;
	    t2.inHandle = p3;
	    // return the new segment
	    return new Segment(anchor, ih, oh);
	}
		

	/**
	 * Returns the point between {@code p0} and {@code p1}.
	 *
	 * @param p0
	 * @param p1
	 */
	private Point2D midpoint(Point2D p0, Point2D p1) {
	    return new Point2D((p0.x + p1.x) / 2, (p0.y + p1.y) / 2);
	}
		
	/**
	 * Return all the anchor points as simple {@link Point2D}s so they can be used to display lines
	 *
	 * @return ArrayList<Point2D>
	 */
	public ArrayList<Point2D> getPoints() {
		ArrayList<Point2D> points = new ArrayList<Point2D>();
		for(Segment segment : segments) {
			points.add(segment.anchor);
		}
		return points;
	}
	
	/**
	 * Subdivide segments until the midpoint of each pair of neighbouring anchors lies within
	 * the tolerance of the subdivided anchor
	 */
	public void refine(float tolerance) {
		boolean finished = false;
		// The value is compared with a squared distance, so 0.01 means a distance of 0.1.
		if(tolerance == 0) { tolerance = (float) 0.01; }
		// Repeats until one full pass inserts no new segment.
		while(finished == false) {
			finished = true;
			int size = segments.size() - 1;
			if(size < 1) { break; }
			scratch = new ArrayList<Segment>();
			for(int i = 0; i < size; i++) {
				Segment t1 = segments.get(i);
				Segment t2 = segments.get(i + 1);	
				// Changes t1 and t2 here, before the tolerance test decides whether newSegment is
				// kept.
				Point2D oldOutHandle = t1.outHandle;
				Point2D oldInHandle = t2.inHandle;
				Segment newSegment = subdivide(t1, t2);
				scratch.add(t1);
				// The new anchor is kept only if it lies farther from the chord's midpoint than
				// the tolerance allows.
				if(midpointDistanceSquared(t1.anchor, t2.anchor, newSegment.anchor) > tolerance) {
					finished = false;
					scratch.add(newSegment);
				} else {
					t1.outHandle = oldOutHandle;
					t2.inHandle = oldInHandle;
				}
				// Each pass adds only t1, so the last anchor is appended once, after the final
				// pair.
				if(i == size - 1) { scratch.add(t2); }
			}
			segments = scratch;
		}
	}
	
	@Override
	public String toString() {
		String result = new String();
		for(Point2D p : getPoints()) {
			result += p.toString()+"\n";
		}
		return result;
	}
}
