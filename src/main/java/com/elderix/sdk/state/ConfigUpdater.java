/*
 * Runs a configuration refresh as a chain of deferred steps that share one UpdateLog. startUpdate
 * claims the updating flag under this object's monitor. It then chains a first converter, the ad
 * serving config step and the placement hierarchy step. Next comes a step that starts the assets,
 * ad source, tag setting and audience tasks together, and last ConfigResultCallback, which clears
 * the flag. Every task method marks its step started. It then either resolves its deferred at once
 * with DOES_NOT_NEED_UPDATE or hands the deferred to a callback. A thrown exception marks the step
 * FAILED and resolves anyway.
 */
package com.elderix.sdk.state;

import android.os.Bundle;
import android.os.Handler;

import com.elderix.deferred.ConversionResult;
import com.elderix.deferred.Promise;
import com.elderix.deferred.impl.Deferred;
import com.elderix.sdk.ad.CampaignManager;
import com.elderix.sdk.ad.HotpatchRunnable;
import com.elderix.sdk.ad.PrepareRunnable;
import com.elderix.sdk.callback.ProgressListener;
import com.elderix.sdk.config.EnvConfig;
import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.core.EventScheduler;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.net.CacheConfig;
import com.elderix.sdk.net.DownloadTask;
import com.elderix.sdk.util.DeviceInfo;
import com.elderix.sdk.util.ErrorReporter;
import com.elderix.sdk.util.FileStorage2;
import com.elderix.sdk.util.LocationUtil;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public final class ConfigUpdater {

	/**
	 * Null until the caller assigns it; startUpdate, resetAndUpdate and most tasks dereference it,
	 * so it must be set before the first run.
	 */
	public EventScheduler context				= null;
	AppStateManager settings				= null;
	ProgressListener infoProvider			= null;

	/**
	 * Single-run guard, read and written only inside blocks or methods synchronized on this
	 * object, so concurrent startUpdate calls start at most one chain.
	 */
	boolean updating						= false;
	/**
	 * Taken from context.handler on the first startUpdate and kept afterwards; the timeout,
	 * ConfigResultCallback and UpdateLog's debug toasts all use it.
	 */
	Handler handler							= null;

	/**
	 * Elapsed-realtime stamp of the last run that ended without network errors; 0 until then.
	 */
	public long lastRefreshElapsed			= 0;

	/**
	 * Posted 30000 ms after each start and removed by ConfigResultCallback, so it only runs if the
	 * chain takes longer than that.
	 */
	Runnable timeoutTask					= new ConfigUpdateNotifier(this);

	public ConfigUpdater(AppStateManager settings, ProgressListener infoProvider) {
		this.settings = settings;
		this.infoProvider = infoProvider;
	}

	// Pipeline state handlers
	// ---------------------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------
	// Geo info
	// -----------------------------------------------------------------------------------

	final ConversionResult<UpdateLog, Object, Object> geoInfoTask(UpdateLog input) {
		// Requests the geo endpoint, built from the server URL plus the last known location if
		// there is one. Without a usable URL it stores an empty geo tag list and reports that no
		// update is needed. In the request branch the deferred goes to GeoInfoCallback and is
		// returned unresolved.
		String geoUrl = null;
		Deferred<UpdateLog, Object, Object> deferred = new Deferred<UpdateLog, Object, Object>();
		Promise promise	= deferred;
		try {
			UpdateLog log	= input;

			log.markStarted(UpdateStep.GEO_INFO);

			if(!this.settings.shouldRefreshGeo()) {
				log.markFinished(UpdateStep.GEO_INFO, StepResult.DOES_NOT_NEED_UPDATE);
				promise = deferred.resolve(log);
			}
			else {
				EventScheduler context = this.context;
				AppStateManager settings = this.settings;
				// If the context, its Android context or settings is missing, geoUrl stays null
				// and the empty-tags branch below runs.
				if(context != null && context.context != null && settings != null) {
					String geoBaseUrl = settings.getServerUrl();
					if(geoBaseUrl != null) {
						// Append the device location when one is known
						double[] location = LocationUtil.getLastLocation(context.context);
						if(location != null) {
							// Locale.US keeps the decimal separator a dot on any device locale;
							// with %f, a location of 52.5, 13.4 appends
							// "?lat=52.500000&long=13.400000".
							geoUrl = String.format(Locale.US, "%s?lat=%f&long=%f", geoBaseUrl, location[0], location[1]);
						}
						else {
							geoUrl = geoBaseUrl;
						}
						if(context != null && context.logger != null) {
							String.format("GeoEndpoint = %s", geoUrl);
						}
					}
				}

				if(geoUrl != null) {
					this.context.assetManager.get(geoUrl, null, new GeoInfoCallback(this, log, deferred));
				}
				else {
					this.settings.saveGeoTags(new ArrayList<String>());

					log.markFinished(UpdateStep.GEO_INFO, StepResult.DOES_NOT_NEED_UPDATE);
					promise = deferred.resolve(log);
				}
			}
		} catch (Throwable e) {
			Logger.e(e);

			// Resolving instead of failing the promise lets later steps run with this step marked
			// FAILED; every task below catches in the same way.
			input.markFinished(UpdateStep.GEO_INFO, StepResult.FAILED);
			deferred.resolve(input);
		}
		return promise;
	}

	// -----------------------------------------------------------------------------------
	// Ad serving config
	// -----------------------------------------------------------------------------------

	final ConversionResult<UpdateLog, Object, Object> adServingConfigTask(UpdateLog input) {
		// Requests the ad serving config with device, app and SDK identifiers in the query, unless
		// settings report that no refresh is due.
		Deferred<UpdateLog, Object, Object> deferred = new Deferred<UpdateLog, Object, Object>();
		Promise promise	= deferred;
		try {
			UpdateLog log	= input;

			log.markStarted(UpdateStep.AD_SERVING_CONFIG);

			if(!this.settings.shouldRefreshServing()) {
				log.markFinished(UpdateStep.AD_SERVING_CONFIG, StepResult.DOES_NOT_NEED_UPDATE);
				promise = deferred.resolve(log);
			}
			else {
				boolean useTestConfig = ServerConfig.isEnabled;

				// Query values in order: crystalId is deviceKey, av the app version, sv the SDK
				// versionCode, gid the geo id, test 1 in test mode else 0, ug the clientId.
				String url = String.format("%s?crystalId=%s&av=%s&sv=%s&gid=%s&test=%s&ug=%s",
						ServerConfig.adConfigUrl,
						settings.deviceKey,
						DeviceInfo.getAppVersion(context.context),
						String.valueOf(EnvConfig.versionCode),
						String.valueOf(settings.getGeoId()),
						String.valueOf(settings.isTestMode() ? 1 : 0),
						settings.clientId
				);

				context.assetManager.get(url, null, new AdServingConfigCallback(this, log, deferred));
			}
		} catch (Throwable e) {
			Logger.e(e);

			input.markFinished(UpdateStep.AD_SERVING_CONFIG, StepResult.FAILED);
			deferred.resolve(input);
		}
		return promise;
	}

	// -----------------------------------------------------------------------------------
	// Assets
	// -----------------------------------------------------------------------------------

	final ConversionResult<UpdateLog, Object, Object> assetsTask(UpdateLog input) {
		// Downloads the assets zip only when a valid serving config with a non-zero timestamp
		// exists and the data asset is not yet ready; each of those checks otherwise ends the step
		// as DOES_NOT_NEED_UPDATE.
		Deferred<UpdateLog, Object, Object> deferred = new Deferred<UpdateLog, Object, Object>();
		Promise promise	= deferred;
		try {
			UpdateLog log	= input;

			log.markStarted(UpdateStep.ASSETS);

			// The null check must come first, since the following branches call isValid and read
			// fields on the same config.
			if(settings.getServingConfig() == null) {
				log.markFinished(UpdateStep.ASSETS, StepResult.DOES_NOT_NEED_UPDATE);
				promise = deferred.resolve(log);
			}
			else if(!settings.getServingConfig().isValid()) {
				log.markFinished(UpdateStep.ASSETS, StepResult.DOES_NOT_NEED_UPDATE);
				promise = deferred.resolve(log);
			}
			else if(settings.getServingConfig().timestamp == 0) {
				log.markFinished(UpdateStep.ASSETS, StepResult.DOES_NOT_NEED_UPDATE);
				promise = deferred.resolve(log);
			}
			else if(settings.isDataAssetReady()) {
				log.markFinished(UpdateStep.ASSETS, StepResult.DOES_NOT_NEED_UPDATE);
				promise = deferred.resolve(log);
			}
			else {
				long startTime = System.currentTimeMillis();

				String assetsUrl = settings.getServingConfig().assetsUrl;

				// A zip left at this path by an earlier download is removed before a new one is
				// queued.
				File zipPkg = new File(FileStorage2.forContext(context.context).basePath + "_assets.zip");
				if(zipPkg.exists()) {
					zipPkg.delete();
				}

				DownloadTask task = new DownloadTask();
				task.config	= CacheConfig.DEFAULT;
				task.url	= assetsUrl;
				task.path	= FileStorage2.forContext(context.context).basePath + "_assets.zip";
				task.listener = new AssetsProgressListener(this, assetsUrl, startTime, log, deferred);

				// The download runs through the queue on context.settings; AssetsProgressListener
				// holds the deferred, so the step ends from that listener, not here.
				context.settings.enqueue(task);
			}
		} catch (Throwable e) {
			Logger.e(e);

			input.markFinished(UpdateStep.ASSETS, StepResult.FAILED);
			deferred.resolve(input);
		}
		return promise;
	}

	// -----------------------------------------------------------------------------------
	// Placement hierarchy
	// -----------------------------------------------------------------------------------

	final ConversionResult<UpdateLog, Object, Object> placementHierarchyTask(UpdateLog input) {
		// Placement step. The hierarchy is keyed by app id under the ad config URL.
		Deferred<UpdateLog, Object, Object> deferred = new Deferred<UpdateLog, Object, Object>();
		Promise promise	= deferred;
		try {
			UpdateLog log	= input;

			log.markStarted(UpdateStep.PLACEMENT_HIERARCHY);

			if(!settings.shouldRefreshPlacement()) {
				log.markFinished(UpdateStep.PLACEMENT_HIERARCHY, StepResult.DOES_NOT_NEED_UPDATE);
				promise = deferred.resolve(log);
			}
			else {
				String key = settings.getAppId();
				// Unlike the other requests, this passes a non-null second argument to
				// assetManager.get: the app id from settings.
				context.assetManager.get(ServerConfig.adConfigUrl, key, new PlacementCallback(this, log, deferred));
			}
		} catch (Throwable e) {
			Logger.e(e);

			input.markFinished(UpdateStep.PLACEMENT_HIERARCHY, StepResult.FAILED);
			deferred.resolve(input);
		}
		return promise;
	}

	// -----------------------------------------------------------------------------------
	// Ad source config
	// -----------------------------------------------------------------------------------

	private ConversionResult<UpdateLog, Object, Object> adSourceConfigTask(UpdateLog input) {
		// Reached only through adSourceConfigWithCallback. When the data manager reports a refresh
		// is due, it requests adSourceUrl/deviceKey/geoGroupId, for example base/k/7 for device
		// key k and group 7.
		Deferred<UpdateLog, Object, Object> deferred = new Deferred<UpdateLog, Object, Object>();
		Promise promise	= deferred;
		try {
			UpdateLog log	= input;

			log.markStarted(UpdateStep.AD_SOURCE_CONFIG);

			if(!context.dataManager.shouldRefreshAdSource()) {
				log.markFinished(UpdateStep.AD_SOURCE_CONFIG, StepResult.DOES_NOT_NEED_UPDATE);
				promise = deferred.resolve(log);
			}
			else {
				// The serving config is read without a null check; a null config throws here and
				// the step is marked FAILED.
				String url = String.format("%s/%s/%s", settings.getServingConfig().adSourceUrl, settings.deviceKey, settings.getGeoGroupId());
				context.assetManager.get(url, null, new AdSourceCallback(this, log, deferred));
			}
		} catch (Throwable e) {
			Logger.e(e);

			input.markFinished(UpdateStep.AD_SOURCE_CONFIG, StepResult.FAILED);
			deferred.resolve(input);
		}
		return promise;
	}

	/**
	 * Wraps adSourceConfigTask in a second deferred, which is what callers receive.
	 * AdSourceResultHandler observes the inner promise and is given this outer deferred. If
	 * observe itself throws, the outer deferred is resolved with the step marked FAILED.
	 */
	final ConversionResult<UpdateLog, Object, Object> adSourceConfigWithCallback(final UpdateLog log) {
		final Deferred<UpdateLog, Object, Object> deferred = new Deferred<UpdateLog, Object, Object>();
		try {
			adSourceConfigTask(log).observe(new AdSourceResultHandler(this, deferred));
		} catch (Throwable e) {
			Logger.e(e);
			log.markFinished(UpdateStep.AD_SOURCE_CONFIG, StepResult.FAILED);
			deferred.resolve(log);
		}
		return deferred;
	}

	// -----------------------------------------------------------------------------------
	// Hotpatch
	// -----------------------------------------------------------------------------------

	final ConversionResult<UpdateLog, Object, Object> hotpatchTask(UpdateLog input) {
		// Skipped when no valid serving config exists or settings.hasPadList is set; otherwise the
		// hotpatch runs through the data manager.
		Deferred<UpdateLog, Object, Object> deferred = new Deferred<UpdateLog, Object, Object>();
		Promise promise	= deferred;
		try {
			UpdateLog log	= input;

			log.markStarted(UpdateStep.HOTPATCH);

			if(settings.getServingConfig() == null || !settings.getServingConfig().isValid() || settings.hasPadList) {
				log.markFinished(UpdateStep.HOTPATCH, StepResult.DOES_NOT_NEED_UPDATE);
				promise = deferred.resolve(log);
			}
			else {
				CampaignManager dataManager = context.dataManager;
				// Installed before load or execute so it is in place when the work reports back;
				// the data manager holds a single pendingCallback, which prepareTask also writes.
				dataManager.pendingCallback = new HotpatchCallback(log, deferred);
				// A data manager that is not ready is loaded instead of having HotpatchRunnable
				// executed directly.
				if(!dataManager.ready) {
					dataManager.load();
				}
				else {
					HotpatchRunnable hotpatch = new HotpatchRunnable(dataManager);
					dataManager.execute(hotpatch);
				}
			}
		} catch (Throwable e) {
			Logger.e(e);

			input.markFinished(UpdateStep.HOTPATCH, StepResult.FAILED);
			deferred.resolve(input);
		}
		return promise;
	}

	// -----------------------------------------------------------------------------------
	// Prepare datamanager
	// -----------------------------------------------------------------------------------

	final ConversionResult<UpdateLog, Object, Object> prepareTask(UpdateLog input) {
		// Same guards and the same pendingCallback slot as hotpatchTask, plus a needsPrepare
		// check, before running PrepareRunnable or loading the data manager.
		Deferred<UpdateLog, Object, Object> deferred = new Deferred<UpdateLog, Object, Object>();
		Promise promise	= deferred;
		try {
			UpdateLog log	= input;

			log.markStarted(UpdateStep.PREPARE);

			if(settings.getServingConfig() == null || !settings.getServingConfig().isValid() || settings.hasPadList) {
				log.markFinished(UpdateStep.PREPARE, StepResult.DOES_NOT_NEED_UPDATE);
				promise = deferred.resolve(log);
			}
			else {
				if(!context.dataManager.needsPrepare()) {
					log.markFinished(UpdateStep.PREPARE, StepResult.DOES_NOT_NEED_UPDATE);
					promise = deferred.resolve(log);
				}
				else {
					CampaignManager dataManager = context.dataManager;
					dataManager.pendingCallback = new PrepareCallback(log, deferred);
					if(!dataManager.ready) {
						dataManager.load();
					}
					else {
						PrepareRunnable prepareRunnable = new PrepareRunnable(dataManager);
						dataManager.execute(prepareRunnable);
					}
				}
			}
		} catch (Throwable e) {
			Logger.e(e);

			input.markFinished(UpdateStep.PREPARE, StepResult.FAILED);
			deferred.resolve(input);
		}
		return promise;
	}

	// -----------------------------------------------------------------------------------
	// Tag setting
	// -----------------------------------------------------------------------------------

	final ConversionResult<UpdateLog, Object, Object> tagSettingTask(UpdateLog input) {
		// Fetches tag settings from the serving config's tagUrl when a refresh is due; a null
		// serving config throws and the catch marks the step FAILED.
		Deferred<UpdateLog, Object, Object> deferred = new Deferred<UpdateLog, Object, Object>();
		Promise promise	= deferred;
		try {
			UpdateLog log	= input;

			log.markStarted(UpdateStep.TAG_SETTING);

			if(!settings.shouldRefreshTagSettings()) {
				log.markFinished(UpdateStep.TAG_SETTING, StepResult.DOES_NOT_NEED_UPDATE);
				promise = deferred.resolve(log);
			}
			else {
				context.assetManager.get(settings.getServingConfig().tagUrl, null, new TagSettingCallback(this, log, deferred));
			}
		} catch (Throwable e) {
			Logger.e(e);

			input.markFinished(UpdateStep.TAG_SETTING, StepResult.FAILED);
			deferred.resolve(input);
		}
		return promise;
	}

	// -----------------------------------------------------------------------------------
	// Audience user tag
	// -----------------------------------------------------------------------------------

	final ConversionResult<UpdateLog, Object, Object> audienceUserTagTask(UpdateLog input) {
		// Posts the device key and advertising id forms as JSON to the audience URL when a refresh
		// is due. Without a serving config or audience URL it stores an empty user tag list
		// instead.
		Deferred<UpdateLog, Object, Object> deferred = new Deferred<UpdateLog, Object, Object>();
		Promise promise	= deferred;
		try {
			UpdateLog log	= input;

			log.markStarted(UpdateStep.AUDIENCE_USER_TAG);

			if(!settings.shouldRefreshAudience()) {
				log.markFinished(UpdateStep.AUDIENCE_USER_TAG, StepResult.DOES_NOT_NEED_UPDATE);
				promise = deferred.resolve(log);
			}
			else {
				if(settings.getServingConfig() == null || StringUtils.isEmpty(settings.getServingConfig().audienceUrl)) {
					settings.saveUserTags(new ArrayList<String>());

					log.markFinished(UpdateStep.AUDIENCE_USER_TAG, StepResult.DOES_NOT_NEED_UPDATE);
					promise = deferred.resolve(log);
				}
				else {
					JSONObject jsonParams = new JSONObject();

					String advertisingId		= settings.getAdvertisingId();
					String advertisingIdMd5		= settings.getAdvertisingIdMd5();
					String advertisingIdSha1	= settings.getAdvertisingIdSha1();
					String androidIdMd5			= settings.getDeviceSerialHash();

					// Null ids become empty strings so that each key is present in the body;
					// org.json's put with a null value removes the key rather than storing it.
					jsonParams.put("device_id"			, settings.deviceKey);
					jsonParams.put("idfa"				, advertisingId == null ? "" : advertisingId);
					jsonParams.put("idfa_md5"			, advertisingIdMd5 == null ? "" : advertisingIdMd5);
					jsonParams.put("idfa_sha1"			, advertisingIdSha1 == null ? "" : advertisingIdSha1);
					jsonParams.put("android_id_md5"	, androidIdMd5 == null ? "" : androidIdMd5);

					context.assetManager.postJson(
							settings.getServingConfig().audienceUrl,
							jsonParams,
							new AudienceCallback(this, log, deferred)
					);
				}
			}
		} catch (Throwable e) {
			Logger.e(e);

			input.markFinished(UpdateStep.AUDIENCE_USER_TAG, StepResult.FAILED);
			deferred.resolve(input);
		}
		return promise;
	}

	// -----------------------------------------------------------------------------------
	// Worker methods
	// -----------------------------------------------------------------------------------
	final boolean unzipFile(final String sourceZip) {
		// Extracts every entry of the zip at sourceZip under the storage base path, then deletes
		// the zip, and returns true only if nothing threw. On failure the error goes to
		// ErrorReporter, false is returned and the zip stays. Entry names are joined to basePath
		// by plain concatenation, the same way isInsideBase checks them.
		boolean unzipped = false;

		InputStream is			= null;
		ZipInputStream zis		= null;
		try {
			is = new FileInputStream(sourceZip);

			zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze = null;
			while ((ze = zis.getNextEntry()) != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int count = 0;
				String filename = ze.getName();

				String basePath = FileStorage2.forContext(context.context).basePath;

				// Skip entries whose name would leave the storage directory
				if (!isInsideBase(basePath, filename)) {
					zis.closeEntry();
					continue;
				}

				File outFile = new File(basePath+filename);
				if (ze.isDirectory()) {
					// Directory entries only create the directory; no output file is opened for
					// them.
					outFile.mkdirs();
					zis.closeEntry();
					continue;
				}
				File parentDir = outFile.getParentFile();
				if (parentDir != null) {
					// Parents are created because an entry can name a file before, or without, its
					// own directory entry.
					parentDir.mkdirs();
				}

				FileOutputStream fout = new FileOutputStream(outFile);

				// Each chunk of up to 1024 bytes passes through baos, is written at once, and baos
				// is reset, so only one chunk is held in memory.
				while ((count = zis.read(buffer)) != -1) {
					baos.write(buffer, 0, count);
					byte[] bytes = baos.toByteArray();

					fout.write(bytes);
					baos.reset();
				}

				fout.close();;
				zis.closeEntry();
			}

			zis.close();
			is.close();

			File dataPkg = new File(sourceZip);
			if(dataPkg.exists())
				dataPkg.delete();

			unzipped = true;
		}
		catch(Throwable e) {
			ErrorReporter.report(context.dispatcher, e);
		}
		finally {
			try {
				if (zis != null) {
					zis.close();
				}

				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
		}

		return unzipped;
	}

	/**
	 * Treats basePath as a prefix that need not be a directory. The allowed directory is the
	 * parent of canonical(prefix + "x"), and an entry passes only if canonical(prefix + filename)
	 * lies beneath it. For prefix "/data/store/", "a/b.png" resolves to "/data/store/a/b.png" and
	 * passes, while "../x" resolves to "/data/x" and fails. A null basePath counts as empty.
	 */
	private static boolean isInsideBase(String basePath, String filename) throws IOException {
		String prefix = basePath == null ? "" : basePath;
		String baseDir = new File(prefix + "x").getCanonicalFile().getParent();
		if (baseDir == null) {
			return false;
		}
		String target = new File(prefix + filename).getCanonicalPath();
		// The trailing separator stops a sibling such as "/data/store2" from matching
		// "/data/store".
		String baseWithSep = baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator;
		return target.startsWith(baseWithSep);
	}

	// -----------------------------------------------------------------------------
	// Threading methods
	// -----------------------------------------------------------------------------

	public final synchronized boolean isUpdating() {
		// Synchronized on the same monitor as every write to updating, so callers see the current
		// value.
		return this.updating;
	}

	// -----------------------------------------------------------------------------
	// Main methods
	// -----------------------------------------------------------------------------

	public final void startUpdate() {
		try {
			// Check and set happen in one synchronized block, so two callers cannot both start a
			// run.
			synchronized (this) {
				if (updating) {
					return ;
				}

				updating = true;
			}

			if(ServerConfig.isDebug) {
				Logger.i("Update config begin");
			}

			if(handler == null) {
				handler = context.handler;
			}

			// One UpdateLog is shared by every step of this run and records each step's timing and
			// result.
			final UpdateLog log = new UpdateLog(this);
			final Promise promise = new Deferred<UpdateLog, Object, Object>();
			// ServingConfigStep, PlacementHierarchyStep and UpdateChainStep cast their input to
			// UpdateLog, so each converter before them must pass the log on.
			promise
				.start()
				.then(new StepConverter(this))
				.then(new ServingConfigStep(this))
				.then(new PlacementHierarchyStep(this))
				.then(new UpdateChainStep(this))
				.then(new ConfigResultCallback(this))
			;
			// Resolving after the chain is built starts the first step; the timeout is posted only
			// once this call returns.
			promise.resolve(log);
			handler.postDelayed(timeoutTask, 30000L);
		} catch (Throwable e) {
			// On failure the flag is released and the same finish event as the normal path is
			// dispatched, so listeners are not left waiting.
			Logger.e(e);

			synchronized (this) {
				this.updating = false;
			}

			if(context != null && context.dispatcher != null) {
				Bundle data = new Bundle();
				data.putInt("type", EventType.CONFIG_UPDATE_FINISH.ordinal());
				context.dispatcher.dispatch(data);
			}
		}
	}

	/**
	 * A running update counts as needing one. After the geo and serving checks, an invalid serving
	 * config returns false, because the remaining checks depend on it. Any exception, including
	 * one from a null serving config, is logged and gives false.
	 */
	public final boolean shouldUpdate() {
		try {
			synchronized (this) {
				if (updating) {
					return true;
				}
			}

			// A pending geo or serving refresh always needs an update
			//
			if(settings.shouldRefreshGeo() ||
					settings.shouldRefreshServing()) {
				return true;
			}

			if(!settings.getServingConfig().isValid()) {
				return false;
			}

			if(!settings.isDataAssetReady() ||
					settings.shouldRefreshPlacement() ||
					context.dataManager.shouldRefreshAdSource() ||
					settings.shouldRefreshTagSettings() ||
					settings.shouldRefreshAudience() ||
					context.dataManager.hasPendingUpdates() ||
					!context.dataManager.ready) {
				return true;
			}
		} catch (Throwable e) {
			Logger.e(e);
		}

		return false;
	}

	/**
	 * Forces a fresh run: it sets the serving, tag-blocked and user-tag flags, clears and reloads
	 * the data manager, re-enables ads, then calls startUpdate. If a run is already active,
	 * startUpdate returns at once and only these flag and data-manager changes take effect.
	 */
	public final void resetAndUpdate() {
		settings.setServingRefreshFlag(true);
		settings.setTagBlockedFlag(true);
		settings.setUserTagsFlag(true);
		context.dataManager.clear();
		context.dataManager.reload();
		settings.setAdsDisabled(false);
		startUpdate();
	}

}
