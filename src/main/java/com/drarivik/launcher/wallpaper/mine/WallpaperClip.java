/*
 * Hosts the wallpaper cropping screen: a WallpaperClipImageView under a CustomWallpaperShadowView,
 * a back control, an image button, an action button and a loading overlay. Inflation reports page
 * op 1, and the three clicks report ops 4, 2 and 3. The two buttons raise the overlay, lock
 * themselves and post ShowClipBitmapTask or SaveWallpaperTask to MainHandler. captureClip maps the
 * clip rectangle into bitmap coordinates and crops through WallpaperClipHelper. postClipResult
 * posts a ResultTask to MainHandler, and hideLoading releases the buttons and the overlay.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.DeviceUtils;
import com.drarivik.launcher.LauncherBaseActivity;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.launcher.LauncherPage;
import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.report.PageEvent;
import com.drarivik.launcher.widget.SpinnerDrawable;
import com.drarivik.screensavernew.report.ReportManager;

public class WallpaperClip extends FrameLayout implements View.OnClickListener, LauncherPage {

  public Context mContext = null;
  /**
   * Starts true, so the single-screen block in onFinishInflate is skipped unless this is set false
   * first.
   */
  private boolean singleScreenApplied = true;
  public WallpaperClipHelper clipHelper;
  //裁剪用的壁纸视图
  public WallpaperClipImageView imageView = null;
  LauncherMainActivity activity;
  public CustomWallpaperShadowView shadowView;
  View loadingView;
  private ProgressBar progressBar;
  ImageView imageButton;
  TextView actionButton;
  private View spinnerView;

  public WallpaperClip(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    //返回
    findViewById(R.id.a2u).setOnClickListener(this);
    imageButton = (ImageView) findViewById(R.id.a31);
    imageButton.setOnClickListener(this);
    actionButton = (TextView) findViewById(R.id.a32);
    actionButton.setText(getResources().getString(R.string.jn).toUpperCase());
    actionButton.setOnClickListener(this);
    imageView = (WallpaperClipImageView) findViewById(R.id.a2w);
    loadingView = findViewById(R.id.a2y);
    //可转动
    progressBar = (ProgressBar) findViewById(R.id.a2z);
    progressBar.setIndeterminateDrawable(new SpinnerDrawable(getContext(), 3));
    spinnerView = findViewById(R.id.a30);
    shadowView = (CustomWallpaperShadowView) findViewById(R.id.a2x);
    // The shadow view sits over the image, so it forwards its touches to the image's pan and zoom
    // listener; imageView must be found before this line.
    shadowView.setOnTouchListener(imageView.touchListener);
    if (!singleScreenApplied) {
      singleScreenApplied = true;
      imageView.setSingleScreen(true);
      shadowView.setSingleScreen(true);
    }
    // Page type 3 with op 1 records that the screen was opened.
    ReportManager rm = ReportManager.getInstance();
    PageEvent event = new PageEvent();
    event.setPageType((byte) 3).setOp((byte) 1);
    rm.report(event);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.a2u) {
      activity.onBackPressed();
      ReportManager rm = ReportManager.getInstance();
      PageEvent event = new PageEvent();
      event.setPageType((byte) 3).setOp((byte) 4);
      rm.report(event);
    } else if (id == R.id.a31) {
      // The overlay is shown without the spinner, and both buttons stay locked until hideLoading
      // runs.
      setLoading(false);
      MainHandler.post(2, new ShowClipBitmapTask(this));
      ReportManager rm = ReportManager.getInstance();
      PageEvent event = new PageEvent();
      event.setPageType(
          (byte) 3)
          .setOp((byte) 2);
      rm.report(event);
    } else if (id == R.id.a32) {
      // The spinner is shown during this action, and both buttons stay locked until hideLoading
      // runs.
      setLoading(true);
      MainHandler.post(2, new SaveWallpaperTask(this));
      ReportManager rm = ReportManager.getInstance();
      PageEvent event = new PageEvent();
      event.setPageType(
          (byte) 3)
          .setOp((byte) 3);
      rm.report(event);
    }
  }

  void hideLoading() {
    // Undoes setLoading: both buttons take clicks again and the overlay is removed.
    imageButton.setClickable(true);
    actionButton.setClickable(true);
    loadingView.setVisibility(View.GONE);
  }

  void postClipResult(boolean result) {
    MainHandler.post(0, new ResultTask(this, result));
  }

  final Bitmap captureClip(boolean bigBitmap) {
    // Ending a running fit animation commits its target to currentMatrix, so the crop uses the
    // final position.
    if (imageView.animator != null) {
      imageView.animator.end();
    }
    WallpaperClipImageView imageView = this.imageView;
    RectF rect = new RectF();
    imageView.mapRect(imageView.currentMatrix, rect);

    // Offsets of the clip rect from the displayed image's top-left; for example clip left 100 with
    // image left 40 gives l = 60.
    float l = imageView.clipHelper.getLeft() - rect.left;
    float t = imageView.clipHelper.getTop() - rect.top;
    float r = l + imageView.clipHelper.getWidth();
    float b = t + imageView.clipHelper.getHeight();
    // The on-screen offsets are multiplied by imageHeight over the displayed image width; with
    // 2000 over 1000 the scale is 2, so l = 60 becomes 120 in the crop rect.
    float scale = imageView.clipHelper.imageHeight / (rect.right - rect.left);
    RectF crop = new RectF(l * scale, t * scale, r * scale, b * scale);
    try {
      // Geometry comes from the image view's clipHelper, while the crop runs through this view's
      // own clipHelper; any throwable is logged and turns into a null bitmap.
      return clipHelper.cropBitmap(crop, bigBitmap);
    } catch (Throwable t2) {
      DeviceUtils.log("error:" + t2);
      return null;
    }
  }

  private void setLoading(boolean loading) {
    //loading
    loadingView.setVisibility(View.VISIBLE);
    // The overlay is always shown and blocks the buttons, and only the spinner depends on the
    // flag.
    spinnerView.setVisibility(loading ? View.VISIBLE : View.GONE);
    imageButton.setClickable(false);
    actionButton.setClickable(false);
  }

  @Override
  public boolean getPendingTransition() {
    return false;
  }

  @Override
  public final View getContent() {
    return this;
  }

  @Override
  public final void attach(final LauncherBaseActivity activity) {
    // Only a LauncherMainActivity is kept, and the back click relies on that field.
    if (activity instanceof LauncherMainActivity) {
      this.activity = (LauncherMainActivity) activity;
      this.setPadding(0, 0, 0, 0);

      WallpaperManager.getInstance(getContext());
    }
  }

  @Override
  public final void onShow() {

  }

  @Override
  public final void onHide() {

  }

  @Override
  public final void onActivityPause() {

  }

  @Override
  public final boolean consumeBack() {
    // Back presses are swallowed while the loading overlay is visible, so the user cannot leave
    // during a crop or save.
    return loadingView.getVisibility() == View.VISIBLE;
  }

  @Override
  public final void onRemove() {
    // Dropping the bitmap and the forwarded touch listener before removing the children stops late
    // touches from reaching the image view.
    imageView.mBitmap = null;
    shadowView.setOnTouchListener(null);
    removeAllViews();
  }
}
