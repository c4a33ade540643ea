/*
 * Chooses and loads the JSON layout description and Lottie animations for a dynamic screen-saver
 * UI, trying a downloaded copy first and falling back to bundled assets or to no dynamic views at
 * all. buildDynamicView drives the flow: resolveJsonInfo decides the source and reads the text
 * into a ResourceInfo, parseFragmentJson turns that text into a JSONObject, and the result is
 * built into views and passed to a LayoutBinder. Downloaded resources sit under rootPath in one
 * folder per url, and isInfoValid checks that folder's config.json against the app version code.
 * The loadType carried by ResourceInfo steers the branches: 1 means no json, 2 means a bundled
 * asset, 3 means the download folder. Decisions append short codes to a LoadStats trace and are
 * recorded through ScreenSaverPrefs.
 */
package com.drarivik.animcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.animcache.stats.LoadStats;
import com.drarivik.animcache.stats.LoadTimeStats;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.screensavershared.dependence.ScreenSaverSharedCache;
import com.norrivel.DynamicProperty;
import com.norrivel.DynamicView;
import com.norrivel.holder.DynamicTitleHolder;
import com.ixvatra.security.AppContext;
import com.talvelor.util.FileUtils;
import com.airbnb.lottie.LottieComposition;

import com.airbnb.lottie.LottieImageAsset;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicManager {

    public static DynamicManager instance;
    /**
     * Download state per url string; resolveJsonInfo continues with a fresh cloud url only when
     * its entry exists and its cached flag is set, and isInfoValid sets or clears that flag on
     * whatever RemoteResource it is given.
     */
    public ConcurrentHashMap<String, RemoteResource> infoMap = new ConcurrentHashMap<>();
    /**
     * When set, loadDynamicInfo won't start parsing a cloud animation and reports "user terminal"
     * to its callback instead; the AtomicBoolean lets setUserTerminal change it from another
     * thread.
     */
    private AtomicBoolean userTerminal = new AtomicBoolean(false);
    public LoadTimeStats statsReporter = new LoadTimeStats();

    public ConcurrentHashMap<String, LottieComposition> lottieInfoMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, View> viewMap = new ConcurrentHashMap<>();
    /**
     * Absolute path of the "dynamic" folder under the app files dir, computed once in the
     * constructor; null when no Context was available then.
     */
    public String rootPath;

    /**
     * Lazily creates the shared instance on first call, checking again inside the class lock; the
     * static helpers below reach instance state such as rootPath and infoMap through this.
     */
    public static DynamicManager getInstance() {
        if (instance == null) {
            synchronized (DynamicManager.class) {
                if (instance == null) {
                    instance = new DynamicManager();
                }
            }
        }
        return instance;
    }

    /**
     * Resolving rootPath here requires AppContext to hold a Context by the time the singleton is
     * first created; otherwise rootPath stays null for the life of the instance.
     */
    public DynamicManager() {
        rootPath = getRootPath(AppContext.getContext());
    }

    /**
     * Returns the files dir's "dynamic" subfolder, creating it if absent, or null without a
     * Context. When FileUtils gives an empty path, /data/data/<package>/files is used instead; the
     * mkdir result isn't checked, so the path is returned even if creation failed.
     */
    private static String getRootPath(Context context) {
        if (context == null) {
            return null;
        }
        // 默认存放目录
        String root = FileUtils.getFilesDirPath(context);
        if (TextUtils.isEmpty(root)) {
            root = "/data/data/" + context.getPackageName() + "/files";
        }
        File defaultFilePath = new File(root + File.separator + "dynamic");
        if (!defaultFilePath.exists()) {
            defaultFilePath.mkdir();
        }
        root = defaultFilePath.getAbsolutePath();
        Log.d("LOTTIE", "getRootPath:" + root);
        return root;
    }

    /**
     * Reads a bundled asset named name + variant + startName, e.g. "screensaver4fragment" + 2 +
     * ".json" gives "screensaver4fragment2.json", and wraps the text in a new ResourceInfo. With a
     * passed info marked isLocal, a url of "1" or "2" picks the variant and any other url keeps
     * the shared value as is; without one, a shared value outside 1..2 becomes 1. Read failures
     * don't throw: the text stays empty and the reason is added to errorMessage, a local String,
     * so the caller's own message object doesn't change.
     */
    private static ResourceInfo loadLocalJson(String name, String startName, String errorMessage,
                                              ResourceInfo dynamicUsedInfo) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        int localAB = ScreenSaverSharedCache.getDynamicUiLocalAb();
        if (dynamicUsedInfo != null && (dynamicUsedInfo.isLocal)) {
            String url = dynamicUsedInfo.url;
            if (url.equals("1") || url.equals("2")) {
                localAB = Integer.parseInt(url);
            }
        } else if (localAB > 2 || localAB <= 0) {
            localAB = 1;
        }
        String localFileName = name + String.valueOf(localAB) + startName;
        try {
            inputStream = AppContext.getContext().getResources().getAssets().open(localFileName);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            // Lines are appended without their line breaks; JSON needs none between tokens.
            while ((line = bufferedReader.readLine()) != null)
                stringBuilder.append(line);

        } catch (Exception e) {
            errorMessage += " read local file error : " + e.getMessage();
            Log.e("LOTTIE", errorMessage);
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                Log.e("LOTTIE", "close local file error : " + e.getMessage());
            }

        }
        // An empty read marks the result as 1 (no usable json) and any text as 2; the text isn't
        // parsed here, so invalid json still yields 2 and is caught later by parseFragmentJson.
        int lotType = 0;
        Log.d("Dynamic", "json from local: " + stringBuilder);
        if (TextUtils.isEmpty(stringBuilder)) {
            lotType = 1;
        } else {
            lotType = 2;
        }
        ScreenSaverPrefs.getInstance(AppContext.getContext()).recordDynamicUiInfo(name,
                lotType, localAB, null, errorMessage);
        ResourceInfo dynamicUiInfo = new ResourceInfo();
        dynamicUiInfo.loadType = lotType;
        // In this result cachePath carries the accumulated error text, not a file path;
        // parseFragmentJson later appends more to it.
        dynamicUiInfo.cachePath = errorMessage;
        dynamicUiInfo.tag = stringBuilder.toString();
        // url holds the chosen variant number as a string, so a later loadDynamicInfo or a reload
        // through this method picks the same asset variant.
        dynamicUiInfo.url = String.valueOf(localAB);
        // isLocal is copied so that a parseFragmentJson failure on this result takes its local
        // branch instead of resolving from the cloud again.
        if (dynamicUsedInfo != null) {
            dynamicUiInfo.isLocal = dynamicUsedInfo.isLocal;
        }
        return dynamicUiInfo;
    }

    /**
     * Parses the info's tag text into its config and, on failure, looks for another source: an
     * info not marked isLocal is re-resolved through resolveJsonInfo with isUsed true for the
     * fixed name "screensaver4fragment", and text that still won't parse drops by loadType, where
     * 3 reloads the bundled asset and 2 or 1 become 1. The returned object may be the passed info
     * or a new one; its config stays null unless some parse succeeded, and error text is appended
     * to cachePath.
     */
    private static ResourceInfo parseFragmentJson(ResourceInfo dynamicUsedInfo, LoadStats aTraceBuilder) {
        ResourceInfo dynamicUiInfo = dynamicUsedInfo;
        StringBuilder errorMessage = new StringBuilder();
        JSONObject json = null;
        try {
            json = new JSONObject(dynamicUiInfo.tag);
            aTraceBuilder.appendTrace("1,");
        } catch (Exception e) {
            Log.e("LOTTIE", "fragment to Json error : isUsed " + dynamicUiInfo.isLocal + "lodeType:" + dynamicUiInfo.loadType + " ex:" + e.getMessage());
            errorMessage.append("fragment to Json error : " + e.getMessage());
            if (!(dynamicUiInfo.isLocal)) {
                // isUsed true makes resolveJsonInfo start from the last real-used info saved in
                // prefs rather than the shared download url.
                dynamicUiInfo = getInstance().resolveJsonInfo("screensaver4fragment",
                        ".json", null, true, aTraceBuilder);
                String content = dynamicUiInfo.tag;
                aTraceBuilder.appendTrace("2,");
                try {
                    json = new JSONObject(content);
                    aTraceBuilder.appendTrace("3,");
                } catch (Exception e1) {
                    if (dynamicUiInfo.loadType == 3) {
                        errorMessage.append("type is cloud,last used but is null");
                        dynamicUiInfo = DynamicManager.getInstance().loadLocalJson("screensaver4fragment",
                                ".json", errorMessage.toString(), dynamicUiInfo);
                        // parseTagJson returns null instead of throwing, so a bad bundled asset
                        // leaves config null rather than escaping this catch block.
                        json = parseTagJson(dynamicUiInfo.tag);
                        aTraceBuilder.appendTrace("4,");
                    } else if (dynamicUiInfo.loadType == 2) {
                        errorMessage.append("type is local,last used but is null");
                        // Type 2 text that can't be parsed is downgraded to 1, so buildDynamicView
                        // binds no dynamic views for it.
                        dynamicUiInfo.loadType = 1;
                        aTraceBuilder.appendTrace("5,");
                    } else if (dynamicUiInfo.loadType == 1) {
                        dynamicUiInfo.loadType = 1;
                        aTraceBuilder.appendTrace("6,");
                    }
                }
            } else {
                if (dynamicUiInfo.loadType == 3) {
                    errorMessage.append("type is cloud,last used but is null");
                    dynamicUiInfo = DynamicManager.getInstance().loadLocalJson("screensaver4fragment",
                            ".json", errorMessage.toString(), dynamicUiInfo);
                    json = parseTagJson(dynamicUiInfo.tag);
                    aTraceBuilder.appendTrace("7,");
                } else if (dynamicUiInfo.loadType == 2) {
                    errorMessage.append("type is local,last used but is null");
                    dynamicUiInfo.loadType = 1;
                    aTraceBuilder.appendTrace("8,");
                } else if (dynamicUiInfo.loadType == 1) {
                    dynamicUiInfo.loadType = 1;
                    aTraceBuilder.appendTrace("9,");
                }
            }
        }
        dynamicUiInfo.config = json;
        dynamicUiInfo.cachePath += errorMessage.toString();
        return dynamicUiInfo;
    }

    /**
     * Parses without throwing; any exception during parsing gives null.
     */
    private static JSONObject parseTagJson(String tag) {
        try {
            return new JSONObject(tag);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads json text for an info already chosen by the caller, without consulting the shared load
     * type or isInfoValid: loadType 2 reads the bundled asset, any other type reads name +
     * startName from the url's download folder. A missing folder, a missing file or an empty read
     * falls back to the bundled asset, and each outcome is recorded in ScreenSaverPrefs. The
     * passed info must be non-null, and its url non-null whenever loadType isn't 2, since
     * url.hashCode() is called on it.
     */
    public final ResourceInfo fetchJsonInfo(String name,
                                            String startName, ResourceInfo dynamicUsedInfo, LoadStats aTraceBuilder) {
        Context context = AppContext.getContext();
        StringBuilder jsonStringBuilder = new StringBuilder();
        StringBuilder errorMessage = new StringBuilder();
        ResourceInfo dynamicUiInfo = dynamicUsedInfo;
        if (dynamicUiInfo.loadType == 2) {
            aTraceBuilder.appendTrace("1,");
            dynamicUiInfo = DynamicManager.getInstance().loadLocalJson(name, startName, errorMessage.toString(),
                    dynamicUiInfo);
        } else {
            String url = dynamicUiInfo.url;
            // Download folders are named by the absolute hash of the url, e.g. a url hashing to
            // -123 maps to rootPath/123; resolveJsonInfo, loadDynamicInfo and isInfoValid use the
            // same naming.
            File urlPath = new File(rootPath, "" + Math.abs(url.hashCode()));
            if (!urlPath.exists()) {
                errorMessage.append("url file not exist");
                aTraceBuilder.appendTrace("2,");
                ResourceInfo localJson = DynamicManager.getInstance().loadLocalJson(name, startName,
                        errorMessage.toString(), dynamicUiInfo);
                ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(name, localJson.loadType,
                        0, null, errorMessage.toString());
                dynamicUiInfo = localJson;
                Log.d("LOTTIE", errorMessage.toString());
            } else {
                // Inside the folder the file is name + startName, e.g.
                // "screensaver4fragment.json", with no variant number unlike the bundled assets.
                File jsonFile = new File(urlPath.getPath(), name + startName);
                if (jsonFile.exists()) {
                    FileInputStream inputStream = null;
                    InputStreamReader inputStreamReader = null;
                    BufferedReader bufferedReader = null;
                    try {
                        inputStream = new FileInputStream(jsonFile);
                        inputStreamReader = new InputStreamReader(inputStream);
                        bufferedReader = new BufferedReader(inputStreamReader);
                        String strLine;
                        while ((strLine = bufferedReader.readLine()) != null) {
                            jsonStringBuilder.append(strLine);
                        }
                    } catch (Exception e) {
                        errorMessage.append("read net failed : " + e.getMessage());
                        Log.e("LOTTIE", errorMessage.toString());
                    } finally {
                        try {
                            if (inputStreamReader != null) {
                                inputStreamReader.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (bufferedReader != null) {
                                bufferedReader.close();
                            }
                        } catch (Exception e) {
                            Log.e("LOTTIE", "close steam error: " + e.getMessage());
                        }

                    }
                    // A file that exists but reads empty, including one whose read threw partway,
                    // is handled like a missing one and replaced by the bundled asset.
                    if (TextUtils.isEmpty(jsonStringBuilder)) {
                        aTraceBuilder.appendTrace("3,");
                        ResourceInfo localJson = DynamicManager.getInstance().loadLocalJson(name, startName,
                                errorMessage.toString(), dynamicUiInfo);
                        ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(name,
                                localJson.loadType, url.hashCode(), null, localJson.cachePath);
                        dynamicUiInfo = localJson;
                    } else {
                        aTraceBuilder.appendTrace("5,");
                        ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(name,
                                dynamicUiInfo.loadType, url.hashCode(), null, errorMessage.toString());
                        Log.d("Dynamic", "json from net: " + jsonStringBuilder);
                        // On success the passed object itself is updated and returned, keeping the
                        // loadType it came in with.
                        dynamicUiInfo.cachePath = errorMessage.toString();
                        dynamicUiInfo.tag = jsonStringBuilder.toString();
                        dynamicUiInfo.url = url;
                    }
                } else {
                    aTraceBuilder.appendTrace("4");
                    errorMessage.append("json File is not exist");
                    Log.d("LOTTIE", "read local because json File is not exist");
                    errorMessage.append(" need to use last json, but last json file is not exist");
                    dynamicUiInfo = DynamicManager.getInstance().loadLocalJson(name, startName,
                            errorMessage.toString(), dynamicUiInfo);
                    // This branch records type 2 whatever loadType loadLocalJson actually
                    // returned.
                    ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(name,
                            2, 0, null, errorMessage.toString());

                }
            }
        }
        return dynamicUiInfo;
    }

    /**
     * Decides where the json for name comes from and reads it, returning a ResourceInfo whose
     * loadType tells the outcome. Checks run in order: a low host version or a shared load type of
     * 1 gives type 1 with no text, shared type 2 reads the bundled asset, and other values take
     * the cloud path. With isUsed false the url comes from the shared cache; with isUsed true it
     * comes from the last real-used info in prefs. Cloud failures with isUsed false retry once
     * with isUsed true, which never recurses, so depth is at most one extra call.
     */
    private ResourceInfo resolveJsonInfo(String name,
                                         String startName, String errorMessage, boolean isUsed, LoadStats aTraceBuilder) {

        Context context = AppContext.getContext();
        // A fresh info marked with isUsed; on the isUsed path it is replaced by the stored
        // last-used info.
        ResourceInfo dynamicUiInfo = new ResourceInfo();
        StringBuilder jsonStringBuilder = new StringBuilder();
        StringBuilder errorMessageBuilder = new StringBuilder();
        dynamicUiInfo.isLocal = isUsed;
        aTraceBuilder.appendTrace("Fr:");

        // Hosts below this version code get no dynamic layout; the result carries no text and the
        // reason sits in cachePath.
        if (DependenceHolder.instance.getHostVersionCode() < 51670000) {
            errorMessageBuilder.append("version code is below 5167");
            Log.d("LOTTIE", errorMessageBuilder.toString());
            ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(name, 1, 0,
                    null, errorMessageBuilder.toString());
            dynamicUiInfo.loadType = 1;
            dynamicUiInfo.cachePath = errorMessageBuilder.toString();
            aTraceBuilder.appendTrace("1,");
            return dynamicUiInfo;
        }

        int loadType = ScreenSaverSharedCache.getDynamicUiLoadType();


        if (loadType == 1) {
            Log.d("LOTTIE", "read fail because load type is code");
            // 控制接口下发的loadtype为代码布局时，使用代码默认布局，同时记录一下
            ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(name, 1, 0,
                    null, errorMessageBuilder.toString());
            dynamicUiInfo.loadType = 1;
            dynamicUiInfo.cachePath = errorMessageBuilder.toString();
            aTraceBuilder.appendTrace("2,");
            return dynamicUiInfo;
        }


        // Shared type 2 skips the cloud path entirely and reads the bundled asset variant.
        if (loadType == 2) {
            ResourceInfo localInfo = DynamicManager.getInstance().loadLocalJson(name,
                    startName, errorMessageBuilder.toString(), dynamicUiInfo);
            aTraceBuilder.appendTrace("3,");
            return localInfo;
        }

        // A caller's message is added only after the early exits above, so those results don't
        // carry it; a null message is appended as the text "null".
        errorMessageBuilder.append(errorMessage);
        String url;
        if (isUsed) {
            // Prefs hold the info last really used; marking it isLocal keeps a later
            // parseFragmentJson from re-resolving it.
            dynamicUiInfo = ScreenSaverPrefs.getInstance(AppContext.getContext()).getLastRealUsedInfo();
            if (dynamicUiInfo == null) {
                errorMessageBuilder.append(" need to use last json,but last json is null");
                aTraceBuilder.appendTrace("6,");
                dynamicUiInfo = DynamicManager.getInstance().loadLocalJson(name,
                        startName, errorMessageBuilder.toString(), dynamicUiInfo);
                dynamicUiInfo.isLocal = true;
                return dynamicUiInfo;
            } else {
                if (dynamicUiInfo != null) {
                    dynamicUiInfo.isLocal = true;
                }
                if (dynamicUiInfo.loadType == 3) {
                    // Only the saved url is checked; validity needs its folder, a config.json with
                    // localId 2, and a version entry matching the app.
                    if (isInfoValid(new RemoteResource(dynamicUiInfo.url))) {
                        url = dynamicUiInfo.url;
                        aTraceBuilder.appendTrace("7,");
                        Log.d("LOTTIE", "used last error: "+errorMessageBuilder.toString());
                    } else {
                        aTraceBuilder.appendTrace("8,");
                        errorMessageBuilder.append(" need to use last json but last valid fail");
                        return DynamicManager.getInstance().loadLocalJson(name,
                                startName, errorMessageBuilder.toString(), dynamicUiInfo);
                    }
                } else if (dynamicUiInfo.loadType == 2) {
                    errorMessageBuilder.append(" need to use last json and last is local");
                    aTraceBuilder.appendTrace("9,");
                    return DynamicManager.getInstance().loadLocalJson(name,
                            startName, errorMessageBuilder.toString(), dynamicUiInfo);
                } else {
                    errorMessageBuilder.append(" need to use last json, but last is used code");
                    ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(name, 1, 0,
                            null, errorMessageBuilder.toString());
                    dynamicUiInfo.loadType = 1;
                    dynamicUiInfo.cachePath = errorMessageBuilder.toString();
                    aTraceBuilder.appendTrace("10,");
                    return dynamicUiInfo;
                }
            }
        } else {
            url = ScreenSaverSharedCache.getDynamicUiDownloadUrl();
            if (TextUtils.isEmpty(url)) {
                errorMessageBuilder.append("url is null");
                Log.d("LOTTIE", "read local json because the url is : " + url + "   or the type is local: " + ScreenSaverSharedCache.getDynamicUiLoadType() + "!!!");
                aTraceBuilder.appendTrace("4,");
                // Retries with isUsed true; that call re-runs the version and load-type checks
                // before looking at the saved info.
                return resolveJsonInfo(name,
                        startName, errorMessageBuilder.toString(), true, aTraceBuilder);
            } else {
                // infoMap is the only validity gate for a fresh url; isInfoValid isn't called on
                // this path.
                RemoteResource info = infoMap.get(url);
                if (info == null || !info.cached) {
                    errorMessageBuilder.append("valid error, " +
                            "valid is: " + (info == null ? "info is null" : (info.cached)));
                    Log.d("LOTTIE", "read local because valid error :  info is : " + info + " valid is: " + (info == null ? "info is null" : (info.cached)) + "!!!");
                    aTraceBuilder.appendTrace("5,");
                    return resolveJsonInfo(name,
                            startName, errorMessageBuilder.toString(), true, aTraceBuilder);
                }
            }
        }
        // url is set on both paths that reach here: the saved info's url or the shared download
        // url.
        File urlPath = new File(rootPath, "" + Math.abs(url.hashCode()));
        if (!urlPath.exists()) {
            errorMessageBuilder.append("url file not exist");
            // With isUsed false a missing folder retries through the saved last-used info; with
            // isUsed true it falls back to the bundled asset.
            if (!isUsed) {
                aTraceBuilder.appendTrace("11,");
                dynamicUiInfo = resolveJsonInfo(name,
                        startName, errorMessageBuilder.toString(), true, aTraceBuilder);
            } else {
                aTraceBuilder.appendTrace("12,");
                errorMessageBuilder.append(" need to use last json, but last json folder is not exist");
                ResourceInfo localJson = DynamicManager.getInstance().loadLocalJson(name, startName,
                        errorMessageBuilder.toString(), dynamicUiInfo);
                ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(name, localJson.loadType,
                        0, null, errorMessageBuilder.toString());
                dynamicUiInfo = localJson;
            }
            Log.d("LOTTIE", errorMessageBuilder.toString());
        } else {
            File jsonFile = new File(urlPath.getPath(), name + startName);
            if (jsonFile.exists()) {
                FileInputStream inputStream = null;
                InputStreamReader inputStreamReader = null;
                BufferedReader bufferedReader = null;
                try {
                    inputStream = new FileInputStream(jsonFile);
                    inputStreamReader = new InputStreamReader(inputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);
                    String strLine;
                    while ((strLine = bufferedReader.readLine()) != null) {
                        jsonStringBuilder.append(strLine);
                    }
                } catch (Exception e) {
                    errorMessageBuilder.append("read net failed : " + e.getMessage());
                    Log.e("LOTTIE", errorMessageBuilder.toString());
                } finally {
                    try {
                        if (inputStreamReader != null) {
                            inputStreamReader.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                    } catch (Exception e) {
                        Log.e("LOTTIE", "close steam error: " + e.getMessage());
                    }

                }
                aTraceBuilder.appendTrace("13,");
                // An empty builder means either an empty file or a read that threw partway; the
                // two cases aren't told apart.
                if (TextUtils.isEmpty(jsonStringBuilder)) {
                    //文件在，但是读下来为空
                    if (!isUsed) {
                        aTraceBuilder.appendTrace("14,");
                        dynamicUiInfo = resolveJsonInfo(name, startName,
                                errorMessageBuilder.toString(), true, aTraceBuilder);
                        // Recorded after the retry, so prefs get the retry's loadType paired with
                        // this url's hash.
                        ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(name, dynamicUiInfo.loadType, url.hashCode(),
                                null, errorMessageBuilder.toString());
                    } else {
                        //需要本地的json
                        aTraceBuilder.appendTrace("15,");
                        ResourceInfo localJson = DynamicManager.getInstance().loadLocalJson(name, startName,
                                errorMessageBuilder.toString(), dynamicUiInfo);
                        dynamicUiInfo = localJson;
                        ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(name, dynamicUiInfo.loadType, url.hashCode(),
                                null, dynamicUiInfo.cachePath);
                    }
                } else {
                    // Only a non-empty read from the download folder yields type 3; the text isn't
                    // parsed until parseFragmentJson.
                    dynamicUiInfo.loadType = 3;
                    dynamicUiInfo.cachePath = errorMessageBuilder.toString();
                    dynamicUiInfo.tag = jsonStringBuilder.toString();
                    dynamicUiInfo.url = url;
                    ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(name,
                            dynamicUiInfo.loadType, url.hashCode(), null, errorMessageBuilder.toString());

                    Log.d("Dynamic", "json from net: " + jsonStringBuilder);
                    aTraceBuilder.appendTrace("16,");
                }
            } else {
                errorMessageBuilder.append("json File is not exist");
                Log.d("LOTTIE", "read local because json File is not exist");
                if (!isUsed) {
                    aTraceBuilder.appendTrace("17,");
                    dynamicUiInfo = resolveJsonInfo(name, startName,
                            errorMessageBuilder.toString(), true, aTraceBuilder);
                } else {
                    aTraceBuilder.appendTrace("18,");
                    errorMessageBuilder.append(" need to use last json, but last json file is not exist");
                    ResourceInfo localJson = DynamicManager.getInstance().loadLocalJson(name, startName,
                            errorMessageBuilder.toString(), dynamicUiInfo);
                    // Records type 2 whatever loadLocalJson returned, like the matching branch in
                    // fetchJsonInfo.
                    ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(name, 2,
                            0, null, errorMessageBuilder.toString());
                    dynamicUiInfo = localJson;
                }
            }
        }
        return dynamicUiInfo;
    }

    /**
     * Entry point that builds the dynamic layout and hands it to the binder. bindLayout with null
     * views means the caller falls back to its own layout. When ServiceFlags.dynamicUiEnabled is
     * false, the info stays null and the binder gets "dynamicUsedInfo is null".
     */
    public static void buildDynamicView(String name, final LayoutBinder dynamicView, LoadStats statsReporter) {
        Context context = AppContext.getContext();
        ResourceInfo dynamicUiInfo = null;
        StringBuilder errorMessage = new StringBuilder();
        if (ServiceFlags.dynamicUiEnabled) {
            // The shared trace is cleared so each build starts a fresh breadcrumb; setLoadType
            // returns an object whose appendTrace is chained here.
            statsReporter.trace.delete(0, statsReporter.trace.length());
            statsReporter.setLoadType(0);
            statsReporter.setLoadType(2).appendTrace("A_F");
            dynamicUiInfo = DynamicManager.getInstance().resolveJsonInfo(name, ".json",
                    null, false, statsReporter);
            // Type 1 carries no text, so parsing is skipped and the null config leads to the
            // fallback binding below.
            if (dynamicUiInfo.loadType != 1) {
                dynamicUiInfo = DynamicManager.getInstance().parseFragmentJson(dynamicUiInfo, statsReporter);
            }
        }
        // Dynamic views are built only when parsing produced a config and the type isn't 1.
        if (dynamicUiInfo != null && (dynamicUiInfo.config) != null && (dynamicUiInfo.loadType != 1)) {
            ViewGroup mContentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.f9, null);
            LinearLayout containerLL = mContentView.findViewById(R.id.zj);
            // A null return from createView starts the recovery below; otherwise the inflated
            // root, its LinearLayout container and the created view all go to bindLayout.
            View contentView = DynamicView.createView(context, dynamicUiInfo.config,
                    containerLL, DynamicTitleHolder.class);
            if (contentView == null) {
                statsReporter.appendTrace("11,");
                errorMessage.append("mContentView is null");
                // A bundled-asset layout that fails to build has nothing further to try, so the
                // binder gets null views.
                if (dynamicUiInfo.loadType == 2) {
                    dynamicView.bindLayout(null, null, null, dynamicUiInfo, errorMessage);
                    Log.d("LOTTIE", "create view by xml2");
                    statsReporter.appendTrace("12,");
                } else if (dynamicUiInfo.loadType == 3) {
                    // A cloud layout that failed to build is replaced by the bundled asset,
                    // parsed, and built again into the same container; only a result of type 2 is
                    // built, type 1 binds null views.
                    dynamicUiInfo = DynamicManager.getInstance().loadLocalJson(name, ".json",
                            errorMessage.toString(), dynamicUiInfo);
                    dynamicUiInfo = DynamicManager.getInstance().parseFragmentJson(dynamicUiInfo, statsReporter);
                    if (dynamicUiInfo.loadType == 2) {
                        contentView = DynamicView.createView(context, dynamicUiInfo.config,
                                containerLL, DynamicTitleHolder.class);
                        if (contentView == null) {
                            dynamicView.bindLayout(null, null, null, dynamicUiInfo, errorMessage);
                            statsReporter.appendTrace("13,");
                            Log.d("LOTTIE", "create view by xml3");
                        } else {
                            dynamicView.bindLayout(mContentView, containerLL, contentView, dynamicUiInfo, errorMessage);
                            statsReporter.appendTrace("14,");
                            Log.d("LOTTIE", "create by local json");
                        }
                    } else if (dynamicUiInfo.loadType == 1) {
                        dynamicView.bindLayout(null, null, null, dynamicUiInfo, errorMessage);
                        statsReporter.appendTrace("15,");
                        Log.d("LOTTIE", "create view by xml4");
                    }
                }
                // The final loadType and error text are recorded after any failed createView,
                // whichever branch ran.
                ScreenSaverPrefs.getInstance(AppContext.getContext()).recordDynamicUiInfo(name, dynamicUiInfo.loadType,
                        0, null, errorMessage.toString());
            } else {
                dynamicView.bindLayout(mContentView, containerLL, contentView, dynamicUiInfo, errorMessage);
                statsReporter.appendTrace("16,");
                Log.d("LOTTIE", "create by json");
            }
        } else {
            // The error passed to the binder tells a missing info apart from a missing config.
            if (dynamicUiInfo == null) {
                errorMessage.append("dynamicUsedInfo is null");
            } else {
                if ((dynamicUiInfo.config) == null) {
                    statsReporter.appendTrace("10,");
                    errorMessage.append("jsonObject is null");
                }
            }
            dynamicView.bindLayout(null, null, null, dynamicUiInfo, errorMessage);
            Log.d("LOTTIE", "create view by xml1");
        }
    }

    /**
     * Walks the view tree through nested "views" arrays, so recursion depth follows the json
     * nesting. For each LottieAnimationView entry with a valid ID property, it starts one
     * loadDynamicInfo call using property.getValueString() as the name. The call uses the info's loadType and
     * url, so url "1"/"2" picks the asset variant.
     */
    void loadViewAnimations(ResourceInfo dynamicUiInfo,
                                    JSONObject rootJsonObject, ResourceListener listener, LoadStats aTraceBuilder) {

        // optString yields an empty string when "widget" is absent, so the equals check below
        // never sees null.
        String widget = rootJsonObject.optString("widget");

        JSONArray propertyArray = rootJsonObject.optJSONArray("properties");
        if (propertyArray != null) {
            for (int i = 0; i < propertyArray.length(); i++) {
                DynamicProperty property = new DynamicProperty(propertyArray.optJSONObject(i));
                if (property.isValid() && property.name == DynamicProperty.NAME.ID) {
                    if (widget.equals("com.airbnb.lottie.LottieAnimationView")) {
                        Log.d("LOTTIE", "loadDynamicAnimInfo");
                        aTraceBuilder.appendTrace("_B");
                        String animName = property.getValueString();
                        // The caller's listener is wrapped in a LoadCompleteListener built from
                        // this manager and the animation name, and the property value names the
                        // animation to load.
                        DynamicManager.getInstance().loadDynamicInfo(animName,
                                dynamicUiInfo.loadType, null, dynamicUiInfo.url,
                                new LoadCompleteListener(this, animName, listener), aTraceBuilder
                        );
                    }
                }
            }
        }
        JSONArray viewArray = rootJsonObject.optJSONArray("views");
        if (viewArray != null) {
            for (int i = 0, size = viewArray.length(); i < size; i++) {
                JSONObject itemJsonObject = viewArray.optJSONObject(i);
                // Children are visited after this node's own properties, depth first.
                loadViewAnimations(dynamicUiInfo, itemJsonObject, listener, aTraceBuilder);
            }
        }
    }

    /**
     * Decodes an image asset of a Lottie animation from a folder on disk, returning null for an
     * empty path, a null asset, or a file BitmapFactory can't decode. inDensity declares the
     * source as 160 dpi, Android's baseline density, with inScaled enabled.
     */
    public static Bitmap loadBitmap(String path, LottieImageAsset resource) {
        Bitmap result = null;
        if (!TextUtils.isEmpty(path) && resource != null) {
            String bitmapPath = path + File.separator + resource.getFileName();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = true;
            options.inDensity = 160;
            result = BitmapFactory.decodeFile(bitmapPath, options);
        }
        return result;
    }

    /**
     * Starts loading one Lottie animation by loadType and reports through loadCallback: 2 parses a
     * bundled asset, 3 parses the copy in the url's download folder, and any other value records
     * the type and completes at once with null results. Cloud loading drops back to the bundled
     * asset by calling itself with type 2 when the url is empty or isInfoValid rejects it; later
     * cloud failures go to the CloudLoadCallback's onError instead. For types 2 and 3 parsing is
     * handed to LottieComposition.Factory, which delivers the result to the wrapped callback.
     */
    public final void loadDynamicInfo(String name, int loadType, String errorMessage,
                                      String url, LoadCallback loadCallback, LoadStats aTraceBuilder) {

        Log.d("LOTTIE", "loadDynamicAnimInfo: lastError:" + errorMessage + " " + name + " " + loadType);
        Context context = AppContext.getContext();
        // Trace prefix is the name's last character, or "u" for a null, empty or one-character
        // name; e.g. "bolt2" gives "2", so its local start is traced as "2l0".
        String tag = "u";
        if (!TextUtils.isEmpty(name) && name.length() > 1) {
            tag = name.substring((name.length() - 1));
        }
        switch (loadType) {
            case 2:
                Log.d("LOTTIE", name + " local");
                // Unlike loadLocalJson, the shared variant is clamped first and then a url of "1"
                // or "2" overrides it; e.g. shared 5 with url "2" on name "bolt" loads
                // "bolt2.json".
                int loadAB = ScreenSaverSharedCache.getDynamicUiLocalAb();
                if (loadAB > 2 || loadAB <= 0) {
                    loadAB = 1;
                }
                if (url.equals("1") || url.equals("2")) {
                    loadAB = Integer.parseInt(url);
                }
                aTraceBuilder.appendTrace(tag + "l0");
                String localName = name + loadAB;
                localName += ".json";
                LocalLoadCallback localLoadCallback = new LocalLoadCallback(this, name, context,
                        loadType, loadAB, errorMessage, loadCallback, url, aTraceBuilder);

                Log.d("LOTTIE", "readLocalDynamicInfo:" + localName);
                LottieComposition.Factory.fromAssetFileName(AppContext.getContext(), localName, new ResultAdapter(localLoadCallback));
                break;
            case 3:
                Log.d("LOTTIE", name + " cloud");
                aTraceBuilder.appendTrace(tag + "d0");
                if (TextUtils.isEmpty(url)) {
                    // 云端地址为空时退回本地动画
                    loadType = 2;
                    errorMessage += " cloud url empty";
                    loadDynamicInfo(name, loadType, errorMessage, url, loadCallback, aTraceBuilder);
                    return;
                }
                RemoteResource info = new RemoteResource(url);
                // isInfoValid also records its outcome in this new RemoteResource's cached flag,
                // and the same object is handed to CloudLoadCallback.
                if (!DynamicManager.getInstance().isInfoValid(info)) {
                    loadType = 2;
                    errorMessage += " cloud file invalid";
                    loadDynamicInfo(name, loadType, errorMessage, url, loadCallback, aTraceBuilder);
                    return;
                }
                DynamicManager dynamicManager = DynamicManager.getInstance();
                LoadResultHandler mobvListener = new CloudLoadCallback(this, name, context, loadType,
                        url, info, errorMessage, loadCallback, url, aTraceBuilder);
                Log.d("LOTTIE", "readCloudDynamicInfo:" + url);
                if (TextUtils.isEmpty(url)) {
                    mobvListener.onError("url is empty");
                    break;
                }
                // Same folder naming as resolveJsonInfo; the animation is read from name + ".json"
                // inside it, without a variant number.
                File urlDir = new File(dynamicManager.rootPath, "" + Math.abs(url.hashCode()));
                if (!urlDir.exists()) {
                    mobvListener.onError("url file is not exist");
                    break;
                }
                Log.d("LOTTIE", String.format("readDynamicInfo url=%s\n path=%s", url, urlDir.getAbsolutePath()));
                File jsonFile = new File(urlDir.getPath(), name + ".json");
                if (!jsonFile.exists()) {
                    mobvListener.onError("json file is not exist:" + jsonFile.getAbsolutePath());
                    break;
                }
                try {
                    FileInputStream inputStream = new FileInputStream(jsonFile);
                    // userTerminal is checked only after the folder and file checks pass, so those
                    // errors are reported first even when the flag is set.
                    if (dynamicManager.userTerminal.get()) {
                        mobvListener.onError("user terminal");
                    } else {
                        LottieComposition.Factory.fromInputStream(inputStream, new FileResultAdapter(mobvListener, urlDir));
                    }
                } catch (FileNotFoundException e) {
                    mobvListener.onError(e.getMessage());
                }
                break;
            default:
                Log.d("LOTTIE", name + " code");
                // Any type other than 2 or 3, including 1, is a code layout: nothing is parsed and
                // the callback, if present, receives nulls.
                ScreenSaverPrefs.getInstance(context).recordDynamicUiInfo(name, loadType,
                        0, null, errorMessage);
                if (loadCallback != null) {
                    loadCallback.onLoadComplete(loadType, null, null, null);
                }
                aTraceBuilder.appendTrace(tag + "c0");
                break;
        }

    }

    /**
     * Sets the flag that loadDynamicInfo checks before starting a cloud animation parse; it keeps
     * its value until set again.
     */
    public final void setUserTerminal(boolean userTerminal) {
        this.userTerminal.set(userTerminal);
    }

    /**
     * 这里主要后台进行判断Info信息是否有效，并没有判断json文件是否一定存在
     */
    public final boolean isInfoValid(RemoteResource info) {
        // Returns true only when the url's download folder holds a config.json with localId 2 and
        // a version entry matching the app's version code. A null info returns false untouched;
        // other false results clear info.cached, except a localId other than 2, which returns
        // false and leaves cached as it was.
        if (info == null) {
            Log.d("LOTTIE", "checkValid: info is null");
            return false;
        }
        String url = info.url;
        if (TextUtils.isEmpty(url)) {
            Log.d("LOTTIE", "checkValid: url is null");
            info.cached = false;
            return false;
        }
        File urlDir = new File(rootPath, "" + Math.abs(url.hashCode()));
        if (!urlDir.exists()) {
            Log.d("LOTTIE", "checkValid: url dir not exists");
            info.cached = false;
            return false;
        }
        File jsonFile = new File(urlDir, "config.json");
        if (!jsonFile.exists()) {
            Log.d("LOTTIE", "checkValid: config file not exists");
            info.cached = false;
            return false;
        }
        StringBuilder jsonStringBuilder = new StringBuilder();
        try {
            InputStream inputStream = new FileInputStream(jsonFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                jsonStringBuilder.append(line);
            }
        } catch (FileNotFoundException e) {
            Log.d("LOTTIE", "checkValid: json file not found exception-" + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("LOTTIE", "checkValid: json file read io exception:n-" + e.getMessage());
            e.printStackTrace();
        }
        // The version code needs at least eight characters; characters 0 to 3 form the main number
        // and everything from index 5 the sub number, skipping index 4. E.g. 51700123 gives main
        // 5170 and sub 123.
        String currentVersion = String.valueOf(DependenceHolder.instance.getVersionCode());
        if (currentVersion.length() < 8) {
            Log.d("LOTTIE", "currentVersionError" + currentVersion);
            info.cached = false;
            return false;
        }
        int mainVersion = Integer.valueOf(currentVersion.substring(0, 4));
        int subVersion = Integer.valueOf(currentVersion.substring(5));

        JSONObject contentObject;
        try {
            contentObject = new JSONObject(jsonStringBuilder.toString());
            // resourceId and publishTime are stored into info.resourceId and info.localPath before
            // any check, so they are set even when validation fails.
            int id = contentObject.optInt("resourceId", 0);
            String time = contentObject.optString("publishTime", "0");
            int localId = contentObject.optInt("localId", 1);
            info.resourceId = (id);
            info.localPath = (time);
            if (localId != 2) {
                return false;
            }
            // Entries are tested in order and the first match wins; entries shorter than eight
            // characters are skipped. A "<" entry matches a strictly lower app version and ">" a
            // strictly higher one, comparing main then sub, and a bare entry needs an exact match.
            // E.g. "<51800000" has target main 5180 and sub 0 from "000", so app 5170/123 matches
            // because 5170 is below 5180.
            JSONArray versionArray = contentObject.optJSONArray("version");
            if (versionArray != null) {
                Log.d("LOTTIE", "resource:" + id + " time:" + time + " versions:" + versionArray.toString());
                int size = versionArray.length();
                boolean isValid = false;
                for (int i = 0; i < size; i++) {
                    String version = versionArray.optString(i, "0");
                    if (version.length() < 8) {
                        continue;
                    }
                    if (version.startsWith("<")) {
                        // Integer.valueOf throws NumberFormatException on a slice that isn't a
                        // number, and the JSONException catch below doesn't handle it, so it
                        // reaches the caller.
                        int targetMainVersion = Integer.valueOf(version.substring(1, 5));
                        int targetSubVersion = Integer.valueOf(version.substring(6));
                        if (mainVersion < targetMainVersion) {
                            isValid = true;
                            break;
                        } else if ((mainVersion == targetMainVersion)
                                && (subVersion < targetSubVersion)) {
                            isValid = true;
                            break;
                        }
                    } else if (version.startsWith(">")) {
                        int targetMainVersion = Integer.valueOf(version.substring(1, 5));
                        int targetSubVersion = Integer.valueOf(version.substring(6));
                        if (mainVersion > targetMainVersion) {
                            isValid = true;
                            break;
                        } else if ((mainVersion == targetMainVersion)
                                && (subVersion > targetSubVersion)) {
                            isValid = true;
                            break;
                        }
                    } else {
                        if (version.length() < 8) {
                            continue;
                        }
                        int targetMainVersion = Integer.valueOf(version.substring(0, 4));
                        int targetSubVersion = Integer.valueOf(version.substring(5));
                        if ((mainVersion == targetMainVersion)
                                && (subVersion == targetSubVersion)) {
                            isValid = true;
                            break;
                        }
                    }
                }

                Log.d("LOTTIE", "currentVersion:" + currentVersion + " isValid:" + isValid);
                if (isValid == false) {
                    info.cached = (false);
                    return false;
                }
                // Only this path sets cached to true.
                info.cached = (true);
                return true;
            }
        } catch (JSONException e) {
            Log.d("LOTTIE", "json exception:" + e.getMessage());
            e.printStackTrace();
        }
        // Reached when config.json had no "version" array or its text couldn't be parsed,
        // including an empty read.
        info.cached = (false);
        return false;
    }


}
