/*
 * Shows the user's themes in a ListView three to a row, or a centered empty view when there are
 * none. ThemeDataManager hands the theme list to onSuccess. When a particular package is
 * installed, onSuccess first puts the two built-in default entries in front. It then splits the
 * list into ThemeTriple rows, marks the active theme from launcherActivity.currentTheme and
 * refreshes ThemeMineAdapter. The adapter fills each cell and takes thumbnails from the manager's
 * cache, a preview file on external storage, or an asynchronous load. Tapping a built-in theme
 * that is not in use asks for confirmation, and a positive answer runs ApplyThemeTask. Tapping any
 * other theme starts its package's launcher activity.
 */
package com.drarivik.launcher.theme;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.DeviceUtils;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.download.ResultCallback;
import com.drarivik.launcher.util.BitmapUtils;
import com.drarivik.launcher.util.IconResources;
import com.drarivik.launcher.util.IntentUtils;
import com.drarivik.launcher.wallpaper.SquareColorDrawable;
import com.drarivik.launcher.widget.CustomDialog;
import com.drarivik.launcher.widget.DialogBuilder;
import com.drarivik.launcher.widget.ThemeApplyDialog;
import com.ixvatra.security.AppContext;
import com.talvelor.util.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists installed themes three per row and applies a default theme once the user confirms in a
 * dialog. It is registered with ThemeDataManager, which delivers the theme list through
 * onSuccess.
 */
