/*
 * Downloads one queued task per run to its path, resuming a shorter existing file with an HTTP
 * Range request. Before connecting it checks free space and the queue's size budget for files
 * under the storage root, then asks the queue's cache manager whether the file is already there.
 * The connect loop follows redirects itself and retries other non-success responses until the
 * task's retries run out. Results go to the task's listener as onComplete or as onStatus with
 * these codes: 1 file not found, 2 bad redirect or URL, 3 no space, 4 out of attempts or
 * unexpected error, 6 bad checksum or length, 7 I/O error, 8 network changed.
 */
package com.elderix.sdk.net;

import com.elderix.sdk.common.NetworkUtil;
import com.elderix.sdk.util.FileStorage2;
import com.elderix.sdk.util.HttpUtil;
import com.elderix.sdk.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadWorker implements Runnable {
    /**
     * Closes each resource in its own try, so a null or a failure on one does not skip the others.
     */
    private static void closeQuietly(InputStream is, RandomAccessFile raf, HttpURLConnection c) {
        if (is != null) {
            try {
                is.close();
            } catch (Throwable e) {
                // ignore
            }
        }
        if (raf != null) {
            try {
                raf.close();
            } catch (Throwable e) {
                // ignore
            }
        }
        if (c != null) {
            try {
                c.disconnect();
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    @Override
    public final void run() {
        // Null once the active queue is empty, for example after pause; the worker then ends.
        DownloadTask task = this.queue.pollTask();

        if (task != null) {
            // if we got a task to execute, start another worker too
            if (this.queue.hasPending()) {
                this.queue.executor.execute(new DownloadWorker(this.queue));
            }

            DownloadListener listener = task.listener;

            if (listener != null) {
                listener.shouldStart(task);
            }

            InputStream is = null;
            long dataRead = 0;
            byte[] buf = new byte[8192];
            RandomAccessFile raf = null;
            boolean corrupted = false;
            // Taken before totalSize may change to the response's Content-Length, and it alone
            // decides whether a Range header is sent.
            long expectedSize = task.totalSize != -1? task.totalSize : -1;

            try {
                // The space and budget checks apply only to paths under the storage root. A null
                // path throws here and ends in the outer catch with status 4.
                boolean inStorage = task.path.contains(FileStorage2.getStorage(this.queue.context).rootPath);
                if (inStorage && FileStorage2.getFreeSpace(task.path) < this.queue.reserveSize) {
                    Logger.d("no space for download creative (preserved size)");
                    if (listener != null) {
                        listener.onStatus(task, 3, 0);
                    }
                    return;
                }
                // Example: usedSize 90 MB plus totalSize 20 MB is 110 MB, which passes a
                // maxUsedSize of 100 MB, so status 3 is reported and nothing is fetched.
                if (inStorage && this.queue.usedSize + task.totalSize > this.queue.maxUsedSize) {
                    Logger.d("no space for download creative (used size)");
                    if (listener != null) {
                        listener.onStatus(task, 3, 0);
                    }
                    return;
                }

                // Called before isCached; a cached file completes with 0 bytes read and no
                // connection.
                this.queue.cacheManager.waitForFile(task);

                if (this.queue.cacheManager.isCached(task)) {
                    if (listener != null) {
                        listener.onComplete(task, 0);
                    }
                    return;
                }

                File file = new File(task.path);

                // A file shorter than totalSize is resumed from its length. Otherwise
                // createNewFile runs, which does nothing for an existing file, and the offset is
                // 0. With totalSize -1 this test is always false, so nothing is resumed.
                if (file.exists() && file.length() < task.totalSize) {
                    task.downloadedSize = file.length();
                } else {
                    file.createNewFile();
                    task.downloadedSize = 0;
                }

                if (this.queue.cacheManager.isUpToDate(file, task, expectedSize)) {
                    if (listener != null) {
                        listener.onComplete(task, 0);
                    }
                    return;
                }

                // Recorded before connecting so the I/O failure handlers can tell whether the
                // network changed.
                this.queue.networkType = NetworkUtil.getNetworkType(this.queue.context);

                URL url = new URL(task.url);
                HttpURLConnection c = null;

                // each pass is one attempt; redirects give the attempt back
                while (true) {
                    // Checked before each attempt; with the default 3 retries, three non-success
                    // responses end here with status 4.
                    if (task.retries <= 0) {
                        if (listener != null) {
                            listener.onStatus(task, 4, dataRead);
                        }
                        return;
                    }

                    try {
                        Logger.d("%s", task.url);
                        task.retries--;

                        c = (HttpURLConnection)url.openConnection();
                        c.setConnectTimeout(5000);
                        // Allows 5 s to connect and 10 min per read.
                        c.setReadTimeout(600000);
                        c.setRequestMethod("GET");

                        if (this.queue.headers == null) {
                            this.queue.headers = this.queue.headerProvider.getRequestHeaders();
                        }
                        HttpUtil.applyHeaders(this.queue.headers, c);
                        c.setInstanceFollowRedirects(false);
                        if (expectedSize != -1) {
                            // Asks for the rest of the file: holding 1000 of 5000 bytes gives
                            // bytes=1000-4999.
                            c.setRequestProperty("Range", String.format("bytes=%d-%d", task.downloadedSize, expectedSize - 1));
                        }
                        c.connect();
                        int status = c.getResponseCode();

                        // For any 3xx with a location, the old connection is closed and the loop
                        // reconnects there; without a location the task ends with status 2.
                        if (status / 100 == 3) {
                            String location = HttpUtil.getRedirectLocation(c, url.toString());
                            if (location != null) {
                                url = new URL(location);
                                closeQuietly(is, raf, c);
                                task.retries++;
                                continue;
                            }

                            if (listener != null) {
                                listener.onStatus(task, 2, dataRead);
                            }
                            closeQuietly(is, raf, c);
                            return;
                        }

                        // Other statuses close the connection and loop, spending an attempt.
                        if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                            closeQuietly(is, raf, c);
                            continue;
                        }

                        // A value of -1 means the response had no length header, and totalSize is
                        // kept.
                        int contentLength = c.getContentLength();
                        if (contentLength != -1 && task.totalSize != contentLength) {
                            task.totalSize = contentLength;
                        }

                        // A 206 body starts at downloadedSize, so the length check below measures
                        // only this pass. Resuming at 1000 with Content-Length 4000 ends at 5000,
                        // and 5000 - 1000 = 4000 matches.
                        long startOffset = status == HttpURLConnection.HTTP_PARTIAL ? task.downloadedSize : 0;
                        // Mode rwd writes each content update to storage synchronously, and
                        // writing starts at downloadedSize.
                        raf = new RandomAccessFile(file, "rwd");
                        raf.seek(task.downloadedSize);

                        is = c.getInputStream();
                        for (int readed = 0; (readed = is.read(buf)) != -1;) {
                            raf.write(buf, 0, readed);
                            task.downloadedSize += readed;
                            dataRead += readed;

                            // Cancelling only stops reading; the partial file still goes through
                            // the checks and reporting below.
                            if (task.cancelled) {
                                Logger.i("Download task cancel [%s]", task.getFileName());
                                break;
                            }
                        }

                        // The md5 covers the whole file, including bytes from earlier passes.
                        if (task.md5 != null) {
                            String fileMD5 = FileStorage2.getFileMd5(task.path);
                            if (!task.md5.equals(fileMD5)) {
                                corrupted = true;
                            }
                        }

                        // The length is checked only when there is no md5 to compare.
                        if (task.md5 == null && contentLength != -1 && contentLength != task.downloadedSize - startOffset) {
                            corrupted = true;
                        }

                        // The listener hears the result before the streams close and before a bad
                        // file is deleted.
                        if (listener != null) {
                            if (corrupted) {
                                listener.onStatus(task, 6, dataRead);
                            } else {
                                listener.onComplete(task, dataRead);
                            }
                        }
                        closeQuietly(is, raf, c);

                        if (corrupted) {
                            file.delete();
                            return;
                        }
                        // Adds the task's size, not the bytes read this pass, to the budget
                        // checked before downloading.
                        if (task.path.contains(FileStorage2.getStorage(this.queue.context).rootPath)) {
                            this.queue.usedSize += task.totalSize;
                        }

                        Logger.i("Download task success [%s]", task.getFileName());
                        return;
                    } catch (FileNotFoundException e) {
                        Logger.e(e);

                        if (listener != null) {
                            listener.onStatus(task, 1, dataRead);
                        }
                        closeQuietly(is, raf, c);

                        return;
                    } catch (MalformedURLException e) {
                        Logger.e(e);

                        if (listener != null) {
                            listener.onStatus(task, 2, dataRead);
                        }
                        closeQuietly(is, raf, c);

                        return;
                    } catch (IOException e) {
                        Logger.e(e);

                        int failStatus = 7;
                        int net = NetworkUtil.getNetworkType(this.queue.context);
                        Logger.i("Download Failed - network type: %s", NetworkUtil.getNetworkTypeName(net));
                        if (this.queue.networkType != net) {
                            Logger.i("Download Failed [network change: %s --> %s]",
                                    NetworkUtil.getNetworkTypeName(this.queue.networkType), NetworkUtil.getNetworkTypeName(net));
                            this.queue.pause();
                            failStatus = 8;
                            this.queue.networkType = net;
                        }

                        if (listener != null) {
                            listener.onStatus(task, failStatus, dataRead);
                        }
                        closeQuietly(is, raf, c);

                        return;
                    } catch (Throwable e) {
                        Logger.e(e);
                        closeQuietly(is, raf, c);

                        if (task.md5 != null && this.queue.cacheManager.isCached(task)) {
                            Logger.d("[%s] error but has download ok", task.getFileName());

                            if (listener != null) {
                                listener.onComplete(task, dataRead);
                            }
                            return;
                        }

                        file.delete();
                        Logger.tagged("Download", "Failed download - task file path: %s", file.getPath());

                        int net = NetworkUtil.getNetworkType(this.queue.context);
                        Logger.i("Download Failed - network type: %s", NetworkUtil.getNetworkTypeName(net));
                        if (this.queue.networkType != net) {
                            Logger.i("Download Failed [network change: %s --> %s]",
                                    NetworkUtil.getNetworkTypeName(this.queue.networkType), NetworkUtil.getNetworkTypeName(net));
                            this.queue.pause();
                            if (listener != null) {
                                listener.onStatus(task, 8, dataRead);
                            }
                            this.queue.networkType = net;
                            return;
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.e(e);
                if (listener != null) {
                    listener.onStatus(task, 4, dataRead);
                }
            }
        }
    }

    DownloadWorker(DownloadQueue queue) {
        this.queue = queue;
    }

    /**
     * Shared with the workers this one submits.
     */
    private DownloadQueue queue = null;
}
