/*
 * Adapts a list of CoverInfo entries into RecyclerView rows, each showing an app icon, a
 * cleaned-up label and a switch. Rows are bound from items by position and greyed out when the
 * adapter-wide enabled flag is false. Each switch carries its CoverInfo as a tag. Clicks on any
 * switch come back to this adapter, which forwards the switch view to itemClickListener, so a
 * listener can read the tag and act on that entry.
 */
package com.drarivik.ss5.ui.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.bitloader.BitmapLoader;
import com.alterel.bitloader.BitmapLoader.TaskType;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.ss5.CoverInfo;

import java.util.ArrayList;
import java.util.List;

final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Package-visible backing list, read by position in onBindViewHolder and getItemCount. After
     * it is replaced or edited, the adapter must be notified before rows update.
     */
    List<CoverInfo> items;
    /**
     * Applies to every row at once. When false, titles use the alternate color, icons drop to 40%
     * opacity and switches are disabled.
     */
    boolean enabled;
    /**
     * May be null, in which case switch clicks are ignored.
     */
    ItemClickListener itemClickListener;

    public AppListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<CoverInfo>();
        this.enabled = true;
    }

    @Override
    public final void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int type) {
        View content = LayoutInflater.from(context).inflate(R.layout.e5, null);
        SettingItemHolder holder = new SettingItemHolder(content);
        // All rows share this one click listener. The clicked entry is found from the tag set in
        // onBindViewHolder.
        holder.switchButton.setOnClickListener(this);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        final CoverInfo info = items.get(pos);
        final SettingItemHolder itemHolder = (SettingItemHolder) holder;
        // Two marker values in primaryText get fixed drawables. Any other value is treated as a
        // package name, and its installed icon is loaded through BitmapLoader.
        if ("APPLICATION_CLEAN_APP_PKG".equals(info.primaryText)) {
            itemHolder.iconView.setImageResource(R.drawable.wl);
        } else if ("APPLICATION_ALL_APP_PKG".equals(info.primaryText)) {
            itemHolder.iconView.setImageResource(R.drawable.ls);
        } else {
            BitmapLoader.getInstance().loadImage(itemHolder.iconView, info.primaryText, TaskType.INSTALLED_APK);
        }

        if (enabled) {
            itemHolder.titleView.setTextColor(context.getResources().getColor(R.color.qh));
            itemHolder.iconView.setAlpha(1.0f);
        } else {
            itemHolder.titleView.setTextColor(context.getResources().getColor(R.color.qg));
            itemHolder.iconView.setAlpha(0.4f);
        }

        // Drop leading non-graphic characters from the label
        TextView titleView = itemHolder.titleView;
        String label = info.secondaryText;
        String filtered;
        if (TextUtils.isEmpty(label)) {
            filtered = "";
        } else {
            char[] chars = label.toCharArray();
            StringBuilder builder = new StringBuilder();
            boolean started = false;
            // Once the first graphic character is seen, every later one is kept. For "  My App"
            // the result is "My App", with the inner space intact. An all-blank label ends up
            // empty.
            for (char c : chars) {
                if (!started && TextUtils.isGraphic(c)) {
                    started = true;
                    builder.append(c);
                } else if (started) {
                    builder.append(c);
                }
            }
            filtered = builder.toString();
        }
        titleView.setText(filtered);

        itemHolder.switchButton.setEnabled(enabled);
        // setChecked is called only when the recycled switch disagrees with info.enabled.
        if (itemHolder.switchButton.isChecked() != info.enabled) {
            itemHolder.switchButton.setChecked(info.enabled, false);
        }
        // The item click listener reads the CoverInfo back from the clicked switch through this
        // tag.
        itemHolder.switchButton.setTag(info);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

}