public class ThemeMineList extends FrameLayout implements DialogInterface.OnClickListener, View.OnClickListener, ResultCallback {
	private CustomDialog dialog;
	/**
	 * Starts as 14 dp and the constructor converts it to pixels in place. From then on it is the
	 * pixel gap used for the row divider and for the cell width.
	 */
	private int itemSpacingDp = 14;
	private int itemPaddingDp = 10;
	LauncherMainActivity launcherActivity;
	/**
	 * The two built-in entries. onClick, bindCell and drawDefaultThemePreview recognise them by
	 * comparing against these exact instances.
	 */
	final LocalTheme launcherTheme = new LocalTheme();
	final LocalTheme systemTheme = new LocalTheme();
	/**
	 * onSuccess inserts these at position 2, right after the two built-ins.
	 */
	private final List<LocalTheme> extraThemes = new ArrayList<LocalTheme>();
	/**
	 * Rebuilt on each onSuccess and used as the adapter's data. Each entry holds up to three
	 * themes, with null in any unused slot.
	 */
	public List<ThemeTriple> rows = new ArrayList<ThemeTriple>();
	/**
	 * getView adds one holder here for each row view it inflates.
	 */
	public List<ThemeMineViewHolder> cellHolders = new ArrayList<ThemeMineViewHolder>();
	SquareColorDrawable divider;
	/**
	 * Time of the last app launch in onClick. It is used to ignore repeated taps.
	 */
	private long lastLaunchTime = 0L;
	int itemWidth;
	int itemHeight;
	int dividerHeight;
	/**
	 * applyTheme sends message 1 to this handler with a 60 second delay.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MineHandler(this);

	public ThemeMineList(Context context, LauncherMainActivity launcherActivity) {
		super(context);
		this.launcherActivity = launcherActivity;

		itemSpacingDp = LauncherMainActivity.dpToPx(launcherActivity, itemSpacingDp);
		itemPaddingDp = LauncherMainActivity.dpToPx(launcherActivity, itemPaddingDp);

		divider = new SquareColorDrawable(itemSpacingDp);

		divider.setColor(Color.TRANSPARENT);
		divider.setAlpha(77);

		// Three cells share the screen width with four gaps: two at the edges and two between
		// cells. For example, 1080 px at 3x density gives a 42 px gap, so each cell is (1080 −
		// 168) / 3 = 304 px wide.
		itemWidth = (context.getResources().getDisplayMetrics().widthPixels - 4 * itemSpacingDp) / 3;
		// Dividing by 0.5 makes each cell twice as tall as it is wide, so 304 becomes 608.
		itemHeight = (int) (itemWidth / 0.5f);
		dividerHeight = (int) getResources().getDimension(R.dimen.g6);
		listView = new ListView(context);
		listView.setSelector(R.drawable.ig);
		// A cache color hint of 0 means the list does not assume an opaque background while
		// scrolling.
		listView.setCacheColorHint(0);

		// The empty view is added before the list, so it sits beneath it. onSuccess keeps only
		// one of the two visible at a time.
		emptyView = LayoutInflater.from(this.launcherActivity).inflate(R.layout.fo, null);
		emptyView.setVisibility(View.GONE);
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		this.addView(emptyView, params);

		// Rows have no divider here. Spacing comes from each row's own LinearLayout divider and
		// its padding.
		listView.setDivider(null);
		adapter = new ThemeMineAdapter(this);
		listView.setAdapter(adapter);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// From here on onSuccess and onError are called for this view.
		ThemeDataManager.getInstance().registerCallback(this);

		launcherTheme.setName(getResources().getString(R.string.mf));
		systemTheme.setName(getResources().getString(R.string.mk));
		// Marking both entries as default sends them through the confirmation path in onClick and
		// the fixed-key thumbnail path in bindCell.
		launcherTheme.setDefault(true);
		systemTheme.setDefault(true);
		launcherTheme.isSystemTheme = false;
		systemTheme.isSystemTheme = true;
		// bindCell passes this to every thumbnail load that goes through ThemeDataManager.
		loadCallback = new MineListImageCallback(this, (byte) 0);
	}

	// Draws the dock icons (dialer, contacts, sms, browser) of a default theme and its overlay onto the preview canvas
	static void drawDefaultThemePreview(ThemeMineList list, Canvas canvas, Theme theme) {
		// Only the two built-in instances are drawn. For any other theme the canvas is left
		// unchanged.
		if (theme == list.systemTheme || theme == list.launcherTheme) {
			Context context = list.getContext();
			List<ComponentName> components = new ArrayList<ComponentName>();

			Intent dialIntent = new Intent();
			dialIntent.setAction(Intent.ACTION_DIAL);
			dialIntent.setData(Uri.parse("tel:001"));
			components.add(IntentUtils.resolveComponent(context.getPackageManager(), dialIntent,
					IntentUtils.getResourceId(context, "raw", "dialer"), false));

			Intent contactsIntent = new Intent();
			contactsIntent.setAction(Intent.ACTION_VIEW);
			contactsIntent.setData(Uri.parse("content://contacts/people/"));
			components.add(IntentUtils.resolveComponent(context.getPackageManager(), contactsIntent,
					IntentUtils.getResourceId(context, "raw", "contact"), false));

			Intent smsIntent = new Intent();
			smsIntent.setAction(Intent.ACTION_SENDTO);
			smsIntent.setData(Uri.parse("smsto:001"));
			smsIntent.putExtra("sms_body", "test");
			components.add(IntentUtils.resolveComponent(context.getPackageManager(), smsIntent,
					IntentUtils.getResourceId(context, "raw", "sms"), true));

			Intent browserIntent = new Intent();
			browserIntent.setAction(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse("http://www.example.com"));
			components.add(IntentUtils.resolveComponent(context.getPackageManager(), browserIntent,
					IntentUtils.getResourceId(context, "raw", "browser"), true));

			// Creates the shared holder on first use so that its icon loader is available.
			if (ThemeDataHolder.instance == null) {
				ThemeDataHolder.instance = new ThemeDataHolder();
			}
			ActivityIconLoader iconLoader = ThemeDataHolder.instance.storage;

			// layout is designed for a 720x1280 screen and scaled to the canvas
			int width = canvas.getWidth();
			// The layout is scaled from a 720x1280 reference. On a 360x640 canvas the icons are
			// 55x55, the side margin is 23 and top is 640 − 12 − 55 = 573. The gap is (360 − 46 −
			// 55) / 3 − 55 = 31, so the slots start at x = 23, 109, 195 and 281.
			float scaleX = width / 720.0f;
			float scaleY = canvas.getHeight() / 1280.0f;
			int iconWidth = (int) (110.0f * scaleX);
			int iconHeight = (int) (110.0f * scaleY);
			int sideMargin = (int) (scaleX * 46.0f);
			int top = canvas.getHeight() - (int) (scaleY * 24.0f) - iconHeight;
			int gap = (canvas.getWidth() - (sideMargin << 1) - iconWidth) / 3 - iconWidth;
			boolean cameraTried = false;
			for (int i = 0; i < components.size(); i++) {
				ComponentName component = components.get(i);
				// the first missing app is replaced by the camera once
				if (!cameraTried && component == null) {
					// Only the first null entry triggers the camera lookup, even if that lookup
					// finds nothing. Any later null entry leaves its slot blank.
					cameraTried = true;
					Intent cameraIntent = new Intent();
					cameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
					ResolveInfo info = IntentUtils.resolveActivity(context.getPackageManager(), cameraIntent,
							IntentUtils.getResourceId(context, "raw", "camera"), false);
					if (info != null) {
						component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
					}
				}

				Bitmap bitmap;
				if (component != null) {
					Drawable icon;
					// The system entry draws each app's own icon. The launcher entry draws a
					// bundled resource mapped from the component, and gets no icon when the
					// mapping returns 0 or less.
					if (theme == list.systemTheme) {
						icon = iconLoader.getActivityIcon(component);
					} else {
						int iconResId = IconResources.getIconResId(component);
						icon = iconResId > 0 ? iconLoader.loadDrawable(list.getResources(), iconResId) : null;
					}
					// If the conversion fails, this slot is left blank and the other icons are
					// still drawn.
					try {
						bitmap = BitmapUtils.drawableToBitmap(icon, list.getContext());
					} catch (Throwable e) {
						bitmap = null;
					}
				} else {
					bitmap = null;
				}

				if (bitmap != null) {
					// save and restore keep each slot's translation from adding onto the next one.
					canvas.save();
					canvas.translate((gap + iconWidth) * i + sideMargin, top);
					canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
							new Rect(0, 0, iconWidth, iconHeight), null);
					canvas.restore();
				}
			}

			Drawable overlay = context.getResources().getDrawable(R.drawable.ws);
			// The overlay is stretched to the full canvas width and keeps its aspect ratio in
			// integer math. For example, an intrinsic size of 100x50 on a 360 px canvas draws
			// 360x180.
			overlay.setBounds(0, 0, width, overlay.getIntrinsicHeight() * width / overlay.getIntrinsicWidth());
			overlay.draw(canvas);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Any open dialogs are closed when the view leaves its window.
		dismissDialogs();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public final void onSuccess(Object data) {
		// The data must be a List of Theme, or null.
		List<Theme> themes = (List<Theme>) data;
		rows.clear();
		// A null or empty input is replaced with a new list. A non-empty input is modified in
		// place by the inserts below.
		if (themes == null || themes.size() == 0) {
			themes = new ArrayList();
		}

		String currentTheme = launcherActivity.currentTheme;
		// The built-ins and extraThemes are added only when this package is installed. Otherwise
		// the rows contain just the delivered themes.
		if (PackageUtils.isPackageInstalled(AppContext.getContext(), "com.telbenex.launcher")) {
			themes.add(0, launcherTheme);
			themes.add(1, systemTheme);
			themes.addAll(2, extraThemes);
		}

		List<ThemeTriple> thisRows = new ArrayList<ThemeTriple>();
		// Rounds up to whole rows. For example, 7 themes give 2 + 1 = 3 rows, and the last row
		// holds one theme and two nulls.
		int lineCounts = themes.size() / 3 + ((themes.size() % 3 == 0) ? 0 : 1);
		for (int i = 0; i < lineCounts; i++) {
			Theme left = themes.get(i * 3);
			// Index +1 fills secondTheme and index +2 fills thirdTheme. Missing slots stay null,
			// which bindCell draws as a hidden cell.
			Theme right = (i * 3 + 1) < themes.size() ? themes.get(i * 3 + 1) : null;
			Theme mid = (i * 3 + 2) < themes.size() ? themes.get(i * 3 + 2) : null;
			ThemeTriple bean = new ThemeTriple();
			bean.firstTheme = left;
			bean.secondTheme = right;
			bean.thirdTheme = mid;
			thisRows.add(bean);
		}

		rows.addAll(thisRows);

		// Exactly one of the list and the empty view is made visible.
		if (rows.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			refreshUsingState(currentTheme);
		}
	}

	public ThemeMineAdapter adapter;
	private ListView listView;
	private View emptyView;
	public MineListImageCallback loadCallback;

	@Override
	public final void onError(Object data) {

	}

	@Override
	public void onClick(View v) {
		// bindCell sets the cell's tag to its theme, or to null for an empty slot. A tap on an
		// empty slot therefore does nothing.
		Theme theme = (Theme) v.getTag();
		if (theme == null) {
			return;
		}
		if (theme.isDefault()) {
			// Tapping the built-in theme that is already in use does nothing.
			if (!theme.isUsing()) {
				dismissDialogs();

				int msgId = 0;
				String label = null;
				if (theme.isDefault()) {
					// The label records which built-in was tapped, "1" for system and "0" for
					// launcher. onClick(DialogInterface) reads it back to choose what to apply.
					if (theme == systemTheme) {
						msgId = R.string.me;
						label = "1";
					} else {
						msgId = R.string.mb;
						label = "0";
					}
				} else {
					msgId = R.string.md;
					label = theme.getPackageName();
				}

				// This view receives both buttons through onClick(DialogInterface, int).
				dialog = new DialogBuilder(getContext()).setMessage(msgId).setNegativeButton(R.string.ma, this).setPositiveButton(R.string.mc, this).create();
				dialog.label = label;

				try {
					dialog.applyStyle(true);
				} catch (Exception e) {
					;
				}
			}
		} else {
			// A tap within 1000 ms of the previous launch is ignored. abs also covers a clock that
			// moved backwards.
			if (Math.abs(lastLaunchTime - System.currentTimeMillis()) > 1000) {
				lastLaunchTime = System.currentTimeMillis();

				Intent intent = null;

				// A ZipTheme leaves intent null, so nothing is started for it.
				if (theme instanceof ZipTheme) {
					// do nothing.
				} else {
					intent = getContext().getPackageManager().getLaunchIntentForPackage(theme.getPackageName());

					if (intent != null) {
						ComponentName cn = intent.getComponent();
						// Only the component of the package's launch intent is kept. A
						// MAIN/LAUNCHER intent is built around it, with NEW_TASK and
						// RESET_TASK_IF_NEEDED.
						intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.setComponent(cn);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					}
				}

				if (intent != null) {
					intent.putExtra("from_cml_theme", true);
					intent.putExtra("from_cml", true);
					getContext().startActivity(intent);
				}
			}
		}
	}

	private ThemeApplyDialog applyDialog;

	/**
	 * Shows a progress dialog, runs ApplyThemeTask with ApplyCallbackStub, and schedules message 1
	 * on handler as a one-minute timeout.
	 */
	private void applyTheme(String packageName) {
		// Closing any earlier progress dialog first keeps at most one on screen.
		dismissApplyDialog();
		this.applyDialog = new ThemeApplyDialog(getContext());

		applyDialog.show();

		ApplyCallbackStub callback = new ApplyCallbackStub(ThemeMineList.this);
		new ApplyThemeTask(this, packageName, callback).execute();
		// time out after one minute
		handler.sendEmptyMessageDelayed(1, 60000);
	}

