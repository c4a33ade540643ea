/*
 * Base class for ad cards: it turns an ad profile into an AdSlot renderer, a content view and a
 * set of verification trackers, and drives them through the ad's lifecycle. The constructor reads
 * the serving config, picks the render type from the creative format, builds the renderer and
 * attaches listeners, then initVerification adds progress, Moat and IAS trackers to the renderer.
 * After markInitialized, start/stop move the playback flag and the renderer's on-screen and
 * off-screen events together with frequency tracking. layoutContent places the content view inside
 * parentLayout, aligned to sibling views found by fixed ids. release tears the renderer down and
 * nulls the shared references, so the instance is finished after it.
 */
package com.elderix.sdk.ui.view.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.core.SdkManager;
import com.elderix.sdk.core.VideoPlayer;
import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.model.AdGroup;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.CreativeState;
import com.elderix.sdk.model.ViewType;
import com.elderix.sdk.model.actions.TriggerResponse;
import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.model.asset.ImageAsset;
import com.elderix.sdk.model.asset.VideoAsset;
import com.elderix.sdk.model.creative.CreativeMedia;
import com.elderix.sdk.state.DimenProvider;
import com.elderix.sdk.state.DimenProvider.DimenKey;
import com.elderix.sdk.ui.ImageCache;
import com.elderix.sdk.ui.VastTracker;
import com.elderix.sdk.ui.playback.AdSlot;
import com.elderix.sdk.ui.playback.SlotType;
import com.elderix.sdk.ui.playback.ContentLayoutListener;
import com.elderix.sdk.ui.playback.TimeStore;
import com.elderix.sdk.ui.playback.IasViewabilityTracker;
import com.elderix.sdk.ui.playback.MoatTracker;
import com.elderix.sdk.ui.playback.VideoAdTracker;
import com.elderix.sdk.ui.playback.VideoAdListener;
import com.elderix.sdk.ui.view.AdContentView;
import com.elderix.sdk.ui.view.IconImageView;
import com.elderix.sdk.ui.view.ViewabilityInfo;
import com.elderix.sdk.util.FileStorage2;
import com.elderix.sdk.util.ImageRequest;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses supply the layout size and may override the empty hooks (onPrepare, onPlay,
 * onTimeChanged and others), canStart, getView and getDisplayView.
 */
public abstract class BaseAdView {

	protected    Context                   		context               = null;
	protected    ViewType                  		adType                = ViewType.UNKNOWN;
	protected    AdProfile           			adModel               = null;
	protected    CardCallback2              	adCallback            = null;
	protected    View.OnClickListener      		clickListener         = null;
	public       DimenProvider               		dimens                = null;
	public		 com.elderix.sdk.state.ImageCache	resourceLoader		  = null;
	public       Handler                   		handler               = null;
	protected    boolean                   		started               = false;
	protected    VideoPlayer           			adCache               = null;
	protected    String                    		adKey                 = null;
	/**
	 * Mirrored into adRenderer.displayMode by setDisplayMode.
	 */
	private      int                       		displayMode           = 1;
	/**
	 * Until markInitialized sets this, startPlayback and stopPlayback return true without touching
	 * any state.
	 */
	private      boolean                   		initialized           = false;
    /**
     * Toggled by startTracking and stopTracking so that repeated calls report false instead of
     * acting twice.
     */
    private      boolean                   		tracking              = false;
    /**
     * Only ever set to true, so the frequency counters in startTracking are written at most once
     * per instance.
     */
    private      boolean                   		trackingStarted       = false;
	private      String                    		adId                  = null;
	private      String                    		requestId             = null;
	private      String                    		extraData             = null;
	protected    List<CardCallback>        		eventItems            = null;

    protected    boolean                   		hideAdIcon            = false;
    protected    boolean                   		hideSponsorIcon       = false;
    protected    String                    	    clickUrl              = "";
    protected    boolean                   		sdkFlag               = false;
    /**
     * Copied into adRenderer.initialMuted when playback starts, and when false it lets onPlay run
     * at start; set it through applyOptions before start.
     */
    private      boolean                   		silentStart           = true;
    protected    RelativeLayout            		parentLayout          = null;
    protected    int                				slotIndex             = 0;
    protected    AdContentView               	contentView           = null;
    protected    TextView       				debugText             = null;

	/**
	 * Created only for video creatives, so addAdEventListener has no effect for other formats.
	 */
	private VastTracker progressTracker;

