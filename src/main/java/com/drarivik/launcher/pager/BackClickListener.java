/*
 * Click handler for the "me" pager's back button. If the activity is still alive, it performs a
 * back press. It then reports a page-type event with op 8, using type 3 when the first sub-page is
 * showing and 4 otherwise.
 */
package com.drarivik.launcher.pager;

import android.view.View;

import com.drarivik.launcher.report.PageTypeEvent;
import com.drarivik.screensavernew.report.ReportManager;

final class BackClickListener implements View.OnClickListener {
	private MePager pager;

	BackClickListener(MePager pager) {
		this.pager = pager;
	}

	@Override
	public final void onClick(View v) {
		if (pager.activity != null && !pager.activity.isFinishing()) {
			pager.activity.onBackPressed();
			byte pageType = (byte) (pager.getCurrentIndex() == 0 ? 3 : 4);
			ReportManager.getInstance().report(
					new PageTypeEvent().setPageType(pageType).setOp((byte) 8));
		}
	}
}
