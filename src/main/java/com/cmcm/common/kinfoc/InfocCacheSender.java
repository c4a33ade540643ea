/*
 * Sends event records at once or caches them on disk, and later replays the cache. sendOrCache
 * chooses between submitting to the dispatcher, saving to a file, or neither, based on
 * connectivity, Wi-Fi and the force flag. flushCache walks the infoc or infoc_force directory,
 * merges records built for the current version code into batches, resends the rest one at a time,
 * and deletes stale or unreadable files. Outcomes go to InfocCacheCallback, which removes
 * delivered files.
 */
package com.cmcm.common.kinfoc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvelor.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class InfocCacheSender {
    boolean cacheEnabled = true;
    ExecutorService executor;
    private SendCallback callback = new InfocCacheCallback(this);
    Runnable sendScheduler = new SendScheduler(this);
    Context mContext = null;
    BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean keepSentFiles = true;
    long maxCacheDays = 0;
    BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    private ControlConfig config = null;
    private Dispatcher sender = null;

    public InfocCacheSender(Context context, ControlConfig controlConfig) {
        this.config = controlConfig;
        if (context != null) {
            this.mContext = context;
        }
        // The single-thread executor is handed to the dispatcher and also runs SendTask through
        // SendScheduler, so the work queued on it runs one task at a time.
        this.executor = Executors.newFixedThreadPool(1);
        this.sender = new ExecutorDispatcher();
        this.sender.setExecutor(this.executor);
    }

    /**
     * Returns false when the arguments are missing or the record was saved to disk. It returns
     * true when the record was submitted, or when it was neither sent nor saved because it already
     * has a cache time or caching is off.
     */
    final boolean sendOrCache(byte[] data, String tagKey, boolean isForceSend, long cacheTime) {
        if (this.mContext == null || tagKey == null || data == null) {
            return false;
        }
        if (!AppUtils.isNetworkAvailable(this.mContext)) {
            // A nonzero cache time marks a record that came from the cache and still has its file,
            // so it is not saved again.
            if (cacheTime == 0 && this.cacheEnabled) {
                IoUtils.saveToFile(data, tagKey, isForceSend);
                return false;
            }
            return true;
        }
        PendingData pendingData = new PendingData();
        pendingData.mData = data;
        pendingData.key = tagKey;
        pendingData.sent = isForceSend;
        pendingData.mCacheTime = cacheTime;
        String serverUrl = this.config.getServerUrl(tagKey);
        // Force records go out on any network; other records are submitted only on Wi-Fi.
        if (isForceSend) {
            this.sender.submit(pendingData, serverUrl, this.callback);
        } else if (AppUtils.isWifi(this.mContext)) {
            this.sender.submit(pendingData, serverUrl, this.callback);
        } else if (cacheTime == 0 && this.cacheEnabled) {
            IoUtils.saveToFile(data, tagKey, false);
            return false;
        }
        return true;
    }

    /**
     * Callers reach this from SendTask on the executor thread, which absorbs the one-second pause
     * taken after each file.
     */
    public final void flushCache(boolean isForceSend) {
        if (this.mContext == null) {
            return;
        }
        String subDir = isForceSend ? "infoc_force" : "infoc";
        ByteArrayOutputStream bos = null;
        try {
            String path = com.alterel.util.FileUtils.getFilesDirPath();
            File dir = new File(path + File.separatorChar + subDir);
            if (!dir.exists() || !dir.isDirectory()) {
                return;
            }
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            KInfocClient infocClient = KInfocClient.getInstance();
            if (infocClient == null) {
                return;
            }
            infocClient.setPublicDataProvider(new PublicDataBuilder());
            // privSize is the length of the head and public-data prefix that each cached record
            // carries; it is stripped before a body joins a batch.
            int privSize = infocClient.getHeadAndPublicDataSize(infocClient.publicData);
            List<String> tags = new ArrayList<>();
            bos = new ByteArrayOutputStream();
            int bytes = 0;
            int verCode = DeviceInfo.getVersionCode(this.mContext);
            for (int i = 0; i < files.length; i++) {
                File msg = files[i];
                String fileName = msg.getName();
                if (!msg.isFile()) {
                    continue;
                }
                // File names take the form tag_cachetime plus a four-character extension, so
                // "act_1700.ich" yields tag "act" and cache time 1700.
                int sep = fileName.lastIndexOf('_');
                if (sep == -1) {
                    continue;
                }
                String tag = fileName.substring(0, sep);
                long cacheTime = InfocUtils.parseLongOrZero(fileName.substring(sep + 1, fileName.length() - 4));
                boolean forSend;
                // A file whose time part does not parse gets cache time zero and is skipped
                // without being deleted.
                if (msg != null && cacheTime != 0) {
                    if (!this.keepSentFiles) {
                        msg.delete();
                        forSend = false;
                    } else if (this.maxCacheDays > 0
                            && (long) ((System.currentTimeMillis() - cacheTime) / 86400000L + 0.5) >= this.maxCacheDays) {
                        // cached record is older than the allowed number of days
                        msg.delete();
                        forSend = false;
                    } else {
                        forSend = true;
                    }
                } else {
                    forSend = false;
                }
                if (!forSend) {
                    continue;
                }
                byte[] binData = IoUtils.readFile(msg);
                // A file that cannot be read, or is too short to hold the version code, is dropped.
                if (binData == null || binData.length < 36) {
                    msg.delete();
                    continue;
                }
                // little-endian version code stored at offset 32 of the record
                byte[] version = new byte[4];
                // Records reaching here hold at least 36 bytes.
                System.arraycopy(binData, 32, version, 0, 4);
                int netVersion = (version[0] & 0xff) | ((version[1] << 8) & 0xff00) | ((version[2] << 24) >>> 8);
                // A record built for the current version code joins the batch without its prefix.
                // Any other record is resent alone through sendOrCache with its own cache time.
                if (((version[3] << 24) | netVersion) == verCode && privSize > 0) {
                    int len = binData.length - privSize;
                    // A record no longer than the prefix has no body to send.
                    if (len <= 0) {
                        msg.delete();
                        continue;
                    }
                    bos.write(binData, privSize, len);
                    bytes += len;
                    tags.add(fileName);
                } else {
                    sendOrCache(binData, tag, isForceSend, cacheTime);
                }
                // Normal files are removed once queued. Force files stay until InfocCacheCallback
                // deletes them after a successful upload.
                if (!isForceSend) {
                    msg.delete();
                }
                // A batch goes out once the bodies exceed 3072 bytes; for example, four 1000-byte
                // bodies reach 4000 after the fourth file and trigger a send.
                if (bytes > 3072) {
                    byte[] send = bos.toByteArray();
                    sendBatch(isForceSend, infocClient, send, tags);
                    bytes = 0;
                    bos.close();
                    bos = new ByteArrayOutputStream();
                    tags.clear();
                }
                Thread.sleep(1000L);
            }
            // Whatever remains below the threshold after the loop is sent as a final batch.
            if (tags.size() > 0) {
                sendBatch(isForceSend, infocClient, bos.toByteArray(), tags);
                bos.close();
                tags.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Wraps the concatenated bodies with the client's head and public data for the record count,
     * and submits them to the URL for the public name.
     */
    private void sendBatch(boolean isForceSend, KInfocClient infocClient, byte[] data, List<String> tags) {
        if (tags.size() == 0) {
            return;
        }
        String serverUrl = this.config.getServerUrl(this.config.getPublicName());
        byte[] batchData = infocClient.getAllData(data, tags.size(), infocClient.publicData);
        PendingData pendingData = new PendingData();
        pendingData.mData = batchData;
        pendingData.sent = isForceSend;
        pendingData.failed = true;
        // The tags are copied because the caller clears its list right after this returns.
        pendingData.tags = new ArrayList<>(tags);
        pendingData.mCacheTime = System.currentTimeMillis();
        this.sender.submit(pendingData, serverUrl, this.callback);
    }
}
