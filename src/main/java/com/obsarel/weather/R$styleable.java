package com.obsarel.weather;

/**
 * Each int array is passed to obtainStyledAttributes. Each int constant is a position in that
 * array and is valid only from 0 up to length minus 1.
 */
public final class R$styleable {
	public static final int CurveView_obsarel_weather_pointRadius = 0;
	public static final int CurveView_obsarel_weather_txtSize = 1;
	public static final int CurveView_obsarel_weather_curveWidth = 2;
	/**
	 * CurveView holds six attributes, so indices 0 to 5 are valid. Only positions 0, 1 and 2 have
	 * named constants.
	 */
	public static final int[] CurveView = { 2130772018,
			2130772019, 2130772020,
			2130772021, 2130772022, 2130772023 };
	public static final int HollowCircle_obsarel_weather_stokenWidth = 0;
	public static final int HollowCircle_obsarel_weather_stokenColor = 1;
	/**
	 * HollowCircle holds four attributes, so indices 0 to 3 are valid.
	 */
	public static final int[] HollowCircle = {
			2130772130, 2130772131, 2130772132, 2130772133 };
	public static final int[] KSDKImageRatioLayout = {
		2130772137, 2130772138, 2130772139 };

	public static final int PullToRefresh_obsarel_weather_ptrRefreshableViewBackground = 0;
	public static final int PullToRefresh_obsarel_weather_ptrHeaderBackground = 1;
	public static final int PullToRefresh_obsarel_weather_ptrMode = 2;
	/**
	 * Positions 3 and 10 have no named constant. The named ones still must match the array order
	 * exactly.
	 */
	public static final int PullToRefresh_obsarel_weather_ptrDrawable = 4;
	public static final int PullToRefresh_obsarel_weather_ptrDrawableStart = 5;
	public static final int PullToRefresh_obsarel_weather_ptrDrawableEnd = 6;
	public static final int PullToRefresh_obsarel_weather_ptrOverScroll = 7;
	public static final int PullToRefresh_obsarel_weather_ptrAnimationStyle = 8;
		public static final int PullToRefresh_obsarel_weather_ptrScrollingWhileRefreshingEnabled = 9;

	public static final int PullToRefresh_obsarel_weather_ptrAdapterViewBackground = 12;
	public static final int PullToRefresh_obsarel_weather_ptrRotateDrawableWhilePulling = 11;
	public static final int PullToRefresh_obsarel_weather_ptrDrawableTop = 13;
	public static final int PullToRefresh_obsarel_weather_ptrDrawableBottom = 14;
	/**
	 * Thirty-five entries, so valid indices run from 0 to 34.
	 */
	public static final int[] PullToRefresh = { 
		2130772189, 2130772190, 2130772191, 2130772192, 2130772193,
			2130772194, 2130772195, 2130772196, 2130772197, 2130772198,
			2130772199, 2130772200, 2130772201, 2130772202, 2130772203,
			2130772204, 2130772205, 2130772206, 2130772207, 2130772208,
			2130772209, 2130772210, 2130772211, 2130772212, 2130772213,
			2130772214, 2130772215, 2130772216, 2130772217, 2130772218,
			2130772219, 2130772220, 2130772221, 2130772222, 2130772223 };

	/**
	 * Index 0 is the framework orientation attribute. The custom attributes start at index 1.
	 */
	public static final int[] RecyclerView = { android.R.attr.orientation,
			2130772224, 2130772225,
			2130772226, 2130772227 };

	public static final int StyleTextView_obsarel_weather_font = 0;
	public static final int[] StyleTextView = {
			2130772261, 2130772262,
			2130772263 };

	public static final int[] SwipeItemLayout = {
			2130772264, 2130772265,
			2130772266,
			2130772267 };

}
