/*
 * Builds a card as a RelativeLayout with an optional inner body layout and four nine-patch shadow
 * views, and fits the card's width to the screen. Its height is content height plus padding and
 * border. markInitialized sizes the card through onDurationChanged before it creates the layout,
 * then passes the layout to onCardReady and adds shadows last. onTimeChanged repeats the sizing
 * when the width changes and then calls onLayoutChanged. The shadow rules anchor to a sibling with
 * id 10001.
 */
package com.elderix.sdk.ui.view.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.model.asset.Asset;
import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.model.asset.AssetType;
import com.elderix.sdk.model.asset.ImageAsset;
import com.elderix.sdk.model.asset.VideoAsset;
import com.elderix.sdk.state.DimenProvider.DimenKey;
import com.elderix.sdk.util.ThreadUtils;

import java.util.ArrayList;

public class ShadowCard extends BaseAdView {
  /**
   * Inner layout, created only when hasPadding holds in markInitialized; it carries the padding
   * and the background.
   */
  private RelativeLayout bodyLayout = null;
  
  private View shadowTop = null;
  
  private View shadowBottom = null;
  
  private View shadowLeft = null;
  
  private View shadowRight = null;
  
  protected ImageView imageView = null;
  
  protected ArrayList<View> views = null;
  
  /**
   * Thickness of each shadow edge, 0 when hasPadding is false; it counts twice in both outer width
   * and outer height.
   */
  protected int borderSize = 0;
  
  /**
   * Height of the content area that computeHeight wraps in padding and borders.
   */
  protected int contentHeight = 0;
  
  /**
   * Current content width. It starts at the CARD_BD_W dimension, onDurationChanged resets it, and
   * scaleToCard and getScaledMediaSize read it.
   */
  protected int cardWidth = 0;
  
  private int backgroundColor = Color.parseColor("#E7E7E7");
  
  /**
   * Largest width that keeps the card's outer shape inside the screen; positive requested widths
   * are clamped to it.
   */
  private int maxWidth = 0;
  
  /**
   * Outer width and height captured on the first onDurationChanged and kept afterwards, so
   * repeated resizes scale from the same base and not from the last result.
   */
  private int baseWidth = 0;
  
  private int baseHeight = 0;
  
  protected boolean hasPadding = true;
  
  /**
   * True when the width last passed to hideIconIfNarrow was under half the screen width.
   */
  protected boolean compact = false;
  
  private View.OnClickListener cardClickListener = null;
  
  static {
    Color.parseColor("#999999");
  }
  
  public ShadowCard(Context context, ViewType viewType, AdProfile profile, CardCallback2 listener) {
    super(context, viewType, profile, listener);
    this.cardWidth = this.dimens.getDimen(DimenKey.CARD_BD_W);
    this.cardClickListener = new ShadowCardClickListener(this);
  }
  
  /**
   * borderSize must be set before onDurationChanged, because that call captures the base sizes
   * from getLayoutHeight and getLayoutWidth, which include the border.
   */
  @Override
  @SuppressLint({"NewApi"})
  public void markInitialized(int width) {
    int j, i;
    super.markInitialized(width);
    RelativeLayout relativeLayout = new RelativeLayout(this.context);
    this.hasPadding = false;
    // hasPadding was just cleared, so borderSize is 0 and the else branch below builds the card on
    // parentLayout alone.
    this.borderSize = this.hasPadding ? this.dimens.getDimen(DimenKey.CARD_BORDER_SZ) : 0;
    onDurationChanged(width);
    this.parentLayout = relativeLayout;
    // setOnClickListener makes the layout clickable, but a disabled view does not perform clicks,
    // so the listener acts only once the layout is enabled.
    this.parentLayout.setEnabled(false);
    this.parentLayout.setOnClickListener(this.cardClickListener);
    if (this.hasPadding) {
      this.bodyLayout = new RelativeLayout(this.context);
      // -1 is MATCH_PARENT: the body fills the parent's width, and its height is fixed to
      // computeHeight.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, computeHeight());
      this.bodyLayout.setLayoutParams(layoutParams);
      i = this.hasPadding ? this.dimens.getDimen(DimenKey.CARD_T_BTM_PD) : 0;
      j = this.hasPadding ? this.dimens.getDimen(DimenKey.CARD_L_R_PD) : 0;
      if (this.hasPadding && this.bodyLayout != null) {
        this.bodyLayout.setPadding(j, i, j, i);
      } else if (this.parentLayout != null) {
        this.parentLayout.setPadding(j, i, j, i);
      } 
      this.bodyLayout.setBackgroundColor(this.backgroundColor);
      this.parentLayout.addView(this.bodyLayout);
      onCardReady(this.bodyLayout);
    } else {
      // -2 is WRAP_CONTENT, so without a body the card is as wide as its content, and its height
      // is fixed to computeHeight.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, computeHeight());
      this.parentLayout.setLayoutParams(layoutParams);
      this.parentLayout.setBackgroundColor(this.backgroundColor);
      onCardReady(this.parentLayout);
    } 
    addShadows(this.parentLayout);
  }
  
