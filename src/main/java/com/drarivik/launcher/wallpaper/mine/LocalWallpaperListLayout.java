/*
 * Shows local wallpapers as a two-column ListView. Fixed entries come first: the image-picker
 * entry, the custom wallpaper if its file exists, and the current system wallpaper cached to a
 * file. They are followed by whatever LocalWallpaperManager.loadLocal returns. Results reach
 * onResult and are posted through MainHandler; handleResult rebuilds the row pairs for getList and
 * applies bitmaps for getSmall. Taps open the system picker or push a WallpaperDetail page, and
 * apply() reloads the list.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherBaseActivity;
import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.report.PageTypeEvent;
import com.drarivik.launcher.util.StringUtils;
import com.drarivik.launcher.wallpaper.SquareColorDrawable;
import com.drarivik.launcher.wallpaper.Wallpaper;
import com.drarivik.launcher.wallpaper.WallpaperDetail;
import com.drarivik.launcher.wallpaper.WallpaperSetter;
import com.drarivik.launcher.wallpaper.WallpaperUtils;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager.WallpaperCallBack;
import com.drarivik.screensavernew.DismissKeyguardActivity;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.ixvatra.security.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 本地壁纸列表布局
 */
public class LocalWallpaperListLayout extends FrameLayout implements OnClickListener,
    WallpaperCallBack, WallpaperSetter {

    /**
     * The constructor casts the context to LauncherBaseActivity, so the layout must be created
     * with such an activity.
     */
    private LauncherBaseActivity callback;

    /** 从相册选择图片的入口 */
    public LocalWallpaper defaultWallpaper;
    /** 自定义壁纸 */
    public LocalWallpaper customWallpaper;
    /** 系统当前壁纸 */
    public LocalWallpaper cachedWallpaper;
    /**
     * 固定显示的LocalWallpaper列表<br>
     * 包括:defaultWallpaper和customWallpaper和cachedWallpaper
     */
    public List<LocalWallpaper> wallpapers;
    /** （2）allWallpapers双项并列对照组 */
    public List<Pair<LocalWallpaper, LocalWallpaper>> pairs;
    /** 所有壁纸列表，包括wallpapers和加载到的本地壁纸 */
    public List<LocalWallpaper> allWallpapers;

    /**
     * View holders currently bound to rows; applyThumbnail scans them to update visible images.
     */
    public ConcurrentLinkedQueue<WallpaperViewHolder> holders;

    private ListView listView;
    LayoutInflater mInflater;
    WallpaperListAdapter adapter;
    float thumbSize;
    int itemWidth;
    int columnSpacing;
    SquareColorDrawable divider;

    /** 处理壁纸列表和缩略图的加载结果 */
    @SuppressWarnings("unchecked")
    static void handleResult(LocalWallpaperListLayout layout, Action action, Object data) {
        // Rows are rebuilt from scratch each time, so repeated results replace the list rather
        // than appending to it.
        switch (action) {
            case getList:
                {
                    List<LocalWallpaper> list = (List<LocalWallpaper>) data;
                    layout.pairs.clear();
                    layout.allWallpapers.clear();
                    // Fixed entries always lead, and a null list leaves only those.
                    layout.allWallpapers.addAll(layout.wallpapers);
                    if (list != null) {
                        layout.allWallpapers.addAll(list);
                    }
                    // 每行两项
                    int rowCount = layout.allWallpapers.size() / 2 + layout.allWallpapers.size() % 2;
                    for (int row = 0; row < rowCount; row++) {
                        LocalWallpaper left = layout.allWallpapers.get(row * 2);
                        LocalWallpaper right = null;
                        if (row * 2 + 1 < layout.allWallpapers.size()) {
                            right = layout.allWallpapers.get(row * 2 + 1);
                        }
                        Pair<LocalWallpaper, LocalWallpaper> pair = new Pair<>(left, right);
                        layout.pairs.add(pair);
                    }
                    layout.adapter.notifyDataSetChanged();
                    break;
                }
            case getSmall:
                layout.applyThumbnail((Pair<LocalWallpaper, Bitmap>) data);
                break;
            default:
                break;
        }
    }

    public LocalWallpaperListLayout(Context context) {
        super(context);

        // Pages opened in onClick are pushed through this activity.
        this.callback = (LauncherBaseActivity) context;

        holders = new ConcurrentLinkedQueue<WallpaperViewHolder>();
        mInflater = LayoutInflater.from(getContext());
        defaultWallpaper = new LocalWallpaper(true);
        customWallpaper = new LocalWallpaper();
        cachedWallpaper = new LocalWallpaper();
        wallpapers = new ArrayList<LocalWallpaper>();
        pairs = new ArrayList<Pair<LocalWallpaper, LocalWallpaper>>();
        allWallpapers = new ArrayList<LocalWallpaper>();

        this.listView = new ListView(context);
        this.addView(this.listView, new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        adapter = new WallpaperListAdapter(this);
        this.listView.setAdapter(adapter);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        thumbSize = getResources().getDimensionPixelSize(R.dimen.cp);
        // Half the screen width left after subtracting thumbSize and twice the R.dimen.cq margin;
        // for example, 1080 px with thumbSize 30 and cq 15 gives (1080 - 30 - 30) / 2 = 510.
        itemWidth =
            (int) ((dm.widthPixels - thumbSize - getContext().getResources()
                .getDimensionPixelSize(R.dimen.cq) * 2) / 2);
        columnSpacing = (int) (itemWidth);

        // The divider drawable is sized by thumbSize, so row gaps use the same dimension as the
        // thumbnails.
        divider = new SquareColorDrawable((int) thumbSize);
        this.listView.setDivider(divider);
        this.listView.setSelector(R.drawable.ig);
        this.listView.setOnScrollListener(new ListScrollListener());

        // The load starts before the fixed entries below are added; its results come back through
        // onResult, which posts them rather than handling them inline.
        LocalWallpaperManager.getInstance().loadLocal(this);

        /** 选择图片入口 */
        wallpapers.add(defaultWallpaper);
        /** 自定义壁纸 */
        String fileName = "";
        String customWallpaperImage = DependenceHolder.instance.getCustomWallpaperPath();
        // The custom entry is shown only when its file exists.
        boolean isExist = new File(customWallpaperImage).exists();
        if (isExist) {
            /** 如果文件存在 才显示自定义按钮 */
            customWallpaper.setFileName(customWallpaperImage);
            // The name after the last '/' becomes the thumbnail name; for example, "/a/b/c.jpg"
            // gives "c.jpg". A path ending in '/' leaves fileName empty.
            int fileIndex = customWallpaperImage.lastIndexOf("/");
            if (fileIndex != -1 && customWallpaperImage.length() > fileIndex + 1) {
                customWallpaper.setThumbnailFileName(customWallpaperImage.substring(fileIndex + 1));
                fileName = customWallpaperImage.substring(fileIndex + 1);
            }
            wallpapers.add(customWallpaper);
        }

        /** 系统缓存的当前壁纸 */
        WallpaperManager manager = WallpaperManager.getInstance(AppContext.getContext());
        String wallpaperPath = null;

        /** 之前通过系统或者目前正在使用的壁纸 */
        if (!TextUtils.isEmpty(WallpaperUtils.cachedWallpaperPath)) {
            // WallpaperUtils.cachedWallpaperPath is static, so later instances reuse the path
            // instead of reading the system wallpaper again.
            wallpaperPath = WallpaperUtils.cachedWallpaperPath;
        } else {
            final BitmapDrawable wallpaper = WallpaperUtils.getSystemWallpaperDrawable(manager);
            if (wallpaper != null) {
                // 把系统壁纸保存到本地
                LocalWallpaperManager localWallpaperManager = LocalWallpaperManager.getInstance();

                // The "-2" name matches the -2L id given to cachedWallpaper below.
                String cachedName = StringUtils.toFileName("-2");
                cachedName = cachedName + ".jpg";

                localWallpaperManager.postTask(new SaveBitmapsTask(localWallpaperManager, cachedName,
                    wallpaper.getBitmap()));

                // Releases WallpaperManager's in-memory copy once the bitmap has been handed to
                // the save task.
                manager.forgetLoadedWallpaper();
                WallpaperUtils.cachedWallpaperPath = cachedName;
                wallpaperPath = cachedName;
            }
        }

        /** （1）把拿到的壁纸路径,放到cachedWallpaper里面 */
        if (!TextUtils.isEmpty(wallpaperPath) && !fileName.equals(wallpaperPath)) {
            cachedWallpaper.setId(-2L);
            cachedWallpaper.setFileName(wallpaperPath);
            cachedWallpaper.setThumbnailFileName(wallpaperPath);
            wallpapers.add(cachedWallpaper);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Cached holders have their images cleared and are dropped, and a new adapter is
        // installed, so reattaching rebinds every row.
        if (this.holders != null) {
            Iterator<WallpaperViewHolder> itr = this.holders.iterator();
            while (itr.hasNext()) {
                WallpaperViewHolder holder = itr.next();
                if (holder.leftImage != null) {
                    holder.leftImage.setBackground(null);
                    holder.leftImage.setImageDrawable(null);
                }
                holder.rightImage.setBackground(null);
                holder.rightImage.setImageDrawable(null);
            }
            this.holders.clear();
        }

        adapter = new WallpaperListAdapter(this);
        this.listView.setAdapter(adapter);
    }

    /** （3）加载结果回调 */
    @Override
    public final void onResult(Action action, Object data, Status status) {
        // Results may arrive on any thread; ListUpdateRunnable carries them to MainHandler along
        // with the status.
        MainHandler.post(0, new ListUpdateRunnable(this, action, data, status));
    }

    /** （4）缩略图加载完毕后，更新显示 */
    final void applyThumbnail(Pair<LocalWallpaper, Bitmap> pair) {
        LocalWallpaper wallpaper = pair.first;
        Bitmap thumb = pair.second;
        // A null thumbnail changes nothing. Otherwise the bitmap is stored on the wallpaper and
        // pushed into any bound holder showing it, checking the left slot before the right.
        if (thumb != null) {
            wallpaper.setThumbBitmap(thumb);

            Iterator<WallpaperViewHolder> itr = holders.iterator();
            while (itr.hasNext()) {
                WallpaperViewHolder holder = itr.next();
                if (holder.leftWallpaper == wallpaper) {
                    holder.leftImage.setImageBitmap(thumb);
                } else if (holder.rightWallpaper == wallpaper) {
                    holder.rightImage.setImageBitmap(thumb);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are told apart by comparing the view tag against the fixed entries by identity.
        if (v.getTag() == defaultWallpaper) {
            try {
                Activity parent = (Activity) this.getContext();
                boolean started = false;

                // 5.0及以上先尝试ACTION_OPEN_DOCUMENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // ACTION_OPEN_DOCUMENT, limited to openable images, is tried first on Lollipop
                    // and later.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    try {
                        // Request code 1001 is used by all three intents, so the activity handles
                        // the chosen image in one place.
                        parent.startActivityForResult(intent, 1001);
                        started = true;
                    } catch (Exception e) {
                    }
                }
                // 打开不了时依次尝试ACTION_PICK和ACTION_GET_CONTENT
                if (!started) {
                    // If that fails or the API is older, ACTION_PICK on the media store is tried,
                    // then ACTION_GET_CONTENT; failures of these are swallowed.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    try {
                        parent.startActivityForResult(intent, 1001);
                    } catch (Exception e) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        try {
                            parent.startActivityForResult(intent, 1001);
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception e) {
                // The toast is reached only by failures outside the inner tries, such as the
                // context not being an Activity.
                Toast.makeText(AppContext.getContext(),
                    AppContext.getContext().getString(R.string.i3),
                    Toast.LENGTH_LONG).show();
            }

            // The keyguard dismissal and the report run whether or not a picker was started.
            DismissKeyguardActivity.startDismissActivity(getContext());
            ReportManager.getInstance().report(
                new PageTypeEvent().setPageType((byte) 3).setOp((byte) 6));
        } else if (v.getTag() != customWallpaper) {
            if (v.getTag() == cachedWallpaper) {
                ReportManager.getInstance().report(
                    new PageTypeEvent().setPageType((byte) 3).setOp((byte) 7));
            }

            // The cached system wallpaper also opens a detail page, after its extra report.
            if (v.getTag() instanceof Wallpaper) {
                WallpaperDetail detail =
                    (WallpaperDetail) LayoutInflater.from(v.getContext()).inflate(
                        R.layout.fv, null);

                Wallpaper wallpaper = (Wallpaper) v.getTag();
                // The detail page gets a copy of allWallpapers without the picker and custom
                // entries, so paging through it skips those two.
                List<Wallpaper> tmpWallpapers = new ArrayList<Wallpaper>();
                tmpWallpapers.addAll(allWallpapers);
                tmpWallpapers.remove(defaultWallpaper);
                tmpWallpapers.remove(customWallpaper);
                // Setting this layout as the detail's WallpaperSetter lets the detail page call
                // apply(), which reloads this list.
                detail.wallpaperSetter = this;
                detail.setData(tmpWallpapers, wallpaper, true);

                if (this.callback != null) {
                    this.callback.pushPage(detail);
                }
            }
        }
    }

    @Override
    public final void apply() {
        // Starts a fresh load; the result rebuilds all rows through onResult.
        LocalWallpaperManager.getInstance().loadLocal(this);
    }
}
