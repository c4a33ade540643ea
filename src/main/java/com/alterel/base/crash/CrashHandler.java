/*
 * Turns an uncaught exception or an ANR into a text report and then finishes the crash. Each
 * report holds a device and app block from buildInfo, the exception message and cause chain, and
 * optional thread dumps or logcat lines, and crash reports also carry a dump key from
 * DumpKeyResolver. Reports go to directories built from the dependence's save path, older files
 * are trimmed first, and crash text is also copied to the temp directory. Unless the debug bit of
 * appFlags is set, it sends checksummed query URLs through CrashReportService and asks for an
 * upload. It then kills the process through the dependence or passes the crash to the saved
 * default handler. setDependence must run before getInstance, getDependence or any directory
 * helper, because all of them read the static dependence.
 */
package com.alterel.base.crash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.base.crash.util.log.Logger;
import com.alterel.base.crash.util.signature.PackageSigner;
import com.alterel.base.crash.util.storage.StorageInfo;
import com.alterel.base.crash.util.storage.StorageUtil;
import com.alterel.base.crash.util.system.CrashTags;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

   /**
    * Handler that receives the crash after the report is written; uncaughtException calls it only
    * when it is non-null, uploads are on and the process is not being killed here.
    */
   static Thread.UncaughtExceptionHandler defaultHandler;
   private static CrashHandler instance;
   /**
    * Shared configuration that nearly every method reads; the constructor and getDependence throw
    * while it is null.
    */
   static CrashConfig dependence;
   static boolean enabled = false;
   /**
    * Filled lazily by initImei from CrashConfig.getAndroidId and written under both the imei= and
    * aid= keys of each report.
    */
   private static String imei = null;
   static String appName;
   static String codeVersion;
   /**
    * Bit flags; the bit with value 2 marks a debug build, which is reported as debug=true and
    * stops the network reports.
    */
   static int appFlags = 0;
   /**
    * Key of the crash being handled; saveCrashLog overwrites it, and saveTempFile and the report
    * URLs read it afterwards, so saveCrashLog must run first.
    */
   private static String dumpKey = "0";
   /**
    * Each ready flag pairs with a cached path below, so each path is built once from the save path
    * and reused.
    */
   private static boolean dumpDirReady = false;
   private static boolean tempDirReady = false;
   private static String cachedDir = null;
   private static String cachedTempDir = null;
   /**
    * Controls stack logging through Logger, the network reports and the final kill-or-forward
    * step; when it is false, neither the kill nor the default handler runs.
    */
   private boolean uploadEnabled = true;
   static String channel = null;
   /**
    * Cached result of dependence.getSdkVersion, reported as sqlite_ver; it becomes "-1" if that
    * call throws.
    */
   private static String sqliteVersion = null;

   /**
    * Window in milliseconds (600000, ten minutes), compared with the time returned by
    * dependence.getFreeStorage at the end of uncaughtException.
    */
   private static int minReportInterval = 600000;

   static String getMiniDumpDir() {
      return dependence.getFileSavePath() + "minidump/";
   }

   static String getAnrDir() {
      return dependence.getFileSavePath() + "anr/";
   }

   static String getAnrLogDir() {
      return dependence.getFileSavePath() + "app_anrlogs/";
   }

   /**
    * The path is built on the first call and cached, so a later change to the save path does not
    * affect the dump directory.
    */
   static String getDumpDir() {
      if(!dumpDirReady) {
         cachedDir = dependence.getFileSavePath() + "dump/";
         dumpDirReady = true;
      }

      return cachedDir;
   }

   static String getTempDir() {
      if(!tempDirReady) {
         cachedTempDir = dependence.getFileSavePath() + "temp/";
         tempDirReady = true;
      }

      return cachedTempDir;
   }

   /**
    * Created lazily under the class lock; if the constructor throws because no dependence is set,
    * instance stays null and a later call tries again.
    */
   public static synchronized CrashHandler getInstance() {
      if(instance == null) {
         instance = new CrashHandler();
      }

      return instance;
   }

   private CrashHandler() {
      if(dependence == null) {
         throw new RuntimeException("call initCrashHandler(BaseDependence dependence) first !!");
      }
   }

   public static void setDependence(CrashConfig config) {
      dependence = config;
   }

   public static CrashConfig getDependence() {
      if(dependence == null) {
         throw new RuntimeException("call initCrashHandler(BaseDependence dependence) first !!");
      } else {
         return dependence;
      }
   }

   /**
    * Multiplies available blocks by block size on the data partition; returns 0 when the directory
    * is missing or StatFs fails.
    */
   private static long getFreeDataSpace() {
      long freeSpace = 0L;
      File dataDir = Environment.getDataDirectory();
      if(dataDir != null && dataDir.exists()) {
         try {
            StatFs statFs = new StatFs(dataDir.getPath());
            long availableBlocks = (long)statFs.getAvailableBlocks();
            freeSpace = availableBlocks * (long)statFs.getBlockSize();
         } catch (Exception e) {
            ;
         }
      }

      return freeSpace;
   }

   /**
    * Trims older anr_ files before adding a new one, then writes buildInfo plus anrInfo to
    * anr_<appName>_<timestamp>_<anrId>.txt and returns the same text; on failure it logs the error
    * and returns whatever text was built, possibly empty.
    */
   String getAnrParam(String anrInfo, long anrId) {
      String report = "";

      try {
         File[] oldFiles = listFilesWithPrefix(getAnrDir(), "anr_");
         trimFiles(false, oldFiles);
         SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
         String timestamp = dateFormat.format(new Date());
         File file = new File(getAnrDir());
         if(!file.exists()) {
            // mkdir creates only the last directory level, so the parent save path must already
            // exist or the write below fails and is logged.
            file.mkdir();
         }

         file = new File(getAnrDir() + "anr_" + appName + "_" + timestamp + "_" + anrId + ".txt");
         FileWriter writer = new FileWriter(file);
         report = report + buildInfo();
         report = report + "\n\n";
         report = report + anrInfo;
         writer.write(report);
         writer.close();
      } catch (Exception e) {
         Log.v("crash_sdk", Log.getStackTraceString(e));
      }

      Log.v("crash_sdk", "anr==>file");
      // About one call in twenty (nextInt(100) below 5) also asks the service to upload.
      if(new Random().nextInt(100) < 5) {
         CrashReportService.requestUpload();
      }

      return report;
   }

   // Deletes every file, or only keeps the last three after sorting.
   static void trimFiles(boolean deleteAll, File[] files) {
      if(files != null) {
         int index;
         int count;
         if(deleteAll) {
            count = files.length;

            for(index = 0; index < count; ++index) {
               files[index].delete();
            }

            return;
         }

         int deleteCount;
         // With five files, the array is sorted by FileNameComparator, the first two are deleted
         // and the last three remain; with three or fewer files nothing is deleted. Callers trim
         // before writing, so a directory holds at most four such files after a write.
         if(files.length > 3) {
            Arrays.sort(files, new FileNameComparator());
            deleteCount = files.length - 3;

            for(index = 0; index < deleteCount; ++index) {
               files[index].delete();
            }
         }
      }

   }

   /**
    * Returns totalPss/dalvikPss/nativePss/otherPss/maxMemory/otherStats, where the last part is a
    * comma-separated list that stays empty if the reflective read fails.
    */
   private static String getMemoryInfo() {
      Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
      Debug.getMemoryInfo(memoryInfo);
      StringBuffer buffer = new StringBuffer(128);

      try {
         // otherStats is a hidden field, read through reflection
         Field field = memoryInfo.getClass().getDeclaredField("otherStats");
         field.setAccessible(true);
         int[] stats = (int[])field.get(memoryInfo);
         if(stats != null && stats.length > 0) {
            for(int index = 0; index < stats.length; ++index) {
               int value = stats[index];
               buffer.append(value);
               if(index < stats.length - 1) {
                  buffer.append(',');
               }
            }
         }
      } catch (Exception e) {
         ;
      }

      return memoryInfo.getTotalPss() + "/" + memoryInfo.dalvikPss + "/" + memoryInfo.nativePss + "/" + memoryInfo.otherPss + "/" + Runtime.getRuntime().maxMemory() + "/" + buffer.toString();
   }

   /**
    * Returns the number of entries in /proc/self/fd, -2 if that path exists but is not a
    * directory, 0 if it does not exist, and -1 on any exception.
    */
   private static int getOpenFdCount() {
      int fallback = -1;

      int count;
      try {
         File fdDir = new File("/proc/self/fd");
         if(fdDir.exists()) {
            if(fdDir.isDirectory()) {
               count = fdDir.listFiles().length;
               return count;
            }

            count = -2;
            return count;
         }

         count = 0;
      } catch (Exception e) {
         count = fallback;
      }

      return count;
   }

   /**
    * Runs the lookup only while imei is null; a failure stores "", so later calls do not try
    * again.
    */
   static void initImei() {
      try {
          if (imei == null) {
              imei = CrashConfig.getAndroidId(dependence.getContext());
          }
      } catch (Exception e) {
         imei = "";
      }

   }

   /**
    * Builds the key=value block that starts every report, reading build properties through
    * SystemProperties with "unknown" as the default for each one.
    */
   private static String buildInfo() {
      boolean isRoot = dependence.isMobileRoot();
      int rootFlag = 0;
      if(isRoot) {
         rootFlag = 1;
      }

      Context appContext = dependence.getContext().getApplicationContext();
      StorageInfo storageInfo = StorageUtil.getStorageInfo(Environment.getDataDirectory());

      String storage;
      if(storageInfo != null) {
         storage = storageInfo.freeSize + "/" + storageInfo.totalSize;
      } else {
         storage = "";
      }

      initImei();
      if(sqliteVersion == null) {
         String version;
         try {
            version = dependence.getSdkVersion();
         } catch (Throwable e) {
            version = "-1";
         }

         sqliteVersion = version;
      }

      // info and builder refer to the same StringBuilder, because append returns this, so the
      // signature line that is appended to info at the end follows the dexnum line.
      StringBuilder info = new StringBuilder("-----infromation----\n");
      StringBuilder builder = info.append("me=").append(appName).append("\n");
      builder = builder.append("codeme=").append(codeVersion).append("\n");
      builder = builder.append("appflags=").append(String.valueOf(appFlags)).append("\n");
      builder = builder.append("debug=");
      boolean debug;
      // Same test as isDebugBuild: the bit with value 2 of appFlags.
      if((appFlags & 2) != 0) {
         debug = true;
      } else {
         debug = false;
      }

      builder = builder.append(String.valueOf(debug)).append("\n");
      builder = builder.append("imei=").append(imei).append("\n");
      builder = builder.append("aid=").append(imei).append("\n");
      builder = builder.append("board=").append(SystemProperties.get("ro.product.board", "unknown")).append("\n");
      builder = builder.append("bootloader=").append(SystemProperties.get("ro.bootloader", "unknown")).append("\n");
      builder = builder.append("brand=").append(SystemProperties.get("ro.product.brand", "unknown")).append("\n");
      builder = builder.append("cpu_abi=").append(SystemProperties.get("ro.product.cpu.abi", "unknown")).append("\n");
      builder = builder.append("cpu_abi2=").append(SystemProperties.get("ro.product.cpu.abi2", "unknown")).append("\n");
      builder = builder.append("device=").append(SystemProperties.get("ro.product.device", "unknown")).append("\n");
      builder = builder.append("display=").append(SystemProperties.get("ro.build.display.id", "unknown")).append("\n");
      builder = builder.append("fingerprint=").append(SystemProperties.get("ro.build.fingerprint", "unknown")).append("\n");
      builder = builder.append("hardware=").append(SystemProperties.get("ro.hardware", "unknown")).append("\n");
      builder = builder.append("host=").append(SystemProperties.get("ro.build.host", "unknown")).append("\n");
      builder = builder.append("id=").append(SystemProperties.get("ro.build.id", "unknown")).append("\n");
      builder = builder.append("manufacturer=").append(SystemProperties.get("ro.product.manufacturer", "unknown")).append("\n");
      builder = builder.append("model=").append(SystemProperties.get("ro.product.model", "unknown")).append("\n");
      builder = builder.append("product=").append(SystemProperties.get("ro.product.name", "unknown")).append("\n");
      builder = builder.append("radio=").append(SystemProperties.get("gsm.version.baseband", "unknown")).append("\n");
      builder = builder.append("tags=").append(SystemProperties.get("ro.build.tags", "unknown")).append("\n");
      builder = builder.append("type=").append(SystemProperties.get("ro.build.type", "unknown")).append("\n");
      builder = builder.append("user=").append(SystemProperties.get("ro.build.user", "unknown")).append("\n");
      builder = builder.append("codename=").append(SystemProperties.get("ro.build.version.codename", "unknown")).append("\n");
      builder = builder.append("incremental=").append(SystemProperties.get("ro.build.version.incremental", "unknown")).append("\n");
      builder = builder.append("release=").append(SystemProperties.get("ro.build.version.release", "unknown")).append("\n");
      builder = builder.append("sdk=").append(SystemProperties.get("ro.build.version.sdk", "unknown")).append("\n");
      builder = builder.append("language=").append(Locale.getDefault().getLanguage()).append("\n");
      builder = builder.append("channel=").append(channel).append("\n");
      builder = builder.append("actnumber=0\n");
      builder = builder.append("foregact=").append(dependence.getExtraInfo()).append("\n");
      builder = builder.append("meminfo=").append(getMemoryInfo()).append("\n");
      builder = builder.append("nativefd=").append(getOpenFdCount()).append("\n");
      // The runtime value is the current time minus the value returned by
      // dependence.getAvailableMemory.
      builder = builder.append("runtime=").append(System.currentTimeMillis() - dependence.getAvailableMemory()).append("\n");
      builder = builder.append("Launcher=");

      // label of the current home screen app
      String launcher;
      // Resolves the default HOME activity: the value is null (appended as the text "null") when
      // there is no context, package manager or match, and empty when the match belongs to the
      // "android" package; otherwise it is the activity's label.
      if (appContext == null) {
         launcher = null;
      } else {
         PackageManager packageManager = appContext.getPackageManager();
         if (packageManager == null) {
            launcher = null;
         } else {
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            ResolveInfo resolveInfo = packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null) {
               if (resolveInfo.activityInfo.packageName.equals("android")) {
                  launcher = "";
               } else {
                  launcher = resolveInfo.activityInfo.loadLabel(packageManager).toString();
               }
            } else {
               launcher = null;
            }
         }
      }

      builder = builder.append(launcher).append("\n");
      builder = builder.append("Root=").append(Integer.toString(rootFlag)).append("\n");
      builder = builder.append("storage=").append(storage).append("\n");
      builder = builder.append("procname=").append(dependence.getProcName()).append("\n");
      builder = builder.append("msver=").append(Integer.toString(dependence.getDataVersionInt())).append("\n");
      builder = builder.append("sqlite_ver=").append(sqliteVersion).append("\n");
      builder = builder.append("prodid=").append(CrashTags.productId).append("\n");
      builder = builder.append("dexnum=").append(ExtraInfo.dexCount + "/0/0");
      // The signature line is appended only when getSignatureInfo returns exactly two entries, and
      // only the second entry is used.
      String[] signatureInfo = (new PackageSigner()).getSignatureInfo(appContext.getPackageName());
      if(signatureInfo != null && signatureInfo.length == 2) {
         info.append("\n" + signatureInfo[1]);
      }

      return info.toString();
   }

   // Returns at most the last lines of the logcat output for the given options.
   private static String readLogcat(String options) {
      // Has logcat write to a temp file in the cache directory, waits for it to exit, then reads
      // that file while keeping only a sliding window of recent lines.
      StringBuilder builder = new StringBuilder();
      ArrayList<String> lines = new ArrayList<>();

      try {
         File cacheDir = dependence.getContext().getApplicationContext().getCacheDir();
         File logFile = new File(cacheDir, "logcat_txt.temp");
         if (logFile.exists()) {
            logFile.delete();
         }

         try {
            // Callers pass -d, so logcat dumps and exits, and waitFor returns. An IOException here
            // leaves no file, and the reader below then throws into the outer catch.
            Process process = Runtime.getRuntime().exec("logcat " + options + " -f " + logFile.getAbsolutePath());
            process.waitFor();
            process.destroy();
         } catch (IOException e) {
            ;
         }

         BufferedReader reader = new BufferedReader(new FileReader(logFile));

         while(true) {
            String line = reader.readLine();
            if(line == null) {
               reader.close();
               logFile.delete();
               Iterator<String> iterator = lines.iterator();

               while(iterator.hasNext()) {
                  String next = iterator.next();
                  builder.append("\t" + next + "\n");
               }
               break;
            }

            // The oldest line is dropped only once the list holds more than 300 lines, so at most
            // 301 lines are kept, each later prefixed with a tab.
            if(lines.size() > 300) {
               lines.remove(0);
            }

            lines.add(line);
         }
      } catch (Throwable e) {
         ;
      }

      return builder.toString();
   }

   /**
    * Writes crash_<appName>_<timestamp>_<dumpKey>.txt and returns the same report text; any
    * exception is printed, and the text built so far is returned.
    */
   private String saveCrashLog(Throwable error, String attachInfo) {
      String report = "";

      try {
         // Called for its check that a dependence is set; if none is set, the exception is caught
         // below and an empty report is returned.
         getInstance();
         File[] oldFiles = listFilesWithPrefix(getDumpDir(), "crash_");
         trimFiles(false, oldFiles);

         try {
            // If the resolver throws, the key falls back to "1000".
            dumpKey = DumpKeyResolver.resolve(error);
         } catch (Exception e) {
            dumpKey = "1000";
         }

         SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
         String timestamp = dateFormat.format(new Date());
         File file = new File(getDumpDir());
         if(!file.exists()) {
            file.mkdirs();
         }

         file = new File(getDumpDir() + "crash_" + appName + "_" + timestamp + "_" + dumpKey + ".txt");
         FileWriter writer = new FileWriter(file);
         report = report + buildInfo();
         report = report + "\n\n----exception localized message----\n";
         String message = error.getLocalizedMessage();
         if(message != null) {
            report = report + message;
         }

         report = report + "\n\n----exception stack trace----\n";
         if(ExceptionClassifier.needsExtraInfo(error)) {
            report = report + ExtraInfo.collect(dependence.getContext().getApplicationContext()) + "\n";
            // 31457280 bytes is 30 MiB. Below that, for errors flagged as needing extra info, the
            // key becomes "65535" after the file name was built, so the file name keeps the
            // resolved key while the dumpkey= line, the temp file name and the report URLs use
            // 65535.
            if(getFreeDataSpace() < 31457280L) {
               dumpKey = "65535";
            }
         }

         writer.write(report);
         PrintWriter printWriter = new PrintWriter(writer);

         // Walks the cause chain: each link is printed into the file through printWriter and also
         // into a byte buffer whose text is added to the returned string.
         for(Throwable cause = error; cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            PrintWriter streamWriter = new PrintWriter(stream);
            cause.printStackTrace(streamWriter);
            streamWriter.flush();
            report = report + new String(stream.toByteArray());
            report = report + "\n";
         }

         writer.write("-----dumpkey----");
         report = report + "-----dumpkey----";
         writer.write("\ndumpkey=" + dumpKey + "\n\n");
         report = report + "\ndumpkey=" + dumpKey + "\n\n";
         // The attachment section is added only for non-empty attachInfo, both to the file and to
         // the returned text.
         if(!TextUtils.isEmpty(attachInfo)) {
            String attachment = "\n\n----attachinfo----\n" + attachInfo;
            report = report + attachment;
            writer.write(attachment);
         }

         printWriter.close();
         writer.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return report;
   }

   /**
    * Names the file <timestamp>_<type>_<appName>_<dumpKey>.txt, so it must run after dumpKey is
    * set. A write failure is printed and the writer closed; nothing is thrown.
    */
   private static void saveTempFile(String type, String content) {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
      String timestamp = dateFormat.format(new Date());
      File file = new File(getTempDir());
      if(!file.exists()) {
         file.mkdirs();
      }

      file = new File(getTempDir() + timestamp + "_" + type + "_" + appName + "_" + dumpKey + ".txt");
      // Pruning runs before the write and deletes at most one file per call: 11 existing files
      // drop to 10, then the new file brings the count back to 11.
      pruneDirectory(file);
      FileWriter writer = null;

      try {
         writer = new FileWriter(file);
         writer.write(content);
         writer.close();
      } catch (IOException e) {
         e.printStackTrace();
         if(writer != null) {
            try {
               writer.close();
            } catch (Exception closeError) {
               ;
            }
         }
      }

   }

   static void trackEvent(String type, String content) {
      saveTempFile(type, content);
   }

   // Deletes the oldest file once the directory holds more than ten files.
   private static int pruneDirectory(File file) {
      File parent = file.getParentFile();
      if(parent != null && parent.canWrite()) {
         File[] files = parent.listFiles();
         if(files.length > 10) {
            File oldest = files[0];
            long oldestTime = files[0].lastModified();

            // Linear scan for the smallest lastModified; on a tie, the earlier file in the array
            // is kept as the oldest.
            for(int index = 1; index < files.length; ++index) {
               if(files[index].lastModified() < oldestTime) {
                  oldestTime = files[index].lastModified();
                  oldest = files[index];
               }
            }

            oldest.delete();
         }
      }

      return 0;
   }

   private static boolean isDebugBuild() {
      return (appFlags & 2) != 0;
   }

   /**
    * Returns null when the directory is missing or no name matches; otherwise it sorts names with
    * ReverseStringComparator and joins each name to the directory. For example, "dump" and
    * "crash_a.txt" give "dump/crash_a.txt", and an empty dirPath gives "/crash_a.txt".
    */
   static File[] listFilesWithPrefix(String dirPath, String prefix) {
      File dir = new File(dirPath);
      if(!dir.exists()) {
         return null;
      } else {
         String[] names = dir.list(new PrefixFilenameFilter(prefix));
         if(names != null && names.length != 0) {
            Arrays.sort(names, new ReverseStringComparator());
            File[] files = new File[names.length];

            for(int index = 0; index < names.length; ++index) {
               String base;
               if(dirPath != null && dirPath.length() > 0) {
                  if(dirPath.charAt(dirPath.length() - 1) != File.separatorChar) {
                     base = dirPath + File.separatorChar;
                  } else {
                     base = dirPath;
                  }
               } else {
                  base = File.separator;
               }

               files[index] = new File(base + names[index]);
            }

            return files;
         } else {
            return null;
         }
      }
   }

   /**
    * Appends the values to the query as they are, with fixed ver=1.6 and upflag=0, and then adds a
    * calc checksum before handing the URL to the service.
    */
   private static void postReport(String baseUrl, String key, String productId, String moduleFileName, String moduleVersion, String processName, String processVersion, String uuid, String productVersion) {
      StringBuilder url = new StringBuilder();
      url.append(baseUrl);
      url.append("?ver=1.6&upflag=0&dumpkey=");
      url.append(key);
      url.append("&prod_id=");
      url.append(productId);
      url.append("&mdl_file_name=");
      url.append(moduleFileName);
      url.append("&mdl_ver=");
      url.append(moduleVersion);
      url.append("&proc_name=");
      url.append(processName);
      url.append("&proc_ver=");
      url.append(processVersion);
      url.append("&uuid=");
      url.append(uuid);
      url.append("&product_ver=");
      url.append(productVersion);
      // checksum over the query plus a fixed suffix
      String checked = url.toString() + "&calc=examplecorp";
      // The CRC32 covers the URL plus a fixed suffix in the platform default charset. The suffix
      // itself is not sent: only the unsigned 32-bit value, written in decimal, is appended as
      // calc.
      CRC32 crc = new CRC32();
      crc.update(checked.getBytes());
      String checksum = Long.toString(crc.getValue());
      CrashReportService.requestUrl(url.append("&calc=").append(checksum).toString());
   }

   private void logUncaught(Thread thread, Throwable error) {
      // Logs only in the UI process with uploads on; it writes a begin marker with the thread,
      // message and resolved key ("1000" if the resolver throws), then one stack trace per cause.
      if(thread != null && error != null && dependence.isUIProcess() && this.uploadEnabled) {
         String key = "1000";

         try {
            try {
               key = DumpKeyResolver.resolve(error);
            } catch (Exception e) {
               ;
            }

            Logger.log("UNEXC", "===== uncaughtException.TraceBegin:" + thread.toString() + " Msg:" + error.getMessage() + " DumpKey:" + key + "=====");

            while(true) {
               if(error == null) {
                  break;
               }

               ByteArrayOutputStream stream = new ByteArrayOutputStream();
               PrintWriter writer = new PrintWriter(stream);
               error.printStackTrace(writer);
               writer.flush();
               Logger.log("UNEXC", new String(stream.toByteArray()));
               error = error.getCause();
            }
         } catch (Throwable e) {
            return;
         } finally {
            // The end marker is written in finally, so it appears even when a logging failure
            // makes the method return early.
            Logger.log("UNEXC", "===== uncaughtException.TraceEnd:" + thread.toString() + " =====");
         }

      }
   }

   @Override
   public final void uncaughtException(Thread thread, Throwable error) {
          // Order matters: log the stacks, record the start time, gather the attachment, write the
          // crash file (which sets dumpKey), copy it to temp, send the reports, and then kill the
          // process or forward the crash.
          Log.v("crash_sdk", "crash!! " + dependence.getCrashId());
          logUncaught(thread, error);
          dependence.setStartTime(System.currentTimeMillis());
          String attachInfo = null;
          boolean killProcess = false;

          try {
              // Errors that need a thread dump get every live thread's name followed by its
              // tab-indented frames; otherwise, errors that need logcat get the main and system
              // buffers.
              if (ExceptionClassifier.needsThreadDump(error)) {
                  Map allStackTraces = Thread.getAllStackTraces();
                  attachInfo = attachInfo + "\n";
                  Iterator iterator = allStackTraces.entrySet().iterator();

                  while (iterator.hasNext()) {
                      Map.Entry entry = (Map.Entry) iterator.next();
                      attachInfo = attachInfo + ((Thread) entry.getKey()).toString() + "\n";
                      StackTraceElement[] elements = (StackTraceElement[]) entry.getValue();
                      int length = elements.length;

                      for (int index = 0; index < length; ++index) {
                          StackTraceElement element = elements[index];
                          attachInfo = attachInfo + "\t" + element.toString() + "\n";
                      }
                  }
              } else if (ExceptionClassifier.needsLogcat(error)) {
                  // A result of 0 is PERMISSION_GRANTED. Each buffer is asked for 600 lines, but
                  // readLogcat keeps at most the last 301 of them.
                  if (dependence.getContext().getApplicationContext().checkCallingOrSelfPermission("android.permission.READ_LOGS") == 0) {
                      attachInfo = "****** MAIN LOG ******\n" + readLogcat("-d -v threadtime -b main -t 600") + "\n\n****** SYSTEM LOG ******"
                              + readLogcat("-d -v threadtime -b system -t 600");
                  } else {
                      attachInfo = " UNABLE READ LOGCAT MESSAGE ";
                  }
              }
          } catch (Throwable e) {
              // Any failure while gathering keeps whatever attachInfo held at that point, and the
              // crash log is still written.
              ;
          }

          // attachInfo is reused to hold the full report text returned by saveCrashLog, which is
          // then copied to the temp file.
          attachInfo = saveCrashLog(error, attachInfo);
          saveTempFile("crash", attachInfo);
          if (isDebugBuild()) {
              Log.v("crash_sdk","isdebug skip");
          }

          // For a non-debug build, with uploads on, two report URLs are sent, and system
          // properties can replace their hosts. The upload request runs for every non-debug build,
          // even when uploads are off.
          if (!isDebugBuild()) {
         if(this.uploadEnabled) {
            initImei();

            try {
               String packageName = dependence.getContext().getApplicationContext().getPackageName();
                postReport("http://" + System.getProperty("chargemaster.crash.host", "help.crash-reports.example") + "/dump/publicnet/querydumpkey.php", dumpKey, dependence.getCrashId(), packageName, String.valueOf(Build.VERSION.SDK_INT), dependence.getProcName(), appName, imei, dependence.getChannelId());
                postReport(System.getProperty("chargemaster.crash.api", "https://api.crash-reports.example") + "/api/index", dumpKey, dependence.getCrashId(), packageName, String.valueOf(Build.VERSION.SDK_INT), dependence.getProcName(), appName, imei, dependence.getChannelId());
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
            CrashReportService.requestUpload();
         }

         // This dump key ends the process through the dependence instead of the default handler.
         if(this.uploadEnabled) {
            // Labeled block that sets killProcess. Only the fixed dump key makes it true; every
            // other path ends with it false. The time check only decides whether the current time
            // is stored: a last time 300000 ms ago is within 600000, so setLastCrashTime is
            // skipped.
            decide: {
               if(!TextUtils.isEmpty(dumpKey)) {
                  if("3992010516".equals(dumpKey)) {
                     killProcess = true;
                     break decide;
                  }
               }

               try {
                  long now = System.currentTimeMillis();
                  long lastTime = dependence.getFreeStorage();

                  if(now - lastTime <= (long)minReportInterval) {
                     killProcess = false;
                     break decide;
                  }

                  dependence.getContext().getApplicationContext();
                  dependence.setLastCrashTime(now);
               } catch (Exception e) {
                  ;
               }

               killProcess = false;
            }
         }

         // When killProcess is false, the crash goes to the saved default handler, if there is one
         // and the thread is known; when it is true, the process ends through
         // dependence.killProcess.
         if(this.uploadEnabled) {
            if(!killProcess) {
               if(defaultHandler != null && thread != null) {
                  defaultHandler.uncaughtException(thread, error);
               }
            } else {
               dependence.killProcess();
            }
         }

   }
}
