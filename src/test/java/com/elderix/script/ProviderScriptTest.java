/*
 * Runs one provider script from download to callback against two local servers. A JDK HttpServer
 * answers as the ad network: it serves the script, wrapped in JSON, and an ad list, and records
 * each request path. SdkServerStub serves a copy of the SDK data whose ad source is rewritten to
 * list provider 5 with unit 12. After I2WAPI.init, the test pumps the main looper until the
 * script's onAds has stored provider 5's "ads" value. It then checks that value, the order of the
 * network's requests and the stub's ad-source request, and stops both servers in finally.
 */
package com.elderix.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elderix.sdk.ad.CampaignManager;
import com.elderix.sdk.core.SdkManager;
import com.elderix.stub.SdkServerStub;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torrobex.sdk.I2WAPI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The README's example with an ad source that lists an ad network: the SDK downloads the network's
 * script and runs it, the HTTP action it returns goes to the ad network (a JDK server here), and
 * the answer comes back into the script.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderScriptTest {

    /**
     * getAdUnits reads the first unit and returns an HTTP GET action. The URL is built from the
     * provider's host property, and ext carries the unit id to the callback onAds. onAds returns
     * NOP unless the result is OK, joins the ad ids and stores them after the unit id. Ads 7 and 9
     * for unit 12 give "12:7,9".
     */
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

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Synchronized because the server's handler threads add to it while the test thread reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private void serve(HttpServer server, String path, final String body) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                requests.add(exchange.getRequestURI().toString());
                byte[] bytes = body.getBytes("UTF-8");
                // The length sent is that of the UTF-8 bytes, not of the string, so the
                // fixed-length response matches what is written.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
    }

    @Test
    public void adNetworkScriptRunsItsHttpActionAndGetsTheAnswerBack() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress() only after
        // the server is bound.
        HttpServer network = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + network.getAddress().getPort();
        // The script is served inside a JSON object under "script", the same form the Interpreter
        // loads from its file.
        serve(network, "/provider.script", new JSONObject().put("script", SCRIPT).toString());
        serve(network, "/ads", "{\"ads\":[{\"id\":7},{\"id\":9}]}");
        network.start();

        // the stand-in's data, with ad network 5 and its unit 12 in the ad source
        File data = folder.newFolder("sdk-data");
        // Copies the stub's data files into a temporary folder, so the rewrite below never changes
        // the files on disk.
        for (File file : new File("stubs/sdk-data").listFiles()) {
            if (file.isFile()) {
                Files.copy(file.toPath(), new File(data, file.getName()).toPath());
            }
        }
        File adSource = new File(data, "ad_source.json");
        JSONObject source = new JSONObject(new String(Files.readAllBytes(adSource.toPath()), "UTF-8"));
        // Replaces the units and providers wholly. The provider's properties.host is what
        // getProviderProperty({key: 'host'}) returns in the script, and script_url is where the
        // SDK fetches the script.
        source.put("units", new JSONArray().put(new JSONObject().put("unit_id", 12).put("provider_id", 5)));
        source.put("providers", new JSONArray().put(new JSONObject().put("provider_id", 5).put("type", "ADTAG")
                .put("properties", new JSONObject().put("host", base)).put("script_url", base + "/provider.script")
                .put("updated_time", 1)));
        Files.write(adSource.toPath(), source.toString().getBytes("UTF-8"));
        SdkServerStub server = new SdkServerStub(data, new File("stubs/sdk-media"));
        // Set before I2WAPI.init, so the SDK sends its config requests to the stub server.
        System.setProperty("chargemaster.sdk.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the SDK checks its config after a minute of uptime, with room to store its files
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            // Registers free space for the I2WSTORAGE directory, so the SDK finds room for the
            // downloaded files.
            ShadowStatFs.registerStats(app.getDir("I2WSTORAGE", 0), 100000, 100000, 100000);

            I2WAPI.init(app, false, true);

            // config chain, script download, getAdUnits, the ad request and onAds
            CampaignManager manager = null;
            // Polls for up to 15 seconds of wall-clock time, idling the main looper every 20 ms,
            // because the HTTP work runs on other threads and posts its results back to the main
            // thread.
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                // coreHub stays null until the SDK has built it, so the manager is looked up
                // afresh on every pass.
                manager = SdkManager.getInstance(app).coreHub == null ? null : SdkManager.getInstance(app).coreHub.dataManager;
                if (manager != null && !manager.providerStore.getString(5, "ads", "").isEmpty()) {
                    break;
                }
            }
            // The value written by onAds: unit 12 followed by ad ids 7 and 9 from the /ads answer.
            assertEquals("12:7,9", manager.providerStore.getString(5, "ads", ""));
            // The network's first two requests, in order, are the script download and then the ad
            // request whose query comes from the script's URL.
            assertEquals("[/provider.script, /ads?unit=12]", requests.subList(0, 2).toString());
            // The stub must have logged the ad-source request for this device's key; on failure
            // the message lists every request it saw.
            assertTrue(server.requests.toString(), server.requests.contains("GET /adsource/" + SdkManager.getInstance(app).sdkConfig.deviceKey + "/global"));
        } finally {
            // Both servers stop even when an assertion fails, so their threads and ports do not
            // outlive the test.
            server.stop();
            network.stop(0);
        }
    }
}
