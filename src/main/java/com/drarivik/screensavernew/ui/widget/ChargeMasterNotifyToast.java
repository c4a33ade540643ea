/*
 * Keeps one process-wide Toast whose text shows the public count inside a styled message. A
 * default layout and a blue layout are inflated once and swapped in when the requested style
 * changes. show refreshes the text, hands the toast to DependenceHolder for display and starts a
 * ToastDismissThread that waits DISPLAY_DURATION. The Context given to the first getInstance call
 * is the one kept; contexts passed later are ignored.
 */
package com.drarivik.screensavernew.ui.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavershared.dependence.DependenceHolder;

public class ChargeMasterNotifyToast {

	    public enum ToastStyle {
	        DEFAULT,
	        BLUE
	    }

	    private static final String TAG = ChargeMasterNotifyToast.class
	    .getSimpleName();
	    private static ChargeMasterNotifyToast instance;

	    ToastListener listener;
	    private Context mContext;
	    private Toast toast;
	    private View defaultView;
	    private View blueView;
	    public int count = 0;
	    private static final int DISPLAY_DURATION = 4000;
	    private LayoutInflater mInflater;
	    private ToastStyle style = ToastStyle.DEFAULT;

	    /**
	     * With a null context every field stays null, so show and updateText do nothing, and
	     * getInstance keeps returning that instance.
	     */
	    private ChargeMasterNotifyToast(Context context) {
	    	 if (context == null) {
	             return;
	         }
	    	 this.mContext = context;
	         mInflater = (LayoutInflater) mContext
	                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	         toast = new Toast(this.mContext);
	         if (mInflater != null) {
	             defaultView = mInflater.inflate(R.layout.fq, null);
	             blueView = mInflater.inflate(R.layout.fr, null);
	             defaultView.findViewById(R.id.a1h);
	             // This runs while style is still DEFAULT, so only the default layout's text is
	             // filled here.
	             updateText();
	             toast.setDuration(Toast.LENGTH_LONG);
	             toast.setView(defaultView);
	         }
	    }

	    public synchronized static ChargeMasterNotifyToast getInstance(
	            Context context) {
	        if (instance == null) {
	            instance = new ChargeMasterNotifyToast(context);
	        }
	        return instance;
	    }

	    public final void show(ToastStyle style) {
	        if (toast != null) {
	            Log.i(TAG, "show");
	            if (this.style != style) {
	                if (style == ToastStyle.BLUE) {
	                    toast.setView(blueView);
	                } else {
	                    toast.setView(defaultView);
	                }
	                this.style = style;
	            }
	            // The text is rebuilt on every show, so a count changed since the last show
	            // appears.
	            updateText();
	            DependenceHolder.instance.showToast(toast);
	            // Each call starts a new thread.
	            new ToastDismissThread(this).start();
	        }
	    }

	    static long getDisplayDuration() {
	        return DISPLAY_DURATION;
	    }

	    private void updateText() {
	    	  if (mContext == null) {
		            return;
		        }
	        // The count is wrapped in bold font HTML and passed as the string's format argument.
	        // For count 3, the default style inserts <b><font color=#676767>3</font></b> into
	        // R.string.mo before Html.fromHtml parses it.
	        if (style == ToastStyle.BLUE) {
	            Spanned content = Html.fromHtml(mContext.getString(
	                    R.string.mn, "<b><font color=#ffffff>"
	                            + count + "</font></b>"));
	            TextView view = (TextView) blueView
	                    .findViewById(R.id.a1g);
	            if (view != null) {
	                view.setText(content);
	            }
	        } else {
	            Spanned content = Html.fromHtml(mContext.getString(
	                    R.string.mo, "<b><font color=#676767>"
	                            +  count + "</font></b>"));
	            TextView view  = (TextView)defaultView
	                    .findViewById(R.id.a1g);
	            if (view != null) {
	                view.setText(content);
	            }
	        }
	    }
}
