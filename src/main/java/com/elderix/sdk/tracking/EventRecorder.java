/*
 * Collects event JSON objects built by newEvent and appends each as one line to events.log,
 * holding lines in memory until configure supplies a folder. flush posts an upload to the handler;
 * upload moves the file aside under the lock, sends its lines as one JSON array outside the lock,
 * and either deletes the batch or appends it back for a later try. All access to the file and the
 * in-memory list goes through this object's lock.
 */
package com.elderix.sdk.tracking;

import android.os.Handler;

import com.elderix.sdk.callback.SessionContext;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.net.PostRequestTask;
import com.elderix.sdk.net.TextCallback;
import com.elderix.sdk.source.DefaultSource;
import com.elderix.sdk.state.AppStateManager;
import com.elderix.sdk.util.FileUtil;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Records the SDK's events: each event is kept as one JSON line in the events folder and uploaded
 * with the others to the serving config's event URL, on the scheduler's thread. An urgent event
 * uploads the batch at once; so does a change to a known network. Offline, events wait.
 */
public class EventRecorder {

    static final String EVENT_FILE = "events.log";

    /**
     * Source of the device key and client id stamped on new events; when null they are left out.
     */
    public AppStateManager preferences = null;

    /**
     * When true, flush does nothing and events keep accumulating in the file.
     */
    public boolean offline = false;

    public DefaultSource logSource = null;

    Handler handler = null;
    ServingConfig settings = null;
    File eventDir = null;
    SessionContext session = null;
    boolean debug = false;

    /**
     * Lines recorded before a folder is known, in recording order; guarded by this object's lock.
     */
    private final List<String> unsaved = new ArrayList<String>();

    /**
     * Sets the thread, config and folder the recorder works with; events recorded before are
     * written to the folder now.
     */
    public synchronized void configure(Handler handler, ServingConfig settings, File eventDir,
                                       SessionContext session, boolean debug) {
        this.handler = handler;
        this.settings = settings;
        this.eventDir = eventDir;
        this.session = session;
        this.debug = debug;
        // Buffered lines are written in order only once a folder is set; with a null folder they
        // stay buffered for a later call.
        if (eventDir != null && !this.unsaved.isEmpty()) {
            for (String line : this.unsaved) {
                append(line);
            }
            this.unsaved.clear();
        }
    }

    public JsonHelper newEvent(AdEventType type, EventOrigin origin) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.name());
            json.put("origin", origin.name());
            // The timestamp is the creation time of the event, not the time it is recorded or
            // uploaded.
            json.put("ts", System.currentTimeMillis());
            if (this.session != null) {
                json.put("session_id", this.session.getSessionId());
            }
            if (this.preferences != null) {
                json.put("device_key", this.preferences.deviceKey);
                json.put("client_id", this.preferences.clientId);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return new JsonHelper(json);
    }

    public synchronized void record(JsonHelper event) {
        String line = event.json.toString();
        if (this.eventDir == null) {
            this.unsaved.add(line);
        } else {
            append(line);
        }
        // An urgent event is stored first, so the upload it starts includes it.
        if (event.urgent) {
            flush();
        }
    }

    /**
     * Uploads the stored events unless offline or no server is known; they are deleted once the
     * server took them.
     */
    public synchronized void flush() {
        if (this.offline || this.handler == null || this.eventDir == null || this.settings == null
                || StringUtils.isEmpty(this.settings.eventUrl)) {
            return;
        }
        // The URL is read now, so a config change after posting does not affect this upload.
        final String url = this.settings.eventUrl;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                upload(url);
            }
        });
    }

    private void append(String line) {
        OutputStream out = null;
        try {
            this.eventDir.mkdirs();
            // Opened in append mode, with mkdirs first so a deleted folder is recreated; a write
            // error is logged and the line is lost.
            out = new FileOutputStream(new File(this.eventDir, EVENT_FILE), true);
            out.write((line + "\n").getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    void upload(String url) {
        File sending;
        synchronized (this) {
            File file = new File(this.eventDir, EVENT_FILE);
            if (!file.exists()) {
                return;
            }
            // Renaming the file under the lock lets new events go to a fresh events.log while this
            // batch is sent.
            sending = new File(this.eventDir, "sending_" + System.currentTimeMillis() + ".log");
            if (!file.renameTo(sending)) {
                return;
            }
        }
        String content = FileUtil.read(sending.getPath());
        final boolean[] sent = new boolean[1];
        try {
            JSONArray events = new JSONArray();
            for (String line : String.valueOf(content).split("\n")) {
                // Blank lines are skipped, and lines that do not parse are logged and left out of
                // the body, though they stay in the batch content.
                if (line.length() > 0) {
                    try {
                        events.put(new JSONObject(line));
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }
            }
            JSONObject body = new JSONObject();
            body.put("events", events);
            new PostRequestTask(url, body.toString(), new TextCallback() {
                @Override
                public void onSuccess(String result) {
                    sent[0] = true;
                }

                @Override
                public void onError(int error) {
                }
            }, Collections.singletonMap("Content-Type", "application/json")).run();
        } catch (Exception e) {
            Logger.e(e);
        }
        synchronized (this) {
            // The flag is read after run returns, so only a success reported during that call
            // deletes the batch.
            if (sent[0]) {
                sending.delete();
            } else if (content != null) {
                // A failed batch is appended back after any events recorded meanwhile; the
                // trailing newline is cut because append adds one, e.g. "a\nb\n" is written as
                // "a\nb" plus a newline.
                append(content.endsWith("\n") ? content.substring(0, content.length() - 1) : content);
                sending.delete();
            }
        }
    }
}
