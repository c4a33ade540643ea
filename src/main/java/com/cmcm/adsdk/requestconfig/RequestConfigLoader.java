/*
 * Keeps the position config behind a lazily made singleton. init stores the context and database
 * once, and start seeds the database from the built-in defaults when it is empty, parses it, asks
 * the server and schedules the daily refresh. Replies come back through ConfigResponseHandler into
 * saveConfig. Listeners that ask before posConfigMap exists are queued, and notifyPending hands
 * them the config once it is available. Later listeners are served on the background handler
 * through ConfigLoadTask. In both cases the listener gets the position's items, or an empty list.
 */
package com.cmcm.adsdk.requestconfig;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.adsdk.AdConfig;
import com.cmcm.adsdk.db.DatabaseManager;
import com.cmcm.adsdk.requestconfig.data.ConfigGroup;
import com.cmcm.adsdk.requestconfig.data.ConfigItem;
import com.cmcm.adsdk.requestconfig.request.ConfigRequestHandler;
import com.cmcm.adsdk.util.BackgroundExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds the mediation config: the positions and their sources, as stored in ad_sdk.db and
 * refreshed from the config server. Listeners added before the config is loaded wait for it.
 */
public final class RequestConfigLoader {
    private static RequestConfigLoader instance;
    public DatabaseManager configDao;
    /**
     * Written by the config parse and read from loader threads; volatile makes a new map visible
     * without locking. It is null until the first parse, which is what queues listeners.
     */
    public volatile Map<String, ConfigGroup> posConfigMap;
    /**
     * Listeners waiting for the first config; guarded by its own lock.
     */
    private final List<PendingConfigRequest> pending = new ArrayList<>();
    private Context context;

    public static synchronized RequestConfigLoader getInstance() {
        if (instance == null) {
            instance = new RequestConfigLoader();
        }
        return instance;
    }

    public synchronized void init(Context ctx) {
        // Only the first context and database are kept; later calls change nothing.
        if (context == null) {
            context = ctx;
            configDao = DatabaseManager.getInstance(ctx);
        }
    }

    public void start() {
        BackgroundExecutor.handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the background handler, because it reads the database.
                List<ConfigItem> stored = configDao.queryAll();
                String defaults = AdConfig.getDefaultConfig();
                // Defaults are written only into an empty database, so a stored server config is
                // never replaced by them.
                if ((stored == null || stored.isEmpty()) && !TextUtils.isEmpty(defaults)) {
                    configDao.saveAll(parse(defaults));
                }
                // The stored config is parsed before the server is asked, so positions can load
                // from the database even if the request fails.
                BackgroundExecutor.executeTask(new ConfigParseTask(RequestConfigLoader.this));
                requestConfig();
            }
        });
        // Scheduled right away, without waiting for the background work posted above.
        ConfigScheduler.getInstance(context).scheduleDailyRefresh();
    }

    /**
     * Asks the config server for the positions of this app; the reply goes to ConfigResponseHandler.
     */
    public void requestConfig() {
        // The handler is set before the request is posted, so onResponse always finds the current
        // callback.
        ConfigRequestHandler.getInstance().callback = new ConfigResponseHandler(this);
        BackgroundExecutor.handler.post(new Runnable() {
            @Override
            public void run() {
                byte[] body = null;
                try {
                    String url = System.getProperty("chargemaster.adconfig.host", "http://adconfig.example")
                            + "/config?appid=" + URLEncoder.encode(String.valueOf(AdConfig.getAppId()), "UTF-8")
                            + "&channel=" + URLEncoder.encode(String.valueOf(AdConfig.getChannelId()), "UTF-8");
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Ten seconds each for connecting and reading.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Any status other than 200 leaves body null, as does an exception.
                    if (conn.getResponseCode() == 200) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        // Reads in 4096-byte chunks until read returns -1 at end of stream; a
                        // zero-length read would also end the loop.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        body = out.toByteArray();
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called even when the request failed, with null, so saveConfig can still load the
                // stored config when nothing is loaded yet.
                ConfigRequestHandler.getInstance().onResponse(body);
            }
        });
    }

    public void addConfigListener(String posid, ConfigLoadListener listener) {
        // The null check and the add happen under the same lock as notifyPending's copy and clear,
        // so a listener cannot be queued after the queue has been drained.
        synchronized (pending) {
            if (posConfigMap == null) {
                pending.add(new PendingConfigRequest(posid, listener));
                return;
            }
        }
        // Once the config exists, the listener is served asynchronously on the background handler,
        // never inside this call.
        BackgroundExecutor.handler.post(new ConfigLoadTask(this, posid, listener));
    }

    void handleConfigRequest(String posid, ConfigLoadListener listener) {
        Map<String, ConfigGroup> map = posConfigMap;
        ConfigGroup group = map != null ? map.get(posid) : null;
        // A missing map or an unknown position gives an empty list, which the ad loaders report as
        // error 10001.
        listener.onConfigLoaded(posid, group != null ? group.items : Collections.<ConfigItem>emptyList());
    }

    /**
     * Hands the loaded config to every listener that was waiting for it.
     */
    void notifyPending() {
        List<PendingConfigRequest> requests;
        synchronized (pending) {
            // The queue is copied and cleared under the lock, and the listeners run outside it, so
            // their callbacks never hold the lock.
            requests = new ArrayList<>(pending);
            pending.clear();
        }
        // Each queued request is answered with the position it asked for, in the order the
        // requests were added.
        for (PendingConfigRequest request : requests) {
            handleConfigRequest(request.key, request.listener);
        }
    }

    /**
     * Stores a config reply (null when the request failed or the reply had no poslist) and reloads
     * the positions from the database.
     */
    void saveConfig(String json) {
        if (json != null) {
            List<ConfigItem> items = parse(json);
            if (configDao != null) {
                configDao.saveAll(items);
            }
        }
        // A failed request reparses only if nothing was loaded yet, so a config already in memory
        // stays when the server is unreachable.
        if (json != null || posConfigMap == null) {
            BackgroundExecutor.executeTask(new ConfigParseTask(this));
        }
    }

    /**
     * {"poslist":[{"posid":n,"info":[{"name","id","source","placement","weight"}]}]}
     */
    static List<ConfigItem> parse(String json) {
        List<ConfigItem> items = new ArrayList<>();
        try {
            // A missing poslist throws, which ends up in the catch and gives an empty list.
            JSONArray positions = new JSONObject(json).getJSONArray("poslist");
            for (int i = 0; i < positions.length(); i++) {
                JSONObject position = positions.getJSONObject(i);
                JSONArray infos = position.optJSONArray("info");
                // A position without an info array adds no items and does not stop the loop.
                for (int j = 0; infos != null && j < infos.length(); j++) {
                    JSONObject info = infos.getJSONObject(j);
                    ConfigItem item = new ConfigItem();
                    // Every item carries its position's posid; a missing posid throws, which ends
                    // the parse and keeps only the items already read. Example:
                    // {"poslist":[{"posid":7,"info":[{"name":"fb","weight":3}]}]} gives one item
                    // with posid 7, name fb and weight 3, and placement and source set to "" by
                    // optString.
                    item.posid = position.getInt("posid");
                    item.name = info.optString("name");
                    item.id = info.optInt("id");
                    item.source = info.optString("source");
                    item.placement = info.optString("placement");
                    item.weight = info.optInt("weight");
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
