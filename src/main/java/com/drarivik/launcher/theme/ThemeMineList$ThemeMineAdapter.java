package com.drarivik.launcher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.DeviceUtils;
import com.drarivik.launcher.MainHandler;

import java.io.File;

/**
 * Feeds ThemeMineList one row view per ThemeTriple, with three cells per row.
 */
public final class ThemeMineList$ThemeMineAdapter extends BaseAdapter {
    final ThemeMineList themeList;

    ThemeMineList$ThemeMineAdapter(ThemeMineList list)
    {
        this.themeList = list;
    }

    public final Object getItem(int position) {
        return getRow(position);
    }

    public final int getCount() {
        return themeList.rows.size();
    }

    private ThemeTriple getRow(int row) {
        return themeList.rows.get(row);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Row 0 gets a view type of its own, so its view is never recycled for other rows, and views
     * from other rows are never recycled for it.
     */
    public final int getItemViewType(int type) {
        return type == 0 ? 0 : 1;
    }

    public final int getViewTypeCount() {
        return 2;
    }

    public final View getView(int position, View v, ViewGroup parent) {
        ThemeMineViewHolder holder;
        // New row views get their listeners and cell sizes once, while recycled views reuse the
        // holder from their tag. Every inflated row's holder is also added to cellHolders.
        if (v == null) {
            v = LayoutInflater.from(themeList.getContext()).inflate(R.layout.fp, null);
            holder = new ThemeMineViewHolder();
            holder.leftView = v.findViewById(R.id.a19);
            holder.leftImage = (ImageView) v.findViewById(R.id.a01);
            holder.leftTitle = (TextView) v.findViewById(R.id.a0k);
            holder.leftAction = v.findViewById(R.id.a1_);
            holder.leftBadge = v.findViewById(R.id.a1a);
            holder.midImage = (ImageView) v.findViewById(R.id.a1b);
            holder.midTitle = (TextView) v.findViewById(R.id.a1d);
            holder.midAction = v.findViewById(R.id.a1c);
            holder.midBadge = v.findViewById(R.id.a1e);
            holder.rightImage = (ImageView) v.findViewById(R.id.a0e);
            holder.rightTitle = (TextView) v.findViewById(R.id.a0m);
            holder.rightAction = v.findViewById(R.id.a1f);
            holder.leftView.setOnClickListener(themeList);
            holder.leftBadge.setOnClickListener(themeList);
            holder.midBadge.setOnClickListener(themeList);
            // The layout params are changed in place before the first layout, so no
            // setLayoutParams call is needed.
            setCellSize(holder.leftView);
            setCellSize(holder.leftBadge);
            setCellSize(holder.midBadge);
            LinearLayout ll = (LinearLayout) v;
            ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            ll.setDividerDrawable(themeList.divider);
            v.setTag(holder);
            themeList.cellHolders.add(holder);
        } else {
            holder = (ThemeMineViewHolder) v.getTag();
        }

        ThemeTriple row = getRow(position);
        holder.leftTheme = row.firstTheme;
        holder.rightTheme = row.secondTheme;
        holder.midTheme = row.thirdTheme;

        // Only the last row gets bottom padding, equal to its top padding. Other rows rely on the
        // next row's top padding for spacing.
        if (position == getCount() - 1) {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingTop());
        } else {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), 0);
        }

        // The second theme fills the middle image and the third fills the right image. The click
        // views leftView, leftBadge and midBadge carry the tags for the three slots in that order.
        bindCell(row.firstTheme, holder.leftImage, holder.leftTitle, holder.leftAction, holder.leftView);
        bindCell(row.secondTheme, holder.midImage, holder.midTitle, holder.midAction, holder.leftBadge);
        bindCell(row.thirdTheme, holder.rightImage, holder.rightTitle, holder.rightAction, holder.midBadge);
        return v;
    }

    private void bindCell(Theme theme, ImageView image, TextView title, View using, View cellView) {
        // The image is cleared first so a recycled view never shows the previous row's thumbnail
        // while the new one loads.
        image.setBackgroundResource(R.color.n2);

        image.setImageDrawable(null);
        cellView.setTag(theme);
        if (theme == null) {
            // INVISIBLE keeps the empty slot's space so the other cells stay in place.
            image.setVisibility(View.INVISIBLE);
            image.setBackgroundColor(0);
            using.setVisibility(View.GONE);
            title.setText("");
            title.setVisibility(View.GONE);
        } else {
            image.setTag(theme.getPackageName());
            image.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            title.setText(theme.getName());
            using.setVisibility(theme.isUsing() ? View.VISIBLE : View.GONE);

            // Thumbnails come from the memory cache first. On a miss, default themes are rendered
            // by a posted task, and zip and local themes load through loadCallback.
            if (theme.isDefault()) {
                String key = theme != themeList.systemTheme ? "SYSTEM_THEME" : "DEFAULT_THEME";
                Bitmap thumb = ThemeDataManager.getInstance().getCachedThumbnail(key);
                if (thumb != null) {
                    image.setImageBitmap(thumb);
                } else {
                    ThemeMineBitmapTask thumbTask = new ThemeMineBitmapTask(this, image, theme);
                    MainHandler.post(2, thumbTask);
                }
            } else if (theme instanceof ZipTheme) {
                ThemeDataManager.getInstance().loadZipThumbnail(theme.getPackageName(), (ZipTheme)theme, themeList.loadCallback, 4, 0);
            } else if (theme instanceof LocalTheme) {
                Bitmap thumb = ThemeDataManager.getInstance().getCachedThumbnail(theme.getPackageName());
                if (thumb != null) {
                    image.setImageBitmap(thumb);
                } else {
                    // For a local theme the lookup order is the cache, then a preview file on
                    // external storage, then the bundled thumbnail resource.

                    // look for a preview picture in external storage first
                    String filePath = null;
                    Context context = themeList.getContext();
                    String themeName = theme.getPackageName();

                    if (context != null && !TextUtils.isEmpty(themeName)) {
                        String stgPath = DeviceUtils.getPrimaryExternalStoragePath(context);

                        // Secondary storage is tried only when the primary path is empty.
                        if (TextUtils.isEmpty(stgPath)) {
                            stgPath = DeviceUtils.getSecondaryExternalStoragePath(context);
                        }

                        String basePath = null;
                        if (stgPath != null) {
                            themeName = themeName.replace("", "_") + "_";
                            String dir = stgPath + File.separator;
                            boolean useThemePath = !TextUtils.isEmpty("mainLauncher") && "mainLauncher".equals("themeLauncher");

                            basePath = (useThemePath ? dir + "ChargeMaster" : dir + "ChargeMaster") + "/Wallpaper/" + themeName;
                        }

                        if (!TextUtils.isEmpty(basePath)) {
                            String previewPath = basePath + "prebitmap_" + "1" + ".jpg";
                            if (new File(previewPath).exists()) {
                                filePath = previewPath;
                            }
                        }
                    }

                    if (filePath != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The file is decoded at a quarter of its width and height, a sixteenth of
                        // the pixels, so 1080x1920 becomes 270x480. A failed decode leaves the
                        // image empty.
                        options.inSampleSize = 4;
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

                        image.setImageBitmap(bitmap);
                    } else {
                        LocalTheme localTheme = (LocalTheme) theme;
                        ThemeDataManager.getInstance().loadLocalThumbnail(localTheme.getThumbResourId(), theme.getPackageName(), themeList.loadCallback, 4);
                    }
                }
            }
        }
    }

    private void setCellSize(View cell) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
        params.width = themeList.itemWidth;
        params.height = themeList.itemHeight;
    }

}