	/**
	 * Random value from 0 to 99998; equals compares nothing else.
	 */
	public       int                       		instanceId            = 0;
	protected    boolean                   		pendingStart          = false;
	protected    boolean                   		completed             = false;
    public       boolean                   		autoPlay              = true;
    public		 ViewabilityInfo 				viewability			  = null;

    protected    IconImageView                   overlayLeft           = null;
    protected 	 IconImageView 				  	overlayRight 		  = null;

    private ServingConfig config;
	public      AdSlot       					adRenderer			  = null;
    private     boolean                         paused                = false;

    /**
     * Set only when addTracker reports success, so a failed attempt is retried on the next
     * initVerification call.
     */
    private     boolean                         moatInitialized       = false;
    private     boolean                         iasInitialized        = false;

    /**
     * Queues of responses keyed by request id; pollPendingResponse reads each value as a
     * LinkedList, so only LinkedList instances may be stored here.
     */
    private     Map<String, List<JSONObject>>   pendingJson            = new HashMap<String, List<JSONObject>>();
	private SlotType renderType;

	/**
	 * Wiring order matters: config must be read before clickUrl and sdkFlag, and contentView must
	 * exist before it is handed to the renderer.
	 */
	public BaseAdView(Context context, ViewType adType, AdProfile adModel, CardCallback2 callback) {

		instanceId = new Random().nextInt(99999);

		this.context = context;
		this.adType  = adType;
		this.adModel = adModel;
		this.adCallback = callback;

		this.clickListener = new CardClickListener(this);
		this.dimens = DimenProvider.getInstance(this.context);
		this.resourceLoader = com.elderix.sdk.state.ImageCache.getInstance(this.context);
		this.handler = new Handler(this.context.getMainLooper());
		// The key ends in the current time in milliseconds, so two views built for the same ad in
		// different milliseconds get different keys.
		this.adKey = this.buildKey(this.adType, this.adModel);

        this.progressTracker = null;
		this.config = SdkManager.getInstance(this.context).getAdConfig();

        this.bindCache(this.context);

        this.clickUrl = this.config.clickUrl;
        this.sdkFlag  = this.config.sdkFlag;

        this.contentView = new AdContentView(this.context);

		// The format name is checked first, so a format whose name contains "VPAID" or "WEBVIEW"
		// renders as WEBVIEW even if it is a video; other video formats become VIDEO and
		// everything else stays IMAGE.
		renderType = SlotType.IMAGE;
		CreativeMedia format = this.adModel.getFormat();
		if (format.toString().contains("VPAID") || format.toString().contains("WEBVIEW")) {
			renderType = SlotType.WEBVIEW;
		}
		else if (CreativeMedia.isVideo(format)) {
			renderType = SlotType.VIDEO;
		}

		adRenderer = new AdSlot(this.context, config, this.adModel, renderType, this.adCallback);

		AdSlot renderer = adRenderer;
		// The web listener is queued only while the renderer reports itself active.
		CardWebListener webListener = new CardWebListener(this);
		if (renderer.active) {
			renderer.pendingEvents.add(webListener);
		}

		renderer = adRenderer;
		// Giving the renderer the content view lets the view's layout listener report layout
		// changes back to the renderer.
		renderer.contentView = contentView;
		if (renderer.contentView != null) {
			renderer.contentView.contentListener = new ContentLayoutListener(renderer);
		}

		adRenderer.flushDelay = this.config.flushDelay;

		// The visibility listener is installed only when the renderer flushes automatically;
		// otherwise on-screen events come from startPlayback and the notify methods.
		if (adRenderer.autoFlush) {
			contentView.visibilityListener = new CardVisibilityListener(this);
		}
		// Runs after adRenderer exists, because every tracker created there is added to it.
		initVerification(this.context);

        // Debug overlay: a black background at alpha 90 of 255 and a centered label; debugText
        // exists only when this flag is on, so setViewability and layoutContent use it only under
        // the same flag.
        if (ServerConfig.isPreloadOn) {
            contentView.setBackgroundColor(Color.BLACK);
            contentView.getBackground().setAlpha(90);

			debugText = new TextView(this.context);
			debugText.setTextSize(14);
			debugText.setTextColor(Color.WHITE);
			debugText.setGravity(Gravity.CENTER);
			debugText.setShadowLayer(1.5f, -1, 1, Color.BLACK);
        }

    }

