package com.elderix.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elderix.sdk.ad.CampaignManager;
import com.elderix.sdk.core.EventDispatcher;
import com.elderix.sdk.core.EventScheduler;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.core.TaskCallback;
import com.elderix.sdk.model.AdGroups;
import com.elderix.sdk.net.DownloadRequester;
import com.elderix.sdk.state.AppStateManager;
import com.elderix.sdk.state.FileStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ad source that lists an ad network starts its script: the SDK downloads and runs it, the HTTP
 * action it returns goes to the ad network (a JDK server here), and the answer comes back into the
 * script.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderScriptTest {

    private static final String SCRIPT = "function getAdUnits(args) {\n"
            + "  var unit = args.units.items[0];\n"
            + "  return {action: 'HTTP', method: 'GET', type: 'JSON', callback: 'onAds', ext: {unit: unit.unit_id},\n"
            + "    url: getProviderProperty({key: 'host'}) + '/ads?unit=' + unit.unit_id};\n"
            + "}\n"
            + "function onAds(args) {\n"
            + "  if (args.result.value != 'OK') return {action: 'NOP'};\n"
            + "  var ids = [];\n"
            + "  for (var i = 0; i < args.data.ads.length; i++) ids.push(args.data.ads[i].id);\n"
            + "  setValue({key: 'ads', value: args.ext.unit + ':' + ids.join(',')});\n"
            + "  emit({type: 'READY'});\n"
            + "  return {action: 'NOP'};\n"
            + "}\n";

    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private void serve(HttpServer server, String path, final String body) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                requests.add(exchange.getRequestURI().toString());
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
    }

    @Test
    public void providerScriptRunsItsHttpActionAndGetsTheAnswerBack() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        serve(server, "/provider.script", new JSONObject().put("script", SCRIPT).toString());
        serve(server, "/ads", "{\"ads\":[{\"id\":7},{\"id\":9}]}");
        server.start();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Context context = RuntimeEnvironment.getApplication();
            EventDispatcher dispatcher = new EventDispatcher();
            final List<Integer> events = Collections.synchronizedList(new ArrayList<Integer>());
            dispatcher.addListener(new TaskCallback() {
                @Override
                public List<EventType> getItems() {
                    return Arrays.asList(EventType.DATA_ADLIST_CHANGED);
                }

                @Override
                public void dispatch(Bundle msg) {
                    events.add(msg.getInt("type"));
                }
            });
            FileStore fileStore = new FileStore(context.getFilesDir() + "/sdk/");
            AppStateManager state = new AppStateManager(context, dispatcher, 0, fileStore);
            state.placementHierarchy = new AdGroups();
            CampaignManager manager = new CampaignManager(state, dispatcher, fileStore);
            manager.handler = new Handler(Looper.getMainLooper());
            manager.scheduler = new EventScheduler(context, dispatcher, state, manager, null, null, executor, null,
                    new DownloadRequester(executor, state), null, null);

            JSONObject provider = new JSONObject().put("provider_id", 5).put("type", "ADTAG")
                    .put("properties", new JSONObject().put("host", base))
                    .put("script_url", base + "/provider.script").put("updated_time", 1);
            JSONObject unit = new JSONObject().put("unit_id", 12).put("provider_id", 5);
            assertTrue(manager.applyAdSource(new JSONObject().put("items", new JSONArray())
                    .put("units", new JSONArray().put(unit)).put("providers", new JSONArray().put(provider))));

            // download, getAdUnits, the ad request and onAds each hop between the worker and the main looper
            for (long end = System.currentTimeMillis() + 10000; manager.providerStore.getString(5, "ads", "").isEmpty()
                    && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertEquals("12:7,9", manager.providerStore.getString(5, "ads", ""));
            assertEquals(Arrays.asList("/provider.script", "/ads?unit=12"), requests);
            // the new ad list, then the script's READY
            assertEquals(Arrays.asList(EventType.DATA_ADLIST_CHANGED.ordinal(), EventType.DATA_ADLIST_CHANGED.ordinal()), events);
        } finally {
            executor.shutdownNow();
            server.stop(0);
        }
    }
}