  @Override
  public final View getView() {
    // Returns null when neither layout has been set.
    return (this.parentLayout != null) ? this.parentLayout : this.bodyLayout;
  }
  
  /**
   * Outer height is top and bottom padding, then content, then top and bottom borders; for
   * example, padding 10, content 200 and border 4 give 20 + 200 + 8 = 228.
   */
  public int computeHeight() {
    int padding = this.hasPadding ? this.dimens.getDimen(DimenKey.CARD_T_BTM_PD) : 0;
    return padding * 2 + this.contentHeight + this.borderSize * 2;
  }
  
  /**
   * Does nothing when hasPadding is false. Otherwise it lays four edges around the sibling with id
   * 10001, and extends the sides and bottom to the view with id 10002 when the group contains one.
   */
  public void addShadows(ViewGroup group) {
    if (this.hasPadding) {
      int anchorId;
      if (group.findViewById(10002) != null) {
        anchorId = 10002;
      } else {
        anchorId = 10001;
      } 
      RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(this.borderSize, -2);
      // The left edge sits beside 10001, starting at its top.
      leftParams.addRule(RelativeLayout.LEFT_OF, 10001);
      leftParams.addRule(RelativeLayout.ALIGN_TOP, 10001);
      leftParams.addRule(RelativeLayout.ALIGN_BOTTOM, anchorId);
      // Each edge gets an id because later edges align to earlier ones: the top to the left
      // (10005), the right to the top (10003), and the bottom to the top and right (10006).
      this.shadowLeft = new View(this.context);
      this.shadowLeft.setId(10005);
      this.shadowLeft.setLayoutParams(leftParams);
      this.shadowLeft.setBackgroundDrawable(this.resourceLoader.loadDrawable("shadow_left.9.png"));
      RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(-2, this.borderSize);
      // The top edge spans from the left shadow to the right side of 10001.
      topParams.addRule(RelativeLayout.ABOVE, 10005);
      topParams.addRule(RelativeLayout.ALIGN_LEFT, 10005);
      topParams.addRule(RelativeLayout.ALIGN_RIGHT, 10001);
      this.shadowTop = new View(this.context);
      this.shadowTop.setId(10003);
      this.shadowTop.setLayoutParams(topParams);
      this.shadowTop.setBackgroundDrawable(this.resourceLoader.loadDrawable("shadow_top.9.png"));
      RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(this.borderSize, -2);
      // Its top aligns with the top shadow, so the right edge also covers the top-right corner.
      rightParams.addRule(RelativeLayout.RIGHT_OF, 10001);
      rightParams.addRule(RelativeLayout.ALIGN_TOP, 10003);
      rightParams.addRule(RelativeLayout.ALIGN_BOTTOM, anchorId);
      this.shadowRight = new View(this.context);
      this.shadowRight.setId(10006);
      this.shadowRight.setLayoutParams(rightParams);
      this.shadowRight.setBackgroundDrawable(this.resourceLoader.loadDrawable("shadow_right.9.png"));
      RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(-2, this.borderSize);
      // The bottom edge runs under the anchor from the top edge's left side to the right shadow.
      bottomParams.addRule(RelativeLayout.BELOW, anchorId);
      bottomParams.addRule(RelativeLayout.ALIGN_LEFT, 10003);
      bottomParams.addRule(RelativeLayout.ALIGN_RIGHT, 10006);
      this.shadowBottom = new View(this.context);
      this.shadowBottom.setId(10004);
      this.shadowBottom.setLayoutParams(bottomParams);
      this.shadowBottom.setBackgroundDrawable(this.resourceLoader.loadDrawable("shadow_bottom.9.png"));
      ThreadUtils.addViews(group, new View[] { this.shadowLeft, this.shadowTop, this.shadowRight, this.shadowBottom });
    } 
  }
  
  public int getDefaultHeight() {
    return 300;
  }
  
  /**
   * Returns the outer width, cardWidth plus a border on each side, which onDurationChanged stores
   * as baseWidth.
   */
  @Override
  public final int getLayoutHeight() {
    return this.cardWidth + this.borderSize * 2;
  }
  
  /**
   * Returns the outer height from computeHeight, which onDurationChanged stores as baseHeight.
   */
  @Override
  public final int getLayoutWidth() {
    getDefaultHeight();
    return computeHeight();
  }
  
