/*
 * Shows or hides the follow icon each time the main feed controller becomes the top controller,
 * using the stored has_show_follow preference, which defaults to hidden.
 */
package com.talvelor.sideslip.feed.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.sideslip.feed.ui.controller.BaseViewController;
import com.talvelor.sideslip.feed.ui.controller.TopChangeListener;
import com.talvelor.sideslip.setting.SideSlipPreferences;

public final class FollowBadgeController implements TopChangeListener {
    private ImageView followIcon;

    public FollowBadgeController(ViewGroup viewGroup) {
        this.followIcon = (ImageView) viewGroup.findViewById(R.id.xn);
        // Taps on the icon go to a no-op listener, so nothing happens on click.
        this.followIcon.setOnClickListener(new EmptyClickListener());
    }

    @Override
    public final void onTopChanged(BaseViewController baseViewController) {
        // Any other top controller leaves the icon's visibility as it was.
        if (baseViewController instanceof FeedController) {
            SideSlipPreferences.getInstance();
            if (SideSlipPreferences.getBoolean("has_show_follow", false)) {
                this.followIcon.setVisibility(View.VISIBLE);
            } else {
                this.followIcon.setVisibility(View.GONE);
            }
        }
    }
}
