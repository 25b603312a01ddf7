/*
 * Samples a Catmull-Rom curve through a list of control points into an array the caller supplies,
 * whose vectors are already allocated and are overwritten with set and add. Points are appended
 * with addPoint, and every fillSamples call reuses the two tangent fields as scratch.
 */
package com.valretia.dragonscales.scenes.extra;

import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Spline Catmull-Rom, con una función para tener los samples en un array especificado desde fuera */
public class CatmullRomSpline implements Serializable {

    private List<Vector3> points = new ArrayList<Vector3>();

    //Avoid allocations!
    Vector3 startTangent = new Vector3();
    Vector3 endTangent = new Vector3();

    public List<Vector3> getPoints() {
        return points;
    }

    public void addPoint(Vector3 v) {
        points.add(v);
    }

    /**
     * Does nothing with fewer than four points, and the first and last points only shape the
     * tangents. With n points and s samples per gap, the array needs (n-3)*(s+1)+1 entries, so
     * five points with s=2 need 7.
     */
    public void fillSamples(Vector3[] samples, int samplesBetweenPoints) {
        if(points.size() < 4) return;
        int i = 1;
        int count = 0;
        while (i <= points.size() - 3) {
            samples[count++].set(points.get(i));

            float step = 1.0f/(samplesBetweenPoints + 1);
            float t=step;

            startTangent.set(points.get(i+1)).sub(points.get(i-1)).scl(.5f);
            endTangent.set(points.get(i+2)).sub(points.get(i)).scl(.5f);

            for (int j = 0; j < samplesBetweenPoints; j++) {
                // This is the Hermite basis with t strictly between 0 and 1, so s=3 gives t values
                // of 0.25, 0.5 and 0.75; the points themselves are written separately.
                samples[count].set(points.get(i)).scl(2*t*t*t -3*t*t + 1);
                samples[count].add(points.get(i+1).cpy().scl(-2*t*t*t+3*t*t));
                samples[count].add(startTangent.cpy().scl(t*t*t - 2*t*t + t));
                samples[count].add(endTangent.cpy().scl(t*t*t - t*t));
                t += step;
                count++;
            }
            i++;
        }
        samples[count].set(points.get(points.size() - 2));
    }
}
