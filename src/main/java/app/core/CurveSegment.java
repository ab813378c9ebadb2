package app.core;

import app.curve.CurvePoint;

/**
 * The two Bezier control points that CurveView keeps beside each curve point: computeSplines
 * writes controlPoints[0] (first control of the segment leaving the point) and controlPoints[1]
 * (second control of the segment reaching it), and onDraw reads them.
 */
public class CurveSegment {
    public CurvePoint[] controlPoints;

    public CurveSegment(CurvePoint first, CurvePoint second) {
        // The array holds the given objects, not copies, so changing them changes the caller's
        // points.
        this.controlPoints = new CurvePoint[]{first, second};
    }
}
