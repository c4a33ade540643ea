/*
 * Handles a finished profile download for the EventScheduler. Only the first completion per
 * hashKey is processed: it computes the download size and event properties, then confirms the
 * profile against CampaignManager's list. Confirmation marks both copies READY and persists the
 * status. For a still-valid ad it dispatches a preview-ready bundle when the network client has a
 * pad list, tells the notifier PROFILE_READY and dispatches an AD_FETCH bundle with the
 * properties.
 */
package com.elderix.sdk.core;

import android.os.Bundle;

import com.elderix.sdk.ad.CampaignManager;
import com.elderix.sdk.storage.records.CreativeStatus;
import com.elderix.sdk.callback.CompletionListener;
import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.CreativeState;
import com.elderix.sdk.model.asset.Asset;
import com.elderix.sdk.state.AppStateManager;
import com.elderix.sdk.tracking.EventBuilder;
import com.elderix.sdk.tracking.EventKey;
import com.elderix.sdk.util.AssetUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class ProfileReadyListener implements CompletionListener {
    private EventScheduler manager;

    ProfileReadyListener(EventScheduler manager) {
        this.manager = manager;
    }

    @Override
    public final void onCompleted(AdProfile ad, boolean reused) {
        EventScheduler scheduler = this.manager;
        // The hashKey is recorded before any check, so later completions for the same key are
        // ignored even if this one marks the ad invalid.
        if(!scheduler.pendingAds.containsKey(ad.hashKey)) {
            scheduler.pendingAds.put(ad.hashKey, Boolean.TRUE);
            long assetSize = 0;
            JSONObject props = null;
            // unitId -1 takes the campaign path, which builds props even for an invalid ad; any
            // other id takes the unit path.
            if (ad.getUnitId() == -1) {
                if(ad.valid) {
					// 如果是可用素材，计算所有素材中需要下载的 素材大小之和
					for (Map.Entry<String, Asset> entry : ((Map<String, Asset>) ad.assets).entrySet()) {
						if (entry.getValue().needsDownload()) {
							// For example, three assets where two need download, with sizes 100
							// and 250, give a TOTAL_FILE_SIZE of 350.
							assetSize += AssetUtils.getFileSize(entry.getValue());
						}
					}
				}
                props = EventBuilder.buildCampaignProps(ad);
                EventBuilder.put(props, EventKey.TOTAL_FILE_SIZE, assetSize);
                EventBuilder.put(props, EventKey.CAMPAIGN_ID, ad.hashKey);
                if (ad.adListRef != null) {
                    EventBuilder.put(props, EventKey.AD_LIST_REF, ad.adListRef);
                }
            } else {
                assetSize = ad.getAssetSize(scheduler.context);
                // A non-positive size marks the ad invalid and leaves props null; valid unit ads
                // also record REUSE as 1 or 0.
                if (assetSize <= 0) {
                    ad.valid = false;
                } else{
                    props = EventBuilder.buildUnitProps(ad);
                    EventBuilder.put(props, EventKey.REUSE, reused ? 1L : 0L);
                    EventBuilder.put(props, EventKey.TOTAL_FILE_SIZE, assetSize);
                    EventBuilder.put(props, EventKey.CAMPAIGN_ID, ad.hashKey);
                }

            }

            if (ad.valid) {
                boolean isExist = false;
                CampaignManager campaignManager = scheduler.dataManager;
                // The ad stays valid only if CampaignManager already holds a profile with the same
                // hashKey; a null or empty list invalidates it.
                if (campaignManager.profiles != null && campaignManager.profiles.size() > 0) {
                    Iterator<AdProfile> profiles = campaignManager.profiles.iterator();
                    for (;;) {
                        if (!profiles.hasNext()) {
                            break;
                        }
                        AdProfile existAd = profiles.next();
                        if (existAd.hashKey.equals(ad.hashKey)) {
                            existAd.setCreativeState(CreativeState.READY);
                            ad.setCreativeState(CreativeState.READY);
                            // The incoming ad takes the stored profile's group info, and the first
                            // matching profile ends the search.
                            ad.groupInfo = existAd.getGroupInfo();
                            String campaignId = ad.hashKey;
                            int readyState = CreativeState.READY.ordinal();
                            CreativeStatus campaignState = campaignManager.states.get(campaignId);
                            // A missing CreativeStatus skips persisting but keeps the ad valid.
                            if (campaignState != null) {
                                campaignState.state = readyState;
                                campaignState.reused = reused ? 1 : 0;
                                campaignState.fileSize = assetSize;
                                // Persists the state, reuse flag and file size, passing through
                                // the stored create and update times, retry count and extra info.
                                campaignManager.stateStore.save(campaignId, campaignState.state, campaignState.reused, campaignState.fileSize, campaignState.createTime, campaignState.updateTime, campaignState.retryCount, campaignState.extraInfo);
                            }
                            isExist = true;
                            break;
                        }
                    }
                }
                if (!isExist) {
                    ad.valid = false;
                }
            }

            // props is non-null here, because the unit path builds it whenever it leaves the ad
            // valid and the campaign path always builds it.
            if (ad.valid) {
                AppStateManager appStateManager = scheduler.networkClient;
                EventDispatcher eventDispatcher = scheduler.dispatcher;
                if (appStateManager != null && eventDispatcher != null && ad != null) {
                    // The preview-ready bundle carries the event ordinal under "type" and the ad's
                    // toString under "ADPROFILE".
                    if (appStateManager.hasPadList) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", EventType.TASK_DOWNLOAD_PREVIEW_OK.ordinal());
                        bundle.putString("ADPROFILE", ad.toString());
                        eventDispatcher.dispatch(bundle);
                    }
                }

                if (scheduler.notifier != null) {
                    scheduler.notifier.onResult(ad, SchedulerSignal.PROFILE_READY);
                }

                Bundle fetchBundle = new Bundle();
                fetchBundle.putInt("type", EventType.AD_FETCH.ordinal());
                fetchBundle.putInt("unit_id", ad.getUnitId());
                fetchBundle.putString("props", props.toString());
                scheduler.dispatcher.dispatch(fetchBundle);
            }

        }
    }
}
