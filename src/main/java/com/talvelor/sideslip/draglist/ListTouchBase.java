/*
 * Builds the floating copy for a drag: createFloatView draws the visible row into a bitmap shown
 * in a tinted ImageView. onDragFloatView does nothing here; a subclass overrides it to follow the
 * copy as it moves.
 */
package com.talvelor.sideslip.draglist;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Makes the floating copy of a dragged row: an image of the row as it is drawn.
 */
public abstract class ListTouchBase {
    private final ListView listView;

    protected ListTouchBase(ListView listView) {
        this.listView = listView;
    }

    public View createFloatView(int position) {
        // position excludes headers and is turned into a child index, so a row scrolled out of
        // view gives null.
        View row = listView.getChildAt(position + listView.getHeaderViewsCount()
                - listView.getFirstVisiblePosition());
        // A row that is not yet laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so no copy is made.
        if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        ImageView image = new ImageView(listView.getContext());
        // A translucent black background behind the image darkens the transparent parts of the
        // copy.
        image.setBackgroundColor(Color.argb(0x40, 0, 0, 0));
        image.setImageBitmap(bitmap);
        return image;
    }

    /** Told where the floating row is drawn, relative to the list. */
    public void onDragFloatView(Point point) {
    }
}
