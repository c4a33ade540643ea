/*
 * Process-wide holder for the most recently delivered ad. The singleton registers itself with the
 * ad request manager. Results arrive in onResult, replace the pending ad and notify every
 * registered load listener. reportPvForAd dispatches an ad task chosen from how the screen saver
 * was started and, when no unexpired ad is pending, also asks the request manager to load ads for
 * the same reason. takePendingAd hands the pending ad out once and clears it, while reset clears
 * it together with the click and index state.
 */
package com.drarivik.screensavernew3.feed.ad2;

import android.util.Log;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.MessageCallback;
import com.drarivik.screensavernew.business.AdTaskTrigger;
import com.drarivik.screensavernew4.ScreenSaver4Activity;
import com.drarivik.screensaver.ui.MainLayout;
import com.drarivik.screensavershared.base.launcher.SS5Launcher;
import com.drarivik.screensavershared.base.launcher.SSLaunchDispatcher;
import com.drarivik.ss5.CoverStatus;
import com.talvelor.cover.data.AdRequestManager;
import com.talvelor.cover.data.KAdMessage;
import com.talvelor.cover.data.MessageADTask;

import java.util.HashSet;

/**
 * 广告管理类
 *
 */
public class AdManager implements MessageCallback {

    /**
     * Public and never assigned inside this class; destroyBannerAd releases it when it is set.
     */
    public KAdMessage bannerAd;

    /**
     * -1 means no ad index is selected; reset restores this value.
     */
    public int currentAdIndex = -1;
    /**
     * pending的广告
     */
    private KAdMessage pendingAd;
    private static AdManager instance;
    /**
     * Lock held while takePendingAd and setPendingAd read or replace pendingAd.
     */
    private Object adLock = new Object();
    /**
     * A set, so a listener added twice is still notified only once per result.
     */
    private HashSet<AdLoadListener> listeners = null;
    /**
     * Set by takePendingAd when the taken ad's state is 4, and cleared by reset.
     */
    public KAdMessage lastClickedAd;

    static {
        AdManager.class.getSimpleName();
    }

