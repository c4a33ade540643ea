/*
 * Holds a set of paths for drawing. setPaths replaces the contents: it merges every path into
 * combinedPath to get the overall bounds, stores a copy of each path, and pairs each given path
 * with a PathMeasure whose length is cached in pathLengths at the same index. Subclasses implement
 * draw and fitToBounds on top of these protected fields.
 */
package com.talvelor.ui.cover.path;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Container class for a set of paths, keeping their combined bounds and the
 * length of each path.
 */
public abstract class PathSet {

    protected final Path combinedPath = new Path();
    protected final RectF bounds = new RectF();
    protected final List<Path> paths = new ArrayList<Path>();
    protected final List<Pair<Path, PathMeasure>> measuredPaths = new ArrayList<Pair<Path, PathMeasure>>();
    /**
     * Indexed like measuredPaths. It is reallocated only when the path count changes and is
     * otherwise overwritten in place.
     */
    protected float[] pathLengths;

    public abstract void draw(Canvas c, float alpha);

    public abstract PathSet fitToBounds(Rect bounds);

    public final boolean isEmpty() {
        return this.measuredPaths.isEmpty();
    }

    public PathSet setPaths(List<Path> paths) {
        // All three collections are cleared before the null check, so a null or empty list leaves
        // the set empty and isEmpty() returns true.
        this.measuredPaths.clear();
        this.combinedPath.rewind();
        this.paths.clear();

        if (paths == null || paths.size() <= 0) {
            return this;
        }

        for (Path path : paths) {
            this.combinedPath.addPath(path);
            this.paths.add(new Path(path));
            // The pair holds the caller's path, not the copy added to paths. forceClosed is false,
            // so open contours are measured as drawn.
            this.measuredPaths.add(new Pair<Path, PathMeasure>(path, new PathMeasure(path, false)));
        }

        this.combinedPath.computeBounds(this.bounds, false);

        if (this.pathLengths == null || this.pathLengths.length != paths.size()) {
            this.pathLengths = new float[paths.size()];
        }

        for (int i = 0; i < this.measuredPaths.size(); i++) {
            // getLength gives the length of the measure's current contour, which is the first
            // contour when a path has several.
            this.pathLengths[i] = this.measuredPaths.get(i).second.getLength();
        }

        return this;
    }
}
