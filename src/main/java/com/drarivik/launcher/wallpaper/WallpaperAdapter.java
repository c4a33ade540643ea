/*
 * Backs a list whose rows each show two wallpapers. setWallpapers pairs the input into
 * WallpaperPair rows. getView inflates or reuses a two-image row, sizes both images as equal
 * squares across the screen width, and shows each wallpaper's cached thumbnail or asks
 * DetailHolder to load it. Clicks on either image go to onClickListener, and the image's tag holds
 * its NetWallpaper so the listener can tell which one was tapped.
 */
package com.drarivik.launcher.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.widget.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class WallpaperAdapter extends BaseAdapter implements OnClickListener {

        ThumbnailCallback thumbLoadCallback;
        List<WallpaperPair> rows;
        private int itemWidth;
        private int itemSpacing;
        private int itemHeight;
        SquareColorDrawable divider;
        private Context mContext;
        /**
         * Every holder created by getView is appended here; this class only ever adds to it.
         */
        List<WallpaperItemHolder> viewHolders;
        /**
         * Gets the clicks from both images of every row; while it is null, clicks are ignored.
         */
        OnClickListener onClickListener;

        @Override
        public Object getItem(int position) {
            return getRow(position);
        }

        public WallpaperAdapter(Context context) {
            mContext = context;
            rows = new ArrayList<WallpaperPair>();
            viewHolders = new ArrayList<WallpaperItemHolder>();
            thumbLoadCallback = new ThumbnailCallback(this, (byte) 0);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            itemSpacing = (int) (mContext.getResources().getDimensionPixelSize(R.dimen.cp));

            divider = new SquareColorDrawable(itemSpacing);
            final int paddingSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.gg);
            // 两侧有各有一个item宽的padding，加上一个item横向间距宽
            itemWidth = (dm.widthPixels - itemSpacing - paddingSpacing * 2) / 2;
            itemHeight = itemWidth;
        }

        /**
         * Replaces all rows; null or empty input leaves the adapter empty. No change notification
         * is sent here, so the caller must refresh the list.
         */
        public final void setWallpapers(List<NetWallpaper> wallpapers) {
            rows.clear();
            if (wallpapers != null && wallpapers.size() != 0) {
                List<WallpaperPair> rows = new ArrayList<WallpaperPair>();
                // Rounds half the count upward: 5 wallpapers give 5/2 + 5%2 = 3 rows, and the last
                // row holds only index 4 with a null second.
                int count = wallpapers.size() / 2 + wallpapers.size() % 2;
                for (int i = 0; i < count; i++) {
                    NetWallpaper first = wallpapers.get(i * 2);
                    NetWallpaper second = null;
                    if (i * 2 + 1 < wallpapers.size()) {
                        second = wallpapers.get(i * 2 + 1);
                    }
                    rows.add(new WallpaperPair(first, second));
                }
                this.rows.addAll(rows);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 0 for the first row, 2 for the last and 1 otherwise. A single-row list gets
            // 0 because the first test wins, so it receives only the top margin.
            return (position == 0) ? 0 : position == getCount() - 1 ? 2 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getCount() {
            return rows == null ? 0 : rows.size();
        }

        private WallpaperPair getRow(int position) {
            return rows == null ? null : rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fz,
                        null);
                WallpaperItemHolder viewHolder = new WallpaperItemHolder();
                viewHolders.add(viewHolder);
                viewHolder.firstImageView = (RoundedImageView) view
                        .findViewById(R.id.a2l);
                viewHolder.secondImageView = (RoundedImageView) view
                        .findViewById(R.id.a2m);
                // bind click listener
                viewHolder.firstImageView.setOnClickListener(this);
                viewHolder.secondImageView.setOnClickListener(this);
                // Sizes and margins are set only at inflation. A recycled row keeps them, which
                // stays correct because views are reused only within the same view type.
                applyLayoutParams(viewHolder.firstImageView, getItemViewType(position));
                applyLayoutParams(viewHolder.secondImageView, getItemViewType(position));
                ((LinearLayout) view)
                .setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                ((LinearLayout) view).setDividerDrawable(divider);
                view.setTag(viewHolder);
            } else {
                view = convertView;
            }
            // The holder also records the row's current wallpapers, so anything reading the holder
            // sees what is on screen.
            WallpaperItemHolder viewHolder = (WallpaperItemHolder) view.getTag();
            WallpaperPair row = getRow(position);
            viewHolder.firstWallpaper = row.firstWallpaper;
            viewHolder.secondWallpaper = row.secondWallpaper;
            bindImage(row.firstWallpaper, viewHolder.firstImageView);
            bindImage(row.secondWallpaper, viewHolder.secondImageView);
            return view;
        }

        /**
         * Tags the image with its wallpaper, or with null for an empty second slot. An empty slot
         * is shown with a transparent background and no image.
         */
        private void bindImage(final NetWallpaper wallpaper, ImageView view) {
            // Resets the placeholder background on every bind, because the empty-slot branch
            // replaced it with transparent on a view that may be reused.
            view.setBackgroundResource(R.color.n2);
            view.setTag(wallpaper);
            if (wallpaper == null) {
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setImageDrawable(null);
            } else {
                Bitmap thumbBipmap = wallpaper.getThumbBitmap();
                if (thumbBipmap != null) {
                    view.setImageBitmap(thumbBipmap);
                } else {
                    // Clears the image first, so a recycled view does not show the previous row's
                    // thumbnail while the load runs.
                    view.setImageBitmap(null);
                    DetailHolder.getInstance().loadBitmap(
                            wallpaper.getThumbUrl(), thumbLoadCallback);
                }
            }
        }

        private void applyLayoutParams(View child, int itemViewType) {
            // The cast requires the image's parent to supply margin-capable layout params; any
            // other kind throws ClassCastException.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            // Only the top edge of the first row and the bottom edge of the last row get spacing
            // here; middle rows get no vertical margin.
            if (itemViewType == 0) {
                lp.topMargin = itemSpacing;
            } else if (itemViewType == 2) {
                lp.bottomMargin = itemSpacing;
            }
            child.setLayoutParams(lp);
        }

        @Override
        public void onClick(View v) {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        }
    }