    /**
     * Called from the constructor and again from attachActivity, so each step guards against
     * repeats; a card built with an Application context gets IAS only once an Activity is
     * attached.
     */
    private void initVerification(Context context) {

        if (null == progressTracker && CreativeMedia.isVideo(this.adModel.getFormat())) {
			AdProfile model = this.adModel;
			// Progress triggers are looked up with the "*" key; when no video asset exists the
			// tracker is built with duration 0.
			TriggerResponse response = model.handleAction("*", AdEventType.PROGRESS);
			int duration = model.hasAsset(AssetSlot.VIDEO) ? ((VideoAsset) model.getAsset(AssetSlot.VIDEO)).duration : 0;
            progressTracker = new VastTracker(duration, response != null ? response.getOptionArray() : null);
			adRenderer.addTracker(progressTracker);
        }

		// Moat needs an Application, taken from the Activity when one is given; any other Context
		// type is logged and skipped.
		if (MoatTracker.isMoatSupported() && !moatInitialized && context != null) {
			Application application = null;
			if (context instanceof Activity) {
				application = ((Activity) context).getApplication();
			} else if (context instanceof Application) {
				application = (Application) context;
			}

			if (null != application) {
				MoatTracker.initMoat(application, SdkManager.getInstance(context).isAvailable());

				JSONArray optionArray = MoatTracker.getTrackingArray(this.adModel);
				int count = optionArray != null ? optionArray.length() : 0;
				for (int i = 0; i < count; ++i) {
					// The flag becomes true as soon as any one of the configured trackers is
					// accepted by the renderer.
					moatInitialized |= adRenderer.addTracker(
							MoatTracker.createTracker(context, handler, this.adModel, this.renderType, optionArray.optJSONObject(i)));
				}
			} else {
				Logger.warn("ADView", "Please use Activity or Application to init MOAT");
			}
		}

        // IAS is set up only from an Activity context; any other context is logged and left for a
        // later attachActivity call.
        if (!iasInitialized && context != null) {
            if (context instanceof Activity) {
                iasInitialized |= adRenderer.addTracker(
                        IasViewabilityTracker.create(context, handler, this.adModel, this.renderType));
            } else {
                Logger.warn("ADView", "Please use Activity to init IAS");
            }
        }

    }

	/**
	 * Listeners attach to the VAST progress tracker, so they must be added after construction and
	 * only receive events for video creatives.
	 */
	protected final void addAdEventListener(VideoAdListener listener) {
		if (this.progressTracker != null) {
			this.progressTracker.listeners.add(listener);
		}
	}

	/**
	 * With adType BANNER and an extension holding AD_ID "abc", the result is
	 * "BANNER_abc_<millis>"; without an extension, or with no AD_ID in it, model.getAdId() is used
	 * instead.
	 */
	public String buildKey(ViewType adType, AdProfile model) {
		return String.format("%s_%s_%d", adType, model.getExtension() != null ? model.getExtension().optString("AD_ID", String.valueOf(model.getAdId())) : String.valueOf(model.getAdId()), System.currentTimeMillis());
	}
	
	/**
	 * Each key is handled inside its own try, so a wrong value type (a ClassCastException, or a
	 * null unboxed to boolean) is logged and the remaining keys are still applied; a null map is
	 * ignored.
	 */
	public void applyOptions(Map<String, Object> options) {
		if(options != null) {
			Set<String> keys =  options.keySet();
			for(String key : keys) {
				try {
					if(key.equals("HIDE_COUNTDOWN")) {
						boolean hideCountdown = (Boolean)options.get(key);
					} else if(key.equals("HIDE_WIFITAG")) {
						boolean hideWifiTag = (Boolean)options.get(key);
					} else if(key.equals("HIDE_SPEAKER")) {
						boolean hideSpeaker = (Boolean)options.get(key);
					}else if(key.equals("AUTO_CONTROL_VOLUME")) {
						boolean hideVolCtrl = (Boolean)options.get(key);
					} else if(key.equals("TOUCH_EFFECT")) {
						int touchEffect = (Integer)options.get(key);
					} else if (key.equals("HIDE_AD_ICON")) {
						this.hideAdIcon = (Boolean) options.get(key);
					} else if (key.equals("SILENT_START")) {
						this.silentStart = (Boolean) options.get(key);
					} else if (key.equals("AUTO_PLAY")) {
						this.autoPlay = (Boolean) options.get(key);
					} else if (key.equals("HIDE_AD_SPONSOR_ICON")) {
						this.hideSponsorIcon = (Boolean) options.get(key);
                    }
				}
				catch(Throwable ex) {
					Logger.error(ex);
				}
			}
		}
	}

