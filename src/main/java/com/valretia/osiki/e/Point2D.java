package com.valretia.osiki.e;

/**
 * Representation of a simple 2 Dimensional point with x and y coordinates
 */
public class Point2D {
	
	public final String simpleName = this.getClass().getSimpleName();
	
	/** 
	 * Coordinates
	 */
	public float x = 0.0f, y = 0.0f;
	public Point2D(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Returns a separate point, so changing it leaves this one unchanged.
	 */
	public Point2D copy() {
		return new Point2D(x, y);
	}
	
	@Override
    public Object clone() {
        // Goes through copy rather than super.clone(), so Cloneable is not needed.
        return copy();
    }
	
	@Override
	public String toString() { 
		StringBuilder buf = new StringBuilder();
		buf.append("x:"+this.x+", "+"y:"+this.y);
		return buf.toString();
	}

}
