/*
 * Maps each event bundle back to its EventType through the ordinal stored under "type", then
 * builds a one-line text summary from the keys that event carries. Producers such as
 * SessionLifecycleListener and DownloadTrafficListener write that ordinal. Ad and video events
 * have two key layouts, chosen by unit_id. getItems lists every EventType, and types without their
 * own case fall to a generic summary.
 */
package com.elderix.sdk.core;

import android.os.Bundle;

import com.elderix.sdk.common.NetworkUtil;
import com.elderix.sdk.model.actions.TriggerResponse;

import java.util.Arrays;
import java.util.List;

final class EventLogger implements TaskCallback {
    private SdkManager controller;

    private EventLogger(SdkManager controller) {
        this.controller = controller;
    }

    EventLogger(SdkManager controller, byte unused) {
        this(controller);
    }

    @Override
    public final void dispatch(Bundle bundle) {
        // A missing "type" key reads as 0 and so maps to the first constant; a number past the
        // last constant throws an index exception.
        EventType eventType = EventType.values()[bundle.getInt("type")];
        switch (eventType) {
            case SESSION_END: {
                // Reads the "duration" int that SessionLifecycleListener.onElapsed puts in.
                String.format("SESSION_END : duration(%d)", bundle.getInt("duration"));
                break;
            }
            case AD_EVENT: {
                // unit_id -1 selects the layout with integer "adid" and "ad_version"; any other
                // value, including a missing key read as 0, uses string "ad_id" and int
                // "provider_id".
                if (bundle.getInt("unit_id") == -1) {
                    int adid = bundle.getInt("adid");
                    String campaignId = bundle.getString("campaign_id");
                    int place = bundle.getInt("place");
                    int adVersion = bundle.getInt("ad_version");
                    String creativeId = bundle.getString("creative_id");
                    String placement = bundle.getString("placement");
                    // The response parcelable must be present in both layouts, since its action
                    // and label are read unconditionally.
                    TriggerResponse triggerResponse = (TriggerResponse) bundle.getParcelable("response");
                    String.format("%s : campaignId(%s), adid(%d), adVersion(%d), creativeId(%s), place(%d), placement(%s), action(%s) value(%s)",
                            eventType, campaignId, adid, adVersion, creativeId,
                            place, placement, triggerResponse.getAction(), triggerResponse.getLabel());
                    break;
                }
                String adId = bundle.getString("ad_id");
                String campaignId = bundle.getString("campaign_id");
                int providerId = bundle.getInt("provider_id");
                int place = bundle.getInt("place");
                String creativeId = bundle.getString("creative_id");
                String placement = bundle.getString("placement");
                TriggerResponse triggerResponse = (TriggerResponse) bundle.getParcelable("response");
                String.format("%s : campaignId(%s), providerId(%d), ad_id(%s), creativeId(%s), place(%d), placement(%s), action(%s) value(%s)",
                        eventType, campaignId, providerId, adId, creativeId, place,
                        placement, triggerResponse.getAction(), triggerResponse.getLabel());
                break;
            }
            case VIDEO_VIEW: {
                // Same unit_id split as the ad case, with duration and percentage in place of
                // place and placement.
                if (bundle.getInt("unit_id") == -1) {
                    String campaignId = bundle.getString("campaign_id");
                    int adid = bundle.getInt("adid");
                    int duration = bundle.getInt("duration");
                    int percentage = bundle.getInt("percentage");
                    int adVersion = bundle.getInt("ad_version");
                    String creativeId = bundle.getString("creative_id");
                    String.format("%s : campaignId(%s), adid(%d), adVersion(%d), creativeId(%s), duration(%d), percentage(%d)",
                            eventType, campaignId, adid, adVersion, creativeId,
                            duration, percentage);
                    break;
                }
                String adId = bundle.getString("ad_id");
                String campaignId = bundle.getString("campaign_id");
                int providerId = bundle.getInt("provider_id");
                int duration = bundle.getInt("duration");
                int percentage = bundle.getInt("percentage");
                String creativeId = bundle.getString("creative_id");
                String.format("%s : campaignId(%s), providerId(%d), ad_id(%s), creativeId(%s), duration(%d), percentage(%d)",
                        eventType, campaignId, providerId, adId, creativeId,
                        duration, percentage);
                break;
            }
            case AD_REQUEST: {
                String.format("%s : placement(%s), place(%d)", eventType, bundle.getString("placement"),
                        bundle.getInt("place"));
                break;
            }
            case ACTIVE_PLACEMENT: {
                String[] stringArray = bundle.getStringArray("placement");
                // The placement array is optional here; without it no summary is built.
                if (stringArray != null) {
                    String.format("%s : placement(%s)", eventType, Arrays.toString(stringArray));
                }
                break;
            }
            case EVENT_TRACKING: {
                // Missing event properties are shown as the text NULL.
                String eventProps = bundle.getString("event_props");
                String.format("%s : type(%s), props(%s)", eventType, bundle.getString("event_type"),
                        eventProps == null ? "NULL" : eventProps);
                break;
            }
            case DATA_GEO_CHANGED: {
                // Geo values come from the controller's config, not from the bundle.
                String.format("%s : geo_group_id(%s), geo_id(%s)", eventType,
                        String.valueOf(this.controller.sdkConfig.getGeoGroupId()),
                        String.valueOf(this.controller.sdkConfig.getGeoId()));
                break;
            }
            case NETWORK_CHANGED: {
                // The stored int network type is turned into a readable name by NetworkUtil.
                String.format("%s : type(%s)", eventType, NetworkUtil.getNetworkTypeName(bundle.getInt("network_type")));
                break;
            }
            case DOWNLOAD_STRATEGY_CHANGED: {
                String.format("%s : strategy(%s)", eventType, bundle.getString("download_strategy"));
                break;
            }
            case TASK_ADPREVIEW: {
                String.format("%s : ADID(%d)", eventType, bundle.getInt("adid"));
                break;
            }
            case TASK_SNAPSHOT: {
                String.format("%s : DEBUG_URL(%s)", eventType, bundle.getString("snapshot_url"));
                break;
            }
            case DATA_AUDIENCE_TARGETING_CHANGED: {
                String.format("%s : Tags(%s)", eventType, bundle.getString("audience_targeting_tags"));
                break;
            }
            case PRELOAD_PROCESS: {
                String[] placements = bundle.getStringArray("placement");
                int[] preloadCounts = bundle.getIntArray("preload_count");
                // Both arrays are required; their lengths are not compared.
                if (placements != null && preloadCounts != null) {
                    String.format("%s : placement(%s), counts(%s)", eventType, Arrays.toString(placements),
                            Arrays.toString(preloadCounts));
                }
                break;
            }
            default: {
                // Covers every type without its own case, such as SESSION_START and
                // SDK_DOWNLOAD_TRAFFIC.
                String.format("Receive message[%s]", eventType);
                break;
            }
        }
    }

    @Override
    public final List<EventType> getItems() {
        // Lists every EventType constant in declaration order.
        return Arrays.asList(EventType.values());
    }
}
