/*
 * Backs the local wallpaper list, where each row shows two wallpapers taken from a Pair in the
 * layout's pairs list. Rows are built from one of two layouts: the first row has a container for
 * its left cell, and the other rows have two images. Each new row's holder is also added to the
 * layout's holders list. Binding shows a wallpaper's cached thumbnail, or clears the image and
 * asks LocalWallpaperManager to load one with the layout as callback. Clicks go to the layout.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.widget.roundedimageview.RoundedImageView;

final class WallpaperListAdapter
  extends BaseAdapter
{
  private LocalWallpaperListLayout listLayout;
  
  WallpaperListAdapter(LocalWallpaperListLayout listLayout)
  {
    this.listLayout = listLayout;
  }
  
  /**
   * Sets the cell width to itemWidth and its height to columnSpacing, then adds extra margin at
   * the list ends. Example: a thumbSize of 12.7 truncates to 12, so the first row gets a top
   * margin of 24 and the last row a bottom margin of 12.
   */
  private void applyMargins(View view, int viewType)
  {
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
    layoutParams.width = this.listLayout.itemWidth;
    layoutParams.height = this.listLayout.columnSpacing;
    switch (viewType)
    {
    case 0: 
      layoutParams.topMargin = ((int)this.listLayout.thumbSize << 1);
      break;
    case 2: 
      layoutParams.bottomMargin = ((int)this.listLayout.thumbSize);
      break;
    default: 
      break;
    }
    view.setLayoutParams(layoutParams);
  }
  
  private void bindThumbnail(LocalWallpaper wallpaper, View view)
  {
    // Every cell except the default wallpaper gets the n2 colour background; a null wallpaper then
    // resets it to transparent.
    if (wallpaper != this.listLayout.defaultWallpaper) {
      view.setBackgroundResource(R.color.n2);
    }
    view.setTag(wallpaper);
    // The cast assumes the cell is an ImageView, which holds for the image cells bound in getView.
    if (wallpaper == null)
    {
      ((ImageView)view).setImageBitmap(null);
      view.setBackgroundColor(0);
      return;
    }
    // The default wallpaper is skipped only when bound to a view that is not an ImageView. That is
    // the first row's left container, which then gets nothing but its tag.
    if ((wallpaper != this.listLayout.defaultWallpaper) || ((view instanceof ImageView)))
    {
      Bitmap thumbBitmap = wallpaper.getThumbBitmap();
      if (thumbBitmap != null)
      {
        ((ImageView)view).setImageBitmap(thumbBitmap);
        return;
      }
      ((ImageView)view).setImageBitmap(null);
      // The layout is passed as the callback, and the width and height match the cell size set in
      // applyMargins.
      LocalWallpaperManager.getInstance().loadThumbnail(this.listLayout, wallpaper, this.listLayout.itemWidth, this.listLayout.columnSpacing, false);
    }
  }
  
  /**
   * Returns null when pairs is unset. getCount returns 0 in that case, so getView is not asked for
   * any row.
   */
  private Pair<LocalWallpaper, LocalWallpaper> getPair(int position)
  {
    if (this.listLayout.pairs == null) {
      return null;
    }
    return (Pair)this.listLayout.pairs.get(position);
  }
  
  @Override
  public final int getCount()
  {
    if (this.listLayout.pairs == null) {
      return 0;
    }
    return this.listLayout.pairs.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return getPair(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  // 0: first row, 3: second row, 2: last row, 1: any other row
  @Override
  public final int getItemViewType(int position)
  {
    // Position 1 stays type 3 even when it is the last row. A two-row list therefore gets no
    // bottom margin.
    int viewType = 1;
    if (position == 0) {
      viewType = 0;
    } else if (position == 1) {
      viewType = 3;
    } else if (position == getCount() - 1) {
      viewType = 2;
    }
    return viewType;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Only type 0 uses the first-row layout. Types 1, 2 and 3 share the other layout and differ
    // only in margins.
    boolean isFirstRow = getItemViewType(position) == 0;
    if (convertView == null)
    {
      WallpaperViewHolder newHolder = new WallpaperViewHolder();
      View itemView;
      if (isFirstRow)
      {
        itemView = this.listLayout.mInflater.inflate(R.layout.g0, null);
        newHolder.leftContainer = itemView.findViewById(R.id.bf);
        // The first row's holder has no leftImage or rowContainer. Clicks on its right side are
        // received by rightImage, not rightContainer.
        newHolder.rightContainer = itemView.findViewById(R.id.a2n);
        newHolder.rightImage = ((RoundedImageView)itemView.findViewById(R.id.a2m));
        newHolder.leftContainer.setOnClickListener(this.listLayout);
        newHolder.rightImage.setOnClickListener(this.listLayout);
        // Margins are set only when a view is inflated, so a recycled view keeps the margins of
        // the type it was built for. The view type count of 4 keeps ListView recycling within a
        // single type.
        applyMargins(newHolder.leftContainer, getItemViewType(position));
        applyMargins(newHolder.rightContainer, getItemViewType(position));
      }
      else
      {
        itemView = this.listLayout.mInflater.inflate(R.layout.fz, null);
        int padding = this.listLayout.getResources().getDimensionPixelOffset(R.dimen.cq);
        itemView.setPadding(padding, 0, padding, 0);
        newHolder.rowContainer = itemView.findViewById(R.id.a2k);
        newHolder.leftImage = ((RoundedImageView)itemView.findViewById(R.id.a2l));
        newHolder.leftImage.setOnClickListener(this.listLayout);
        applyMargins(newHolder.leftImage, getItemViewType(position));
        newHolder.rightImage = ((RoundedImageView)itemView.findViewById(R.id.a2m));
        newHolder.rightImage.setOnClickListener(this.listLayout);
        applyMargins(newHolder.rightImage, getItemViewType(position));
      }
      LinearLayout linearLayout = (LinearLayout)itemView;
      // 2 is LinearLayout.SHOW_DIVIDER_MIDDLE, so the layout's divider is drawn only between the
      // two cells.
      linearLayout.setShowDividers(2);
      linearLayout.setDividerDrawable(this.listLayout.divider);
      itemView.setTag(newHolder);
      this.listLayout.holders.add(newHolder);
      convertView = itemView;
    }
    WallpaperViewHolder holder = (WallpaperViewHolder)convertView.getTag();
    Pair<LocalWallpaper, LocalWallpaper> pair = getPair(position);
    holder.leftWallpaper = pair.first;
    holder.rightWallpaper = pair.second;
    if (isFirstRow)
    {
      bindThumbnail(pair.first, holder.leftContainer);
      // On the first row a missing second wallpaper hides the whole right container. In other rows
      // it leaves an empty, transparent right image instead.
      if (pair.second != null)
      {
        holder.rightContainer.setVisibility(View.VISIBLE);
        bindThumbnail(pair.second, holder.rightImage);
      }
      else
      {
        holder.rightContainer.setVisibility(View.GONE);
      }
    }
    else
    {
      holder.rowContainer.setVisibility(View.VISIBLE);
      bindThumbnail(pair.first, holder.leftImage);
      bindThumbnail(pair.second, holder.rightImage);
    }
    return convertView;
  }
  
  @Override
  public final int getViewTypeCount()
  {
    return 4;
  }
}
