/*
 * Holds one path command letter with its numbers, and turns an array of such segments into path
 * data text that the support library parses.
 */
package com.obsarel.weather.card;

import android.graphics.Path;

/**
 * One command of an SVG path (its letter and numbers), as PathParser splits it.
 */
final class PathSegment {
    final char type;
    final float[] params;

    PathSegment(char type, float[] params, byte unused) {
        this.type = type;
        this.params = params;
    }

    /**
     * Draws the segments into path; the support library's path parser does the drawing.
     */
    static void addToPath(PathSegment[] segments, Path path) {
        // Example: segments M{10, 20} and L{30, 40} give "M 10.0 20.0 L 30.0 40.0 ", which addPath
        // appends to whatever path already holds.
        StringBuilder sb = new StringBuilder();
        for (PathSegment segment : segments) {
            sb.append(segment.type);
            for (float value : segment.params) {
                sb.append(' ').append(value);
            }
            sb.append(' ');
        }
        path.addPath(android.support.v4.graphics.PathParser.createPathFromPathData(sb.toString()));
    }
}
