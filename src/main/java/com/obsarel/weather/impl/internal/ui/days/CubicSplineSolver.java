/*
 * Computes two Bézier control points per segment so that a cubic curve passes smoothly through a
 * row of knots, one coordinate at a time. computeControlPoints builds a tridiagonal system for the
 * first control points and solves it with a forward sweep and back substitution. It then derives
 * the second control points. Results land in the public arrays and are overwritten by the next
 * call.
 */
package com.obsarel.weather.impl.internal.ui.days;

public final class CubicSplineSolver {

    public final float[] firstControls = new float[5];
    public final float[] secondControls = new float[5];

    private final float[] rhs = new float[5];
    private final float[] diagonal = new float[5];

    public final void computeControlPoints(final float[] knots) {
        if (knots == null || knots.length < 6) {
            throw new IllegalArgumentException("");
        }

        final int n = knots.length - 1;

        if (n == 1) {
            firstControls[0] = (knots[0] * 2.0f + knots[1]) / 3.0f;
            secondControls[0] = 2.0f * firstControls[0] - knots[0];
            return;
        }

        // Rhs
        for (int i = 1; i < n - 1; ++i) {
            // Inner rows encode P[i-1] + 4P[i] + P[i+1] = 4K[i] + 2K[i+1]. The first row is 2P[0]
            // + P[1] = K[0] + 2K[1]. The last row is 2P[n-2] + 7P[n-1] = 8K[n-1] + K[n] halved,
            // which is why its pivot is 3.5.
            rhs[i] = 4.0f * knots[i] + 2.0f * knots[i + 1];
        }
        rhs[0] = knots[0] + 2.0f * knots[1];
        rhs[n - 1] = (8.0f * knots[n - 1] + knots[n]) * 0.5f;

        // Solve the tridiagonal system with the Thomas algorithm
        diagonal[0] = 0.0f;
        firstControls[0] = rhs[0] / 2.0f;
        float pivot = 2.0f;
        for (int i = 1; i < n; ++i) {
            diagonal[i] = 1.0f / pivot;
            pivot = ((i < n - 1) ? 4.0f : 3.5f) - diagonal[i];
            firstControls[i] = (rhs[i] - firstControls[i - 1]) / pivot;
        }

        for (int i = 1; i < n; i++) {
            firstControls[n - i - 1] -= diagonal[n - i] * firstControls[n - i];
        }

        for (int i = 0; i < n; ++i) {
            if (i < n - 1) {
                // Mirroring the next segment's first control point through the shared knot keeps
                // the tangent continuous there. The last segment instead takes the midpoint of the
                // end knot and its own first control point.
                secondControls[i] = 2.0f * knots[i + 1] - firstControls[i + 1];
            } else {
                secondControls[i] = (knots[n] + firstControls[n - 1]) * 0.5f;
            }
        }
    }

}
