package com.alterel.bitmapcache;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.s;
import com.android.volley.toolbox.t;

/**
 * Ignores both error and response, for loads whose result nobody reads.
 */
final class NoOpResponseListener implements t {
	@Override
	public final void d(final VolleyError error) {
	}
	@Override
	public final void a(s response, boolean is_from_mem) {
	}
}