  /**
   * Hook that receives the layout the content goes into: the body layout when padded, otherwise
   * the parent.
   */
  public void onCardReady(RelativeLayout layout) {}
  
  /** Views a card adds after its content; none by default. */
  protected void attachExtras(ViewGroup group) {}
  
  /**
   * Height of the slot's image or video when scaled to cardWidth with its aspect kept, rounded
   * down, or 0 for other asset types; for example, cardWidth 600 and a 1200x800 image give scale
   * 0.5 and a height of 400.
   */
  protected final int getScaledMediaSize(AssetSlot slot) {
    int assetWidth, assetHeight;
    Asset asset = this.adModel.getAsset(slot);
    if (asset.type == AssetType.IMAGE) {
      ImageAsset imageAsset = (ImageAsset)asset;
      assetWidth = imageAsset.width;
      assetHeight = imageAsset.height;
    } else if (asset.type == AssetType.VIDEO) {
      VideoAsset videoAsset = (VideoAsset)asset;
      assetWidth = videoAsset.width;
      assetHeight = videoAsset.height;
    } else {
      return 0;
    } 
    float scale = (float)this.cardWidth / assetWidth;
    return (int)Math.floor(assetHeight * scale);
  }
  
  /**
   * Sets cardWidth from the requested width: Integer.MIN_VALUE picks the CARD_BD_W default, a
   * positive width is clamped to maxWidth, and zero or a negative width gives 0.
   */
  @Override
  public final void onDurationChanged(int width) {
    float widthScale, heightScale;
    if (this.baseWidth == 0 || this.baseHeight == 0) {
      this.baseWidth = getLayoutHeight();
      this.baseHeight = getLayoutWidth();
    } 
    // In landscape the screen sides are swapped before scaling.
    if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      widthScale = (float)this.dimens.getScreenHeight() / this.baseWidth;
      heightScale = (float)this.dimens.getScreenWidth() / this.baseHeight;
    } else {
      widthScale = (float)this.dimens.getScreenWidth() / this.baseWidth;
      heightScale = (float)this.dimens.getScreenHeight() / this.baseHeight;
    } 
    // The smaller scale keeps both sides on screen; for example, a 300x250 base on a 1080x1920
    // portrait screen gives 3.6 and 7.68, so the scale is 3.6 and maxWidth is 1080.
    float scale = Math.min(widthScale, heightScale);
    this.maxWidth = (int)(this.baseWidth * scale);
    // When the product truncates to 0, the screen width becomes the cap.
    if (this.maxWidth == 0)
      this.maxWidth = this.dimens.getScreenWidth(); 
    if (width == Integer.MIN_VALUE) {
      width = this.dimens.getDimen(DimenKey.CARD_BD_W);
    } else if (width > 0) {
      if (width > this.maxWidth)
        width = this.maxWidth; 
    } else {
      width = 0;
    } 
    this.cardWidth = width;
    getDefaultHeight();
  }
  
  /**
   * pendingStart stays set while the card is resized and laid out again, so CardVisibilityListener
   * ignores the visibility changes and hide events this causes until the flag is cleared.
   */
  @Override
  public final void onTimeChanged(int width) {
    this.pendingStart = true;
    onDurationChanged(width);
    // The branch matches markInitialized: the new height goes on the body layout when padded,
    // otherwise on the parent.
    if (this.hasPadding) {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, computeHeight());
      this.bodyLayout.setLayoutParams(layoutParams);
    } else {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, computeHeight());
      this.parentLayout.setLayoutParams(layoutParams);
    } 
    onLayoutChanged(width);
    this.pendingStart = false;
  }
  
  /**
   * Receives the width as passed to onTimeChanged, not the clamped cardWidth, so Integer.MIN_VALUE
   * can arrive here.
   */
  public void onLayoutChanged(int width) {}
  
  /**
   * A width of 500 on a 1080-wide screen gives about 0.46, which is under half, so the card turns
   * compact and overlayRight is hidden; at half or more it is shown again.
   */
  protected void hideIconIfNarrow(int width) {
    this.compact = ((float)width / this.dimens.getScreenWidth() < 0.5F);
    if (this.compact) {
      if (this.overlayRight != null)
        this.overlayRight.setVisibility(View.GONE); 
    } else if (this.overlayRight != null) {
      this.overlayRight.setVisibility(View.VISIBLE);
    } 
  }
  
  /**
   * Scales a size laid out for the default CARD_BD_W width to the current cardWidth, rounding
   * down; cardWidth 900 over a default of 600 turns 40 into 60.
   */
  protected final int scaleToCard(int size) {
    float f = (float)this.cardWidth / this.dimens.getDimen(DimenKey.CARD_BD_W);
    return (int)Math.floor(f * size);
  }
}
