/*
 * A scene2d timed action that moves its actor either in a straight line or along a Bezier path
 * built from two segments. create fills start, end and two control points from one array and
 * builds the path at once. update then picks the path point that matches the interpolated
 * progress.
 */
package com.valretia.osiki.a;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.ArrayList;

public class CurveMoveAction extends TemporalAction {
	private float startX, startY, endX, endY;
    private com.valretia.osiki.e.BezierPath curve = null;

    /**
     * Layout of points: start x,y, end x,y, first control x,y, second control x,y. setStart and
     * setEnd must run before setCurvePoints, because buildCurve reads the stored start and end.
     */
    public static CurveMoveAction create (float[] points, float duration, Interpolation interpolation) {
		assert(points.length >= 8);
        CurveMoveAction action = Actions.action(CurveMoveAction.class);
		action.setStart(points[0], points[1]);
		action.setEnd(points[2], points[3]);
		action.setCurvePoints(points[4], points[5], points[6], points[7]);
		action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    /**
     * Joins two segments into one path and refines it with step 0.1 before any update reads its
     * points.
     */
    private void buildCurve(com.valretia.osiki.e.Segment segment1, com.valretia.osiki.e.Segment segment2) {
        ArrayList<com.valretia.osiki.e.Segment> segments = new ArrayList<com.valretia.osiki.e.Segment>();
        segments.add(segment1);
        segments.add(segment2);
        curve = new com.valretia.osiki.e.BezierPath(segments);
        curve.refine(0.1f);
    }

	public void setStart (float x, float y) {
		startX = x;
		startY = y;
	}

    public void setCurvePoints(float c1x, float c1y, float c2x, float c2y) {
        buildCurve(new com.valretia.osiki.e.Segment(startX, startY, 0, 0, c1x, c1y), new com.valretia.osiki.e.Segment(endX, endY, c2x, c2y, 0, 0));
    }

	/**
	 * Replaces startX and startY with the actor's position when the action starts; a curve already
	 * built keeps the start point from create, and only the straight-line branch uses the new
	 * values.
	 */
	protected void begin () {
		startX = actor.getX();
		startY = actor.getY();
	}

	public void setEnd (float x, float y) {
		endX = x;
		endY = y;
	}

	protected void update (float percent) {
        if (curve == null)
            actor.setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
        else {
            // The index is scaled from progress and clamped to [0, size - 1]; with 11 points and
            // percent 0.55, (int)(10 * 0.55) = 5 selects the sixth point.
            int t = Math.max(0, Math.min(curve.getPoints().size() - 1, (int)((curve.getPoints().size() - 1) * percent)));
            actor.setPosition(((com.valretia.osiki.e.Point2D) curve.getPoints().get(t)).x, ((com.valretia.osiki.e.Point2D) curve.getPoints().get(t)).y);
        }
	}
}
