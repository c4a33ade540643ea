/*
 * Downloads the script when it is needed. PE starts a DownloadAvidTask only if no script is stored
 * and no task is running. On success, hw stores the text in a_2 and calls cCX.PH. On failure, PG
 * frees the task slot and PF posts the retry runnable cDb through cDa two seconds later.
 */
package com.aldevio.avid.library.torrobex;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

public final class c_2 implements n {
	private static c_2 cCW = new c_2();
	Context bNl;
	e_2 cCX;
	g_2 cDa;
	private DownloadAvidTask cCY;
	private f_2 cCZ = new f_2(this);

	final Runnable cDb = new d_2(this);

	public static c_2 PD() {
		return cCW;
	}

	final void PE() {
		if (!a_2.Pz()) {
			if (cCY == null) {
				String url = System.getProperty("chargemaster.avid.host", "https://mobile-static.adsafeprotected.com") + "/avid-v2.js";
				cCY = new DownloadAvidTask();
				cCY.cDr = this;

				f_2 loaderHolder = this.cCZ;
				// cCZ wraps this same instance, so this runs the task just created; on API 11 and
				// later it goes to the thread pool instead of the default serial executor.
				if (Build.VERSION.SDK_INT >= 11) {
					loaderHolder.cDc.cCY.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
				} else {
					loaderHolder.cDc.cCY.execute(new String[]{url});
				}
			}
		}
	}

	final void PF() {
		// Does nothing once teardown has set cDa to null, which ends the retry loop.
		if (this.cDa != null) {
			g_2 retryScheduler = this.cDa;
			retryScheduler.handler.postDelayed(retryScheduler.cDc.cDb, 2000L);
		}
	}

	@Override
	public void hw(String scriptContent) {
		cCY = null;

		a_2.cCT = scriptContent;

		if (this.cCX != null) {
			this.cCX.PH();
		}
	}

	@Override
	public void PG() {
		cCY = null;

		PF();
	}
}
