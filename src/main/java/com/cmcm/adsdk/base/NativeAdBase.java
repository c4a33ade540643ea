/*
 * Holds the display fields and listeners shared by native ads of the AdInfo family, and derives
 * expiry from the object's construction time plus mCacheTime. Subclasses supply handleClick and
 * may override unregisterView to undo their view binding.
 */
package com.cmcm.adsdk.base;

/**
 * Base of the native ads of the AdInfo family: the texts and images a card shows, the click and
 * show listeners, and the cache time after which the ad has expired (one hour unless set).
 */
public abstract class NativeAdBase implements AdInfo {
    public String mTitle;
    public String mMainImageUrl;
    public String mIconImageUrl;
    public String mAdSocialContext;
    public String mCallToAction;
    public String mAdDescription;
    public double mAdStartRate;
    public String mAdChoicesIconUrl;
    public boolean mIsPriority;
    public Object mExtPicks;
    public boolean mAdFlag;
    public String mSource;
    public int mAdType;
    /**
     * Milliseconds an ad stays fresh; 3600000 is one hour. Since the field is public, it can be
     * changed at any time before hasExpired is asked.
     */
    public long mCacheTime = 3600000L;
    public Object mBindState;
    protected AdShowListener mShowListener;
    protected AdClickListener mClickListener;
    private final long createTime = System.currentTimeMillis();

    public void setShowListener(AdShowListener listener) {
        mShowListener = listener;
    }

    public void setClickListener(AdClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Detaches the ad from the view bindView gave it; nothing to do by default.
     */
    public void unregisterView() {
    }

    public abstract void handleClick();

    public boolean hasAdFlag() {
        return mAdFlag;
    }

    public String getSource() {
        return mSource;
    }

    @Override
    public boolean hasExpired() {
        // Example: an ad built at 1000 with the default cache time is expired from 3601001 on. At
        // 3601000 the difference only equals mCacheTime, which is not greater.
        return System.currentTimeMillis() - createTime > mCacheTime;
    }

    @Override
    public boolean isPriority() {
        return mIsPriority;
    }
}