    /**
     * Registration happens as soon as the singleton is built, so results can arrive before any
     * listener has been added.
     */
    private AdManager() {
        this.listeners = new HashSet<AdLoadListener>();
        AdRequestManager.getInstance().register(null, this);
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * 获取pending的ad，并删除记录
     */
    public final KAdMessage takePendingAd() {
        KAdMessage ad = null;
        synchronized (adLock) {
            // An expired pending ad is left in place, and null is returned.
            if (hasValidPendingAd()) {
                ad = pendingAd;
                if (pendingAd.adState == 4) {
                    lastClickedAd = pendingAd;
                }
                pendingAd = null;
            }
        }
        return ad;
    }

    /**
     * 设置pending ad，如果ad为null，则为移除
     */
    private void setPendingAd(KAdMessage ad) {
        synchronized (adLock) {
            if (ad == null) {
                pendingAd = null;
            } else {
                pendingAd = ad;
            }
        }
    }

    /**
     * 是否有可用的ad
     */
    private boolean hasValidPendingAd() {
        return pendingAd != null && !pendingAd.isExpired();
    }

    /**
     * 启动原因：102 连接电源，107 断开电源，104 用户亮屏
     */
    public final void reportPvForAd(AdLoadListener listener) {
        // The listener is registered before anything is dispatched, so a result that arrives
        // during the load reaches it; a null listener is ignored by addListener.
        if (listeners == null || (listener != null && !listeners.contains(listener))) {
            addListener(listener);
        }
        AdTaskTrigger trigger = AdTaskTrigger.getInstance();
        Log.d("Robin", "reportSS3PvForAd............");
        MainLayout ml = null;

        SSLaunchDispatcher.getInstance();
        // Launch type 1 reads the start reason from the screen saver activity. Otherwise the
        // reason comes from the cover's main layout, and only while the cover is added.
        if (SSLaunchDispatcher.getType() == 1) {
            if (ScreenSaver4Activity.getInstance() != null) {
                int reason = ScreenSaver4Activity.getInstance().outsideReason;
                // Power connect and disconnect dispatch only while the trigger is pending, and a
                // user brighten reason always dispatches the brighten task. Any other reason falls
                // back to the brighten task when brightening is enabled. For example, reason 107
                // with nothing pending and brightening on yields the brighten task.
                if (reason == 102 && AdTaskTrigger.triggerPending) {
                    AdTaskTrigger.dispatchTask(MessageADTask.TaskType.Type_Battery_Connect);
                } else if (reason == 107 && AdTaskTrigger.triggerPending) {
                    AdTaskTrigger.dispatchTask(MessageADTask.TaskType.Type_Battery_DisConnect);
                } else if (reason == 104) {
                    AdTaskTrigger.dispatchTask(MessageADTask.TaskType.Type_User_Bright);
                } else if (trigger.brightEnabled) {
                    AdTaskTrigger.dispatchTask(MessageADTask.TaskType.Type_User_Bright);
                }
            }
        } else if (CoverStatus.isAdded()) {
            MainLayout startLayout;
            if (SS5Launcher.getInstance().screenSaverView.coverUi != null) {
                startLayout = SS5Launcher.getInstance().screenSaverView.coverUi.mainLayout;
            } else {
                startLayout = null;
            }
            if (startLayout != null) {
                int reason = startLayout.getStartReason();
                if (reason == 102 && AdTaskTrigger.triggerPending) {
                    AdTaskTrigger.dispatchTask(MessageADTask.TaskType.Type_Battery_Connect);
                } else if (reason == 107 && AdTaskTrigger.triggerPending) {
                    AdTaskTrigger.dispatchTask(MessageADTask.TaskType.Type_Battery_DisConnect);
                } else if (reason == 104) {
                    AdTaskTrigger.dispatchTask(MessageADTask.TaskType.Type_User_Bright);
                } else if (trigger.brightEnabled) {
                    AdTaskTrigger.dispatchTask(MessageADTask.TaskType.Type_User_Bright);
                }
            }
        }
        // Loading is requested only when no unexpired ad is already pending, using the same
        // reason-to-task mapping as the dispatch above.
        if (!hasValidPendingAd()) {
            AdTaskTrigger trigger2 = AdTaskTrigger.getInstance();
            SSLaunchDispatcher.getInstance();
            if (SSLaunchDispatcher.getType() == 1) {
                if (ScreenSaver4Activity.getInstance() != null) {
                    int reason = ScreenSaver4Activity.getInstance().outsideReason;
                    if (reason == 102 && AdTaskTrigger.triggerPending) {
                        AdRequestManager.getInstance().onLoadAds(MessageADTask.TaskType.Type_Battery_Connect);
                    } else if (reason == 107 && AdTaskTrigger.triggerPending) {
                        AdRequestManager.getInstance().onLoadAds(MessageADTask.TaskType.Type_Battery_DisConnect);
                    } else if (reason == 104) {
                        AdRequestManager.getInstance().onLoadAds(MessageADTask.TaskType.Type_User_Bright);
                    } else if (trigger2.brightEnabled) {
                        AdRequestManager.getInstance().onLoadAds(MessageADTask.TaskType.Type_User_Bright);
                    }
                }
            } else if (CoverStatus.isAdded()) {
                if (SS5Launcher.getInstance().screenSaverView.coverUi != null) {
                    ml = SS5Launcher.getInstance().screenSaverView.coverUi.mainLayout;
                }
                if (ml != null) {
                    int reason = ml.getStartReason();
                    if (reason == 102 && AdTaskTrigger.triggerPending) {
                        AdRequestManager.getInstance().onLoadAds(MessageADTask.TaskType.Type_Battery_Connect);
                    } else if (reason == 107 && AdTaskTrigger.triggerPending) {
                        AdRequestManager.getInstance().onLoadAds(MessageADTask.TaskType.Type_Battery_DisConnect);
                    } else if (reason == 104) {
                        AdRequestManager.getInstance().onLoadAds(MessageADTask.TaskType.Type_User_Bright);
                    } else if (trigger2.brightEnabled) {
                        AdRequestManager.getInstance().onLoadAds(MessageADTask.TaskType.Type_User_Bright);
                    }
                }
            }
        }
    }

    @Override
    public final void onResult(int type, IMessage msg) {
        // Non-ad messages are ignored; an ad replaces any pending one, even an unexpired one,
        // before listeners are notified.
        if (msg instanceof KAdMessage) {
            setPendingAd((KAdMessage) msg);

            if (listeners != null && listeners.size() > 0) {
                for (AdLoadListener l : listeners) {
                    l.onAdLoaded();
                }
            }
        }
    }

    public final void addListener(AdLoadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public final void removeListener(AdLoadListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 复位
     */
    public final void reset() {
        // Listeners and bannerAd are left untouched.
        lastClickedAd = null;
        currentAdIndex = -1;
        setPendingAd(null);
    }

    /**
     * 销毁广告
     */
    public final void destroyBannerAd() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
