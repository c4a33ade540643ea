package com.alterel.base.crash;

/**
 * Runs requestUrl with the text on the executing thread; the service argument is not kept.
 */
final class CrashUploadTask implements Runnable {
   private String text;

   CrashUploadTask(CrashReportService service, String text) {
      this.text = text;
   }

   @Override
   public final void run() {
      CrashReportService.requestUrl(this.text);
   }
}
