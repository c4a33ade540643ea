/*
 * Serializable page of list data with paging and freshness metadata, kept in BaseDataManager's
 * memory map and written to the file cache. Freshness comes from an optional CacheTimeOutPolicy,
 * or without one from a fixed 30-minute age. Page, offset and count are updated by
 * CacheResponseListener as more pages load.
 */
package com.drarivik.launcher.download;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可缓存的类
 */
public class CacheAbles<T extends Serializable> implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible changes to the
     * class; changing it makes existing copies unreadable.
     */
    private static final long serialVersionUID = 8097823985800169186L;


    /**
     * 有无更多数据
     */
    private boolean mMoreData = false;
    /**
     * Elements must be Serializable so the whole entry can be serialized; LoadMore appends later
     * pages into this same list.
     */
    private List<T> mData;
    /**
     * 缓存的时间
     */
    private long mCachedTime;
    private int mCachedDay = -1;

    /**
     * 当前是第几页
     */
    private int mPage = 1;

    /**
     * 版本号
     */
    private String mVersion;

    /**
     * 数据总数
     */
    private int mCount;

    /**
     * 时间超时的策略
     */
    private CacheTimeOutPolicy mCacheTimeOutPolicy;

    private String mUpack = null;
    private String mStime = null;
    private String mMsg = null;
    private int mTotal = 0;
    /**
     * Stays -1 until a response sets it; BaseDataManager passes this value to buildUrl as the page
     * for LoadMore.
     */
    private int mOffset = -1;

    public CacheAbles() {
        mData = new ArrayList<T>();
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data;
    }

    public boolean hasMoreData() {
        return mMoreData;
    }

    public void setMoreData(boolean mMoreData) {
        this.mMoreData = mMoreData;
    }

    public long getCachedTime() {
        return mCachedTime;
    }

    public void setCachedTime(long cachedTime) {
        this.mCachedTime = cachedTime;
    }

    /**
     * @return true if the cache has timed out
     */
    public boolean isTimeout() {
        // With no policy, an entry is stale after 30 * 60 * 1000 = 1,800,000 ms. An entry whose
        // cached time was never set keeps 0 and so always counts as timed out.
        return mCacheTimeOutPolicy != null ? mCacheTimeOutPolicy.isTimeout(this) : System.currentTimeMillis() - mCachedTime > 30 * 60 * 1000;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int pageIndex) {
        this.mPage = pageIndex;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void setCacheTimeOutPolicy(CacheTimeOutPolicy cacheTimeOutPolicy) {
        this.mCacheTimeOutPolicy = cacheTimeOutPolicy;
    }

    public boolean hasMore() {
        // True while fewer items are held than the reported count, e.g. 20 of 50; with count left
        // at 0 it is always false.
        return getData() != null && getData().size() < getCount();
    }

    public void setUpack(String mUpack) {
        this.mUpack = mUpack;
    }

    public void setStime(String mStime) {
        this.mStime = mStime;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public void setTotal(int mTotal) {
        this.mTotal = mTotal;
    }

    public int getOffset() {
        return mOffset;

    }

    public void setOffset(int mOffset) {
        this.mOffset = mOffset;
    }
}
