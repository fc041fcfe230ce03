/*
 * Sends tagged push log lines to two independent sinks: an ALog instance that init creates, and
 * the Android platform log. Each log method joins tag and message with a tab-and-arrow separator.
 * The ALog sink is written when init has produced an instance and ALog.checkPrioAndTag passes for
 * the "BDPush" tag. The platform sink is written only while enabled is true and level is at or
 * below the message's priority. Because the two checks are separate, a message can reach either
 * sink, both or neither.
 */
package d.c.s0.log;

import android.content.Context;
import android.util.Log;

import com.ss.android.agilelogger.ALog;

import app.util2.StringLogUtils;

public class BDPushLog {
   /**
    * The lowest priority that reaches the platform log. It is compared with the Android Log
    * priorities used below: 2 verbose, 3 debug, 4 info and 6 error.
    */
   public static int level = 3;
   /**
    * Gates only the platform-log branch; the ALog branch ignores it.
    */
   public static boolean enabled = false;
   /**
    * Stays null until init succeeds. Each method reads it once into a local before the null check.
    */
   public static ALog.h logger;

   /**
    * Whether a message of this priority reaches the platform log.
    */
   public static boolean isEnabled(int priority) {
      // With level 3 and enabled true, priority 4 gives true and priority 2 gives false. While
      // enabled is false, every priority gives false.
      return enabled && level <= priority;
   }

   public static void logDebug(String tag, String message) {
      ALog.h instance = logger;
      if (instance != null) {
         StringBuilder builder = new StringBuilder();
         builder.append(tag);
         builder.append("\t>>>\t");
         builder.append(message);
         String line = builder.toString();
         // The checked priority is paired with a fixed first argument to k: debug 3 goes with 1,
         // info 4 with 2, error 6 with 4, and verbose 2 with 0.
         if (ALog.checkPrioAndTag(3, "BDPush")) {
            instance.a.k(1, "BDPush", line);
         }
      }

      // This runs whether or not the ALog branch wrote anything. With the default level of 3,
      // debug, info and error pass this test but verbose does not.
      if (level <= 3 && enabled) {
         StringLogUtils.logDebugThreeParts(tag, "\t>>>\t", message, "BDPush");
      }

   }

   public static void logError(String tag, String message) {
      ALog.h instance = logger;
      if (instance != null) {
         StringBuilder builder = new StringBuilder();
         builder.append(tag);
         builder.append("\t>>>\t");
         builder.append(message);
         String line = builder.toString();
         if (ALog.checkPrioAndTag(6, "BDPush")) {
            instance.a.k(4, "BDPush", line);
         }
      }

      if (level <= 6 && enabled) {
         StringLogUtils.logErrorThreeParts(tag, "\t>>> ", message, "BDPush");
      }

   }

   public static void logInfo(String tag, String message) {
      ALog.h instance = logger;
      if (instance != null) {
         StringBuilder builder = new StringBuilder();
         builder.append(tag);
         builder.append("\t>>>\t");
         builder.append(message);
         String line = builder.toString();
         if (ALog.checkPrioAndTag(4, "BDPush")) {
            instance.a.k(2, "BDPush", line);
         }
      }

      if (level <= 4 && enabled) {
         StringBuilder builder = new StringBuilder();
         builder.append(tag);
         builder.append("\t>>>\t");
         builder.append(message);
         Log.i("BDPush", builder.toString());
      }

   }

   /**
    * Creates the instance only while logger is null. A Throwable from creation is printed and
    * leaves logger null, so later log calls skip the ALog branch and a later init call tries
    * again.
    */
   public static void init(Context context) {
      if (logger == null) {
         try {
            logger = ALog.createInstance("bdpush_alog", context);
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

   }

   public static void logVerbose(String tag, String message) {
      ALog.h instance = logger;
      if (instance != null) {
         String line = StringLogUtils.concatThreeStrings(tag, "\t>>>\t", message);
         if (ALog.checkPrioAndTag(2, "BDPush")) {
            instance.a.k(0, "BDPush", line);
         }
      }

      if (level <= 2 && enabled) {
         StringBuilder builder = new StringBuilder();
         builder.append(tag);
         builder.append("\t>>>\t");
         builder.append(message);
         Log.v("BDPush", builder.toString());
      }

   }
}