    /**
     * The renderer copy is updated immediately, and the field keeps the value even when no
     * renderer exists.
     */
    public final void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        if (adRenderer != null) {
            adRenderer.displayMode = this.displayMode;
        }
    }

	/*===============================================================================================*/
	/* SECTION: IMAGE LOADING                                                                        */
	/*===============================================================================================*/
    
	protected final void loadIconImage(AssetSlot slot, ImageView imageView) {
		// The load is skipped silently when context, model or handler is missing, when the slot
		// has no asset, or when the SDK is not initialized; the slot's asset must be an ImageAsset
		// or the cast throws.
		if (this.context != null && this.adModel != null && this.handler != null) {
			String fileName = this.adModel.getAsset(slot) != null ? ((ImageAsset) this.adModel.getAsset(slot)).fileName : null;
			if (fileName != null) {
				// For hashKey "h1" and fileName "icon.png", the tag becomes "h1_icon.png" and the
				// path is the storage root followed by "icon.png"; the tag lets the cache match
				// the image to this view.
				String hashKey  = this.adModel.hashKey + "_" + fileName;
				String filePath = FileStorage2.getInstance(this.context).rootPath + fileName;

				Context context = this.context;
				Handler handler = this.handler;
				if (context != null && handler != null && filePath != null && imageView != null && hashKey != null) {
					imageView.setTag(hashKey);

					SdkManager sdkManager = SdkManager.getInstance(context);
					ImageCache cache = sdkManager.initialized ? sdkManager.bitmapCache : null;
					if(null != cache ) {
						cache.request(new ImageRequest(imageView, context, hashKey, handler, filePath));	
					}
				}
			}
		}
	}
	
	/**
	 * Must be called before start or stop take effect.
	 */
	public void markInitialized(int postDelay) {
		this.initialized = true;
	}

    public abstract int getLayoutWidth();
    public abstract int getLayoutHeight();
	public View getView() { return null; }
	/**
	 * Re-runs verification with the Activity so Moat and IAS trackers that could not be built from
	 * the original context can be added now.
	 */
	public final synchronized void attachActivity(Activity activity) {
		initVerification(activity);
	}

    public final int getViewablePercentage() {
        // Returns the renderer's configured viewability threshold, not a measured percentage.
        return adRenderer.visibilityThreshold;
    }

	public final boolean isStarted() {
		return this.started;
	}

	/**
	 * Playback runs before tracking, so the renderer sessions and impression fire before the
	 * frequency counters are written.
	 */
	public final void start() {
		startPlayback();
		startTracking();
	}

	public final void stop() {
		stopPlayback();
		stopTracking();
	}

	/**
	 * Posts the off-screen runnable after viewTimeout at most once; flushScheduled blocks
	 * reposting, and removing callbacks first drops any copy already queued.
	 */
	public final void startViewabilityTimer() {
		if (this.started && this.adRenderer != null) {
			AdSlot renderer = this.adRenderer;
			if (renderer.active && renderer.handler != null && renderer.autoFlush && !renderer.flushScheduled) {
				renderer.flushScheduled = true;
				renderer.handler.removeCallbacks(renderer.offScreenRunnable);
				renderer.handler.postDelayed(renderer.offScreenRunnable, renderer.viewTimeout);
			}
        }
	}

	public final void pauseRender() {
		if (this.adRenderer != null) {
			this.adRenderer.cancelOffScreen();
		}
	}

	/**
	 * Returns true without acting before markInitialized, false when already started, and true
	 * after starting.
	 */
	public boolean startPlayback() {
		if (!this.initialized) {
			return true;
		}

		if (this.started) {
			return false;
		}

		// onPlay runs only when the card does not start silently and the subclass allows it, and
		// it runs before started is set.
		if (!this.silentStart && this.canStart()) {
			this.onPlay();
		}

		this.started = true;
		// Set before the tracker sessions start, because startSession receives this mute state.
		this.adRenderer.initialMuted = this.silentStart;
		AdSlot renderer = this.adRenderer;
		View view = getDisplayView();
		if (renderer.active) {
			// Trackers already tracking are skipped, so a stop followed by a start does not open a
			// second session for them.
			for (VideoAdTracker tracker : renderer.children) {
				if (!tracker.isTracking()) {
					tracker.setAdView(view);
					tracker.startSession(renderer.initialMuted);
				}
			}
			// The impression goes to the callback only when the renderer allows that event.
			if (renderer.allowEvent(AdEventType.IMPRESSION)) {
				if (renderer.callback != null) {
					renderer.callback.onImpression(renderer.token);
				}
			}
			// Without auto flush the on-screen event is reported at once; with it, the visibility
			// listener and timer report it.
			if (!renderer.autoFlush) {
				renderer.onScreenEvent();
			}
		}
		return true;
	}

	/**
	 * Mirrors startPlayback: true without acting before initialization, false when not started,
	 * true after stopping.
	 */
	public boolean stopPlayback() {
		if (!this.initialized) {
			return true;
		}

		if (!this.started) {
			return false;
		}
		
		this.started = false;
		AdSlot renderer = this.adRenderer;
		if (renderer.active) {
			if (!renderer.autoFlush) {
				renderer.onOffScreenEvent();
			} else {
				// With auto flush any pending off-screen runnable is cancelled first, so the event
				// is sent here only once and not again by the timer.
				renderer.cancelOffScreen();
				renderer.onOffScreenEvent();
			}
		}
		return true;
	}

	/**
	 * Writes frequency-cap timestamps the first time tracking starts with an ad id set, so setAdId
	 * must be called before this for counters to be written.
	 */
	public boolean startTracking() {

		if(tracking) {
			return false;
		}
		else {
			tracking = true;
		}

        if(!trackingStarted && adId != null) {
            trackingStarted = true;
            SdkManager sdkManager = SdkManager.getInstance(context);
            String currentAdId = adId;
            long now = System.currentTimeMillis();
            if (sdkManager.initialized && sdkManager.popupManager != null) {
                TimeStore frequencyTracker = sdkManager.popupManager;
                AdGroup group = frequencyTracker.getAdInfo(currentAdId);
                String groupId = group != null ? group.name : null;
                // With group "g" and ad "a", the ad counter is stored under joinKey("g", "a") when
                // the ad has a non-zero frequency rule, and the group counter under joinKey("g",
                // null) when the group has one.
                if (frequencyTracker.storage != null && !StringUtils.isEmpty(groupId) && !StringUtils.isEmpty(currentAdId)) {
                    ServingConfig servingConfig = SdkManager.getInstance(frequencyTracker.context).getAdConfig();
                    if (servingConfig != null && servingConfig.frequencyRules != null) {
                        if (servingConfig.getAdFrequency(currentAdId) != 0L) {
                            frequencyTracker.putCounter(TimeStore.joinKey(groupId, currentAdId), now);
                        }
                        if (servingConfig.getGroupFrequency(groupId) != 0L) {
                            frequencyTracker.putCounter(TimeStore.joinKey(groupId, null), now);
                        }
                    }
                }
            }
        }
		return true;
	}

	/**
	 * Only clears the flag; counters already written stay, and trackingStarted keeps them from
	 * being written again.
	 */
	public boolean stopTracking() {
		if(!tracking) {
			return false;
		}
		tracking = false;
		return true;
	}

    public final boolean isInteractive() {
	    return adRenderer.autoFlush;
    }

	/**
	 * Removes the view from the visibility tracker while context is still set, stops the
	 * renderer's timers and sends a final off-screen event before destroying it, then releases and
	 * drops its trackers and nulls the shared references.
	 */
	public void release() {
		if(this.context != null && SdkManager.getInstance(this.context).visibilityTracker != null) {
			SdkManager.getInstance(this.context).visibilityTracker.removeAdView(this);
		}
		AdSlot renderer = this.adRenderer;
		renderer.destroyed = true;
		if (renderer.handler != null) {
			renderer.handler.removeCallbacks(renderer.flushRunnable);
			renderer.cancelOffScreen();
			renderer.onOffScreenEvent();
		}
		renderer.destroy();
		for (VideoAdTracker tracker : renderer.children) {
			tracker.release();
		}
		renderer.children.clear();
		renderer.handler = null;
		renderer.contentView = null;
		renderer.active = false;
		this.context = null;
		this.adCallback = null;
		this.adCache = null;
		this.handler = null;
		this.clickListener = null;
		this.contentView = null;
		this.config = null;
		this.progressTracker = null;
	}

    /**
     * The id also goes to every tracker as its placement, but only while the renderer is active.
     */
    public final void setAdId(String value) {
        this.adId = value;
        if (this.adRenderer != null) {
            AdSlot renderer = this.adRenderer;
            String sessionId = this.adId;
            if (renderer.active) {
                renderer.sessionId = sessionId;
                for (VideoAdTracker tracker : renderer.children) {
                    if (renderer.sessionId != null) {
                        tracker.setPlacement(renderer.sessionId);
                    }
                }
            }
        }
    }

    /**
     * Forwarded to each tracker's onInfo only while the renderer is active and the value is
     * non-null.
     */
    public final void setExtraData(String extraData) {
        this.extraData = extraData;
        if (this.adRenderer != null) {
            AdSlot renderer = this.adRenderer;
            String data = this.extraData;
            if (renderer.active) {
                renderer.extraData = data;
                for (VideoAdTracker tracker : renderer.children) {
                    if (renderer.extraData != null) {
                        tracker.onInfo(renderer.extraData);
                    }
                }
            }
        }
    }

	/**
	 * Differs from createImageView only in the IconImageView constructor it calls.
	 */
	private IconImageView createIconView(int width, int height, RelativeLayout.LayoutParams params) {
		IconImageView result = new IconImageView(context, width, height, (byte) 0);
		result.setScaleType(ImageView.ScaleType.FIT_START);
		result.setLayoutParams(params);
		return result;
	}

	protected final IconImageView createImageView(int width, int height, RelativeLayout.LayoutParams params) {
		IconImageView result = new IconImageView(context, width, height);
		result.setScaleType(ImageView.ScaleType.FIT_START);
		result.setLayoutParams(params);
		return result;
	}

    /**
     * The renderer's base token is the first 10 characters of the id, so "abcdefghijkl" gives
     * "abcdefghij"; shorter ids and null pass through unchanged.
     */
    public final void setRequestId(String value) {
        this.requestId = value;
        String shortId = this.requestId != null && this.requestId.length() >= 10 ? this.requestId.substring(0, 10) : this.requestId;
        this.adRenderer.setBaseToken(shortId);

        SdkManager sdkManager = SdkManager.getInstance(this.context);
        String id = this.requestId;
        AdSlot pending = null;
        // If the SDK holds a renderer for this request id, it replaces adRenderer, and the whole
        // handler map is cleared, not just this entry.
        if (sdkManager.campaignHandlers.containsKey(id)) {
            pending = sdkManager.campaignHandlers.get(id);
            sdkManager.campaignHandlers.clear();
        }
        if (null != pending) {
            this.adRenderer = pending;
        }
    }

    public final String getRenderId() {
        return adRenderer.token;
    }

    /**
     * Hook checked by startPlayback before onPlay; the default always allows it.
     */
    public boolean canStart() {
    	return true;
    }

	public void onPrepare() {}
	public void onPlay() {}
	public void onFocusChanged(boolean hasFocus) {}
	public void onDurationChanged(int durationMs) {}
	public void onTimeChanged(int millis) {}

    @SuppressLint("NewApi")
	public final void attachTrackingView(RelativeLayout parent) {
        if (parent.findViewById(10007) != null) {
            return;
        }
		RelativeLayout tracker = new RelativeLayout(context);
        tracker.setId(10007);
		tracker.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
		tracker.addOnAttachStateChangeListener(new CardAttachListener(this));
		
		parent.addView(tracker);
	}

	/**
	 * False when the SDK is not initialized; a campaign listed as attached by its hashKey counts
	 * as ready whatever its creative state, and any other needs state READY.
	 */
	public final boolean isReadyToShow() {
		if(this.adModel == null) {
			return false;
		}
		
		SdkManager sdkManager = SdkManager.getInstance(this.context);
		AdProfile model = this.adModel;
		if (!sdkManager.initialized) {
			return false;
		}
		if (sdkManager.attachedCampaigns.contains(model.hashKey)) {
			return true;
		}

		return model.getCreativeState() == CreativeState.READY;
	}

    public final void resume() {
        if(this.paused) {
            return;
        }

        this.paused = true;
        if (adRenderer != null) {
            adRenderer.onScreenEvent();
        }
    }

	public final void suspend() {
        if(!this.paused) {
            return;
        }

        this.paused = false;
        if (adRenderer != null) {
            adRenderer.onOffScreenEvent();
        }
	}

    /**
     * The icon is a square of AD_ICON_SIZE; a positive groupId aligns it to that view's top-right
     * corner, otherwise to the parent's, and it is clickable only when clickUrl is non-empty.
     */
    protected final IconImageView createAdIcon(int groupId) {
        int iconWidth  = dimens.getDimen(DimenKey.AD_ICON_SIZE);
        int iconHeight = dimens.getDimen(DimenKey.AD_ICON_SIZE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        if(groupId > 0) {
            lp.addRule(RelativeLayout.ALIGN_RIGHT, groupId);
            lp.addRule(RelativeLayout.ALIGN_TOP, groupId);
        }
        else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        CardDisplayMode mode = CardDisplayMode.NORMAL;
        final IconImageView result = createIconView(iconWidth, iconHeight, lp);
        result.setBackgroundDrawable(resourceLoader.loadDrawable("ad_icon.png"));
        result.setAlpha(0.8f);

        if (this.clickUrl != null && !this.clickUrl.equals("")) {
           result.setOnClickListener(new CardLinkClickListener(this));
        }

        return result;
    }

	/**
	 * Same placement scheme as the ad icon but at the bottom-left corner, inset by padding on the
	 * left and bottom.
	 */
	protected final IconImageView createSponsorIcon(int iconWidth, int iconHeight, int padding, int groupId) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
		if (groupId > 0) {
			lp.addRule(RelativeLayout.ALIGN_LEFT, groupId);
			lp.addRule(RelativeLayout.ALIGN_BOTTOM, groupId);
		} else {
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		lp.leftMargin = padding;
		lp.bottomMargin = padding;

		CardDisplayMode mode = CardDisplayMode.NORMAL;
		final IconImageView result = createIconView(iconWidth, iconHeight, lp);
		result.setBackgroundDrawable(resourceLoader.loadDrawable("ad_sponsor_icon.png"));
		result.setAlpha(0.8f);

		return result;
	}

    public final boolean hasPrimaryContent() {
        return contentView != null && contentView.primaryContent;
    }

	public final boolean hasSecondaryContent() {
		return contentView != null && contentView.secondaryContent;
	}

    public final void setViewability(ViewabilityInfo viewability) {
        this.viewability = viewability;
        if (this.viewability != null && ServerConfig.isPreloadOn) {
            // The unit id is shown unless it is -1, in which case the ad id is shown.
            int id = this.adModel.getUnitId() == -1 ? this.adModel.getAdId() : this.adModel.getUnitId();
            debugText.setText(
                    "id[" + id + "]\r\n" +
                    "percentage=" + this.viewability.percentage + "\r\n" +
                    "viewable duration=" + this.adRenderer.viewTimeout + "\r\n" +
                    "viewable percentage=" + this.adRenderer.visibilityThreshold
            );
        }
    }

    public final AdContentView getContentView() {
        return this.contentView;
    }

    /**
     * Views are removed before being re-added so repeated calls do not add them twice; debugText
     * is added before contentView, so contentView is drawn above it.
     */
    public void layoutContent() {

        if (this.parentLayout != null && this.contentView != null) {

            if (ServerConfig.isPreloadOn) {
				parentLayout.removeView(debugText);

				RelativeLayout.LayoutParams dlp = createContainerParams();
				if (null != dlp) {
					if (parentLayout.findViewById(10001) != null) {
						dlp.addRule(RelativeLayout.ALIGN_LEFT, 10001);
						dlp.addRule(RelativeLayout.ALIGN_RIGHT, 10001);
						dlp.addRule(RelativeLayout.ALIGN_BOTTOM, 10001);
						dlp.addRule(RelativeLayout.ALIGN_TOP, 10001);
					}
					if (parentLayout.findViewById(10002) != null) {
						dlp.addRule(RelativeLayout.ALIGN_BOTTOM, 10002);
					}
					if (parentLayout.findViewById(10003) != null) {
						dlp.addRule(RelativeLayout.ALIGN_TOP, 10003);
					}
					if (parentLayout.findViewById(10005) != null) {
						dlp.addRule(RelativeLayout.ALIGN_LEFT, 10005);
					}
                    if (parentLayout.findViewById(10006) != null) {
                        dlp.addRule(RelativeLayout.ALIGN_RIGHT, 10006);
                    }

					debugText.setLayoutParams(dlp);
					parentLayout.addView(debugText);
				}
            }

			parentLayout.removeView(contentView);

			RelativeLayout.LayoutParams lp = createContainerParams();
			if (null != lp) {
				// Rules are applied in order and a later rule with the same verb replaces an
				// earlier one, so when both 10001 and 10002 exist the bottom edge follows 10002.
				if (parentLayout.findViewById(10001) != null) {
					lp.addRule(RelativeLayout.ALIGN_LEFT, 10001);
					lp.addRule(RelativeLayout.ALIGN_RIGHT, 10001);
					lp.addRule(RelativeLayout.ALIGN_BOTTOM, 10001);
					lp.addRule(RelativeLayout.ALIGN_TOP, 10001);
				}
				if (parentLayout.findViewById(10002) != null) {
					lp.addRule(RelativeLayout.ALIGN_BOTTOM, 10002);
				}
                if (parentLayout.findViewById(10003) != null) {
                    lp.addRule(RelativeLayout.ALIGN_TOP, 10003);
                }
				if (parentLayout.findViewById(10005) != null) {
					lp.addRule(RelativeLayout.ALIGN_LEFT, 10005);
				}
                if (parentLayout.findViewById(10006) != null) {
                    lp.addRule(RelativeLayout.ALIGN_RIGHT, 10006);
                }

				contentView.setLayoutParams(lp);
				parentLayout.addView(contentView);

				// Trackers are pointed at the re-added content view so they measure the view now
				// on screen.
				if (null != this.adRenderer) {
					AdSlot renderer = this.adRenderer;
					AdContentView view = this.contentView;
					for (VideoAdTracker tracker : renderer.children) {
						tracker.setAdView(view);
					}
				}
			}
		}
	}
	
	/**
	 * Sized from the parent's own layout params; null when there is no parent or it has no params,
	 * which makes layoutContent skip placing views.
	 */
	public RelativeLayout.LayoutParams createContainerParams() {
		return parentLayout != null && parentLayout.getLayoutParams() != null ?
				new RelativeLayout.LayoutParams(parentLayout.getLayoutParams().width, parentLayout.getLayoutParams().height) : null;
	}

	public int getLayoutMode() { return -1; }
	public int getSlotIndex() { return -1; }
	public View getDisplayView() { return this.contentView; }
	/**
	 * UNKNOWN maps to Integer.MAX_VALUE so it compares after every known type.
	 */
	public final int getAdTypeOrdinal() { return this.adType == ViewType.UNKNOWN ? Integer.MAX_VALUE : this.adType.ordinal(); }

    /**
     * Returns the oldest queued response for the id, or null when there is none, and removes the
     * key once its queue is empty.
     */
    public final synchronized JSONObject pollPendingResponse(String requestId) {
        JSONObject result = null;

        if (pendingJson.containsKey(requestId)) {
            LinkedList<JSONObject> items = (LinkedList) pendingJson.get(requestId);
            if (items.size() > 0) {
                result = items.pollFirst();
            }

            if (items.size() == 0) {
                pendingJson.remove(requestId);
            }
        }
        return result;
    }

    @Override
	public boolean equals(Object obj) {
		return obj != null && obj instanceof BaseAdView && ((BaseAdView) obj).instanceId == instanceId;
	}

	@Override
	public String toString() {
		// Gives "key[instanceId][adId][format]", or an empty string when there is no model.
		if(adModel != null) {
			return "key[" + instanceId + "][" + adModel.getAdId() + "][" + adModel.getFormat().toString() + "]";
		}
		
		return "";
	}

	/**
	 * Each tracker receives the renderer's recorded duration as the completion point.
	 */
	public void notifyAdCompleted() {
		if (this.adRenderer != null) {
			AdSlot renderer = this.adRenderer;
			for (VideoAdTracker tracker : renderer.children) {
				tracker.onComplete(renderer.duration);
			}
		}
    }

    /**
     * Forwards the code as a custom event; nothing is sent once release has nulled the callback.
     */
    public void reportError(String errorCode) {
		if(this.adCallback != null) {
			this.adCallback.onCustomEvent(errorCode);
		}
    }

    /**
     * Takes the SDK's ad loader; the constructor calls this once with its own context.
     */
    public void bindCache(Context context) {
		this.adCache = SdkManager.getInstance(context).adLoader;
    }

    /**
     * Reports off-screen directly to the renderer without changing the started flag.
     */
    public void notifyAdHidden() {
		if (this.adRenderer != null) {
			AdSlot renderer = this.adRenderer;
			renderer.onOffScreenEvent();
		}
    }

    /**
     * Reports on-screen directly to the renderer without changing the started flag.
     */
    public void notifyAdShown() {
		if (this.adRenderer != null) {
			AdSlot renderer = this.adRenderer;
			renderer.onScreenEvent();
		}
    }

}