	/**
	 * Closes the confirmation dialog and the progress dialog. Errors from dismiss are ignored, and
	 * each field is cleared regardless, so a repeated call does nothing.
	 */
	private void dismissDialogs() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				;
			}
			dialog = null;
		}

		dismissApplyDialog();
	}

	/**
	 * Clears applyDialog even when dismiss throws, so the next call has nothing to close.
	 */
	final void dismissApplyDialog() {
		if (applyDialog != null) {
			try {
				applyDialog.dismiss();
			} catch (Exception e) {
				;
			}
			applyDialog = null;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// this.dialog is the confirmation dialog created in onClick(View). It is closed for either
		// button.
		this.dialog.dismiss();

		CustomDialog customDlg = (CustomDialog) dialog;
		String label = customDlg.label;
		// Maps the label to the value passed to applyTheme: "1" becomes "SYSTEM", "0" becomes an
		// empty string, and anything else is used as a package name. Only the positive button
		// applies anything.
		boolean isSystem = "1".equals(label);
		boolean isDefault = "0".equals(label);

		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (isSystem) {
				applyTheme("SYSTEM");
			} else if (isDefault) {
				applyTheme("");
			} else {
				applyTheme(label);
			}
		}
	}

	/**
	 * Reads the active theme from launcherActivity.currentTheme, sets the using flags and then
	 * redraws the list.
	 */
	private void refreshUsingState(String currentTheme) {
		currentTheme = launcherActivity.currentTheme;
		// Both built-ins are recomputed on every call. System is in use only for "SYSTEM", and the
		// launcher theme only for a null or empty value.
		systemTheme.setUsing("SYSTEM".equals(currentTheme));
		launcherTheme.setUsing(TextUtils.isEmpty(currentTheme));
		if ("SYSTEM".equals(currentTheme)) {
			systemTheme.setUsing(true);
		} else {
			if (!TextUtils.isEmpty(currentTheme)) {
				// Scans the rows in order and marks the first theme whose package name equals
				// currentTheme. Both the labeled break and the plain break leave the whole loop.
				themeFinder: for (ThemeTriple row : rows) {
					if (row.firstTheme != null && !TextUtils.isEmpty(row.firstTheme.getPackageName())) {
						if (row.firstTheme.getPackageName().equals(currentTheme)) {
							row.firstTheme.setUsing(true);
							break themeFinder;
						}
					}

					if (row.secondTheme != null && !TextUtils.isEmpty(row.secondTheme.getPackageName())) {
						if (row.secondTheme.getPackageName().equals(currentTheme)) {
							row.secondTheme.setUsing(true);
							break themeFinder;
						}
					}

					if (row.thirdTheme != null && !TextUtils.isEmpty(row.thirdTheme.getPackageName())) {
						if (row.thirdTheme.getPackageName().equals(currentTheme)) {
							row.thirdTheme.setUsing(true);
							break;
						}
					}
				}
			} else {
				launcherTheme.setUsing(true);
			}
		}

		// Redrawing makes each cell's in-use marker follow the updated flags.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each item is one row, a horizontal LinearLayout of three cells inflated from R.layout.fp.
	 * Its child views are cached in a ThemeMineViewHolder stored as the view's tag.
	 */
	public static final class ThemeMineAdapter extends BaseAdapter {
		final ThemeMineList themeList;

		ThemeMineAdapter(ThemeMineList list)
		{
			this.themeList = list;
		}

		public final Object getItem(int position) {
			return getRow(position);
		}

		public final int getCount() {
			return themeList.rows.size();
		}

		private ThemeTriple getRow(int row) {
			return themeList.rows.get(row);
		}

		public final long getItemId(int position) {
			return position;
		}

		/**
		 * Position 0 has its own view type, so the first row's view is only reused for position 0.
		 * getViewTypeCount has to return 2 to allow this.
		 */
		public final int getItemViewType(int type) {
			return type == 0 ? 0 : 1;
		}

		public final int getViewTypeCount() {
			return 2;
		}

		public final View getView(int position, View v, ViewGroup parent) {
			ThemeMineViewHolder holder;
			if (v == null) {
				// A new row looks up its children, makes its three cell containers click targets,
				// sizes them and sets up the spacing between cells.
				v = LayoutInflater.from(themeList.getContext()).inflate(R.layout.fp, null);
				holder = new ThemeMineViewHolder();
				holder.leftView = v.findViewById(R.id.a19);
				holder.leftImage = (ImageView) v.findViewById(R.id.a01);
				holder.leftTitle = (TextView) v.findViewById(R.id.a0k);
				holder.leftAction = v.findViewById(R.id.a1_);
				holder.leftBadge = v.findViewById(R.id.a1a);
				holder.midImage = (ImageView) v.findViewById(R.id.a1b);
				holder.midTitle = (TextView) v.findViewById(R.id.a1d);
				holder.midAction = v.findViewById(R.id.a1c);
				holder.midBadge = v.findViewById(R.id.a1e);
				holder.rightImage = (ImageView) v.findViewById(R.id.a0e);
				holder.rightTitle = (TextView) v.findViewById(R.id.a0m);
				holder.rightAction = v.findViewById(R.id.a1f);
				// leftView, leftBadge and midBadge are the containers of the first, second and
				// third cells. bindCell tags them with their themes.
				holder.leftView.setOnClickListener(themeList);
				holder.leftBadge.setOnClickListener(themeList);
				holder.midBadge.setOnClickListener(themeList);
				setCellSize(holder.leftView);
				setCellSize(holder.leftBadge);
				setCellSize(holder.midBadge);
				LinearLayout ll = (LinearLayout) v;
				ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
				ll.setDividerDrawable(themeList.divider);
				v.setTag(holder);
				themeList.cellHolders.add(holder);
			} else {
				holder = (ThemeMineViewHolder) v.getTag();
			}

			ThemeTriple row = getRow(position);
			holder.leftTheme = row.firstTheme;
			holder.rightTheme = row.secondTheme;
			holder.midTheme = row.thirdTheme;

			// Rows keep their top padding, which spaces the rows apart. Only the last row also
			// gets a matching bottom padding.
			if (position == getCount() - 1) {
				v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingTop());
			} else {
				v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), 0);
			}

			bindCell(row.firstTheme, holder.leftImage, holder.leftTitle, holder.leftAction, holder.leftView);
			// The row's second theme goes into the mid views and its third theme into the right
			// views.
			bindCell(row.secondTheme, holder.midImage, holder.midTitle, holder.midAction, holder.leftBadge);
			bindCell(row.thirdTheme, holder.rightImage, holder.rightTitle, holder.rightAction, holder.midBadge);
			return v;
		}

		private void bindCell(Theme theme, ImageView image, TextView title, View using, View cellView) {
			// Row views are reused, so the background and image are reset first. Otherwise a
			// previous theme's thumbnail could show while a load is pending.
			image.setBackgroundResource(R.color.n2);

			image.setImageDrawable(null);
			cellView.setTag(theme);
			if (theme == null) {
				// INVISIBLE keeps the empty slot's space, so the remaining cells keep their
				// positions.
				image.setVisibility(View.INVISIBLE);
				image.setBackgroundColor(0);
				using.setVisibility(View.GONE);
				title.setText("");
				title.setVisibility(View.GONE);
			} else {
				image.setTag(theme.getPackageName());
				image.setVisibility(View.VISIBLE);
				title.setVisibility(View.VISIBLE);
				title.setText(theme.getName());
				using.setVisibility(theme.isUsing() ? View.VISIBLE : View.GONE);

				if (theme.isDefault()) {
					// A built-in uses a cached thumbnail under a fixed key, chosen by comparing
					// with systemTheme. When nothing is cached, ThemeMineBitmapTask is posted
					// through MainHandler.
					String key = theme != themeList.systemTheme ? "SYSTEM_THEME" : "DEFAULT_THEME";
					Bitmap thumb = ThemeDataManager.getInstance().getCachedThumbnail(key);
					if (thumb != null) {
						image.setImageBitmap(thumb);
					} else {
						ThemeMineBitmapTask thumbTask = new ThemeMineBitmapTask(this, image, theme);
						MainHandler.post(2, thumbTask);
					}
				} else if (theme instanceof ZipTheme) {
					// A zip theme is always loaded through the data manager, with the result going
					// to loadCallback.
					ThemeDataManager.getInstance().loadZipThumbnail(theme.getPackageName(), (ZipTheme)theme, themeList.loadCallback, 4, 0);
				} else if (theme instanceof LocalTheme) {
					// A local theme tries, in order, the cache, a preview file on external storage
					// and finally loadLocalThumbnail.
					Bitmap thumb = ThemeDataManager.getInstance().getCachedThumbnail(theme.getPackageName());
					if (thumb != null) {
						image.setImageBitmap(thumb);
					} else {

						// look for a preview picture in external storage first
						String filePath = null;
						Context context = themeList.getContext();
						String themeName = theme.getPackageName();

						if (context != null && !TextUtils.isEmpty(themeName)) {
							// Primary storage is used, with secondary storage as the fallback when
							// the primary path is empty.
							String stgPath = DeviceUtils.getPrimaryExternalStoragePath(context);

							if (TextUtils.isEmpty(stgPath)) {
								stgPath = DeviceUtils.getSecondaryExternalStoragePath(context);
							}

							String basePath = null;
							if (stgPath != null) {
								themeName = themeName.replace("", "_") + "_";
								String dir = stgPath + File.separator;
								boolean useThemePath = !TextUtils.isEmpty("mainLauncher") && "mainLauncher".equals("themeLauncher");

								basePath = (useThemePath ? dir + "ChargeMaster" : dir + "ChargeMaster") + "/Wallpaper/" + themeName;
							}

							if (!TextUtils.isEmpty(basePath)) {
								// The preview file is used only if it exists under the Wallpaper
								// folder.
								String previewPath = basePath + "prebitmap_" + "1" + ".jpg";
								if (new File(previewPath).exists()) {
									filePath = previewPath;
								}
							}
						}

						if (filePath != null) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							// A sample size of 4 decodes at a quarter of the width and height. For
							// example, 1080x1920 becomes 270x480. The decode runs synchronously
							// inside getView.
							options.inSampleSize = 4;
							options.inJustDecodeBounds = false;
							Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

							image.setImageBitmap(bitmap);
						} else {
							LocalTheme localTheme = (LocalTheme) theme;
							ThemeDataManager.getInstance().loadLocalThumbnail(localTheme.getThumbResourId(), theme.getPackageName(), themeList.loadCallback, 4);
						}
					}
				}
			}
		}

		/**
		 * Changes the existing LinearLayout params in place. The change takes effect when the new
		 * row is first laid out.
		 */
		private void setCellSize(View cell) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
			params.width = themeList.itemWidth;
			params.height = themeList.itemHeight;
		}

	}
}
