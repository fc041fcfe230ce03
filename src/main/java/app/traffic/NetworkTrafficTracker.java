/*
 * Measures this app's network traffic from the per-uid summaries of NetworkStatsManager and splits
 * it into wifi or mobile and foreground or background totals. init reads the stats bucket length
 * and takes a baseline, meaning the bytes already used in the current bucket. Every getter first
 * calls updateTrafficData. At most once a second, that call queries the bucket again and adds the
 * growth over the baseline to the counters picked by the foreground flag. wifiBytes and
 * mobileBytes hold that baseline, and lastSampleTime marks when it was taken.
 */
package app.traffic;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateUtils;

import androidx.annotation.RequiresApi;

import app.AppContextHolder;
import app.log.Logger2;
import app.task.TaskRunner;

public class NetworkTrafficTracker implements TrafficSource {
    /**
     * Baseline: the bytes this uid had used in the current bucket at the last sample. Each update
     * subtracts it from a fresh query.
     */
    public long wifiBytes = 0;
    public long mobileBytes = 0;
    /**
     * Running totals since the first sample. Each update adds its deltas to the background pair or
     * the foreground pair, never to both.
     */
    public long wifiBackgroundBytes = 0;
    public long mobileBackgroundBytes = 0;
    public long wifiForegroundBytes = 0;
    public long mobileForegroundBytes = 0;
    /**
     * -1 until initTrafficData runs. An update before then takes the baseline instead.
     */
    public long lastSampleTime = -1;
    /**
     * Picks which pair of counters the next update adds to.
     */
    public boolean foreground = true;
    /**
     * Bucket length in milliseconds, set by init. Bucket bounds are computed modulo this value, so
     * init has to run before any sample is taken.
     */
    public long bucketDuration = -1;
    /**
     * Resolved from the package manager the first time queryBytes reads a bucket, then reused.
     */
    public int appUid = -1;
    public NetworkStatsManager statsManager;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getWifiBytes() {
        // Each getter refreshes first, so its result covers traffic up to the latest sample
        // allowed by the one-second throttle.
        this.updateTrafficData();
        return wifiBackgroundBytes + wifiForegroundBytes;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getMobileBackgroundBytes() {
        this.updateTrafficData();

        return mobileBackgroundBytes;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getWifiForegroundBytes() {
        this.updateTrafficData();
        return wifiForegroundBytes;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getMobileForegroundBytes() {
        this.updateTrafficData();
        return mobileForegroundBytes;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getForegroundBytes() {
        this.updateTrafficData();
        return mobileForegroundBytes + wifiForegroundBytes;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getWifiBackgroundBytes() {
        this.updateTrafficData();
        return wifiBackgroundBytes;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getBackgroundBytes() {
        this.updateTrafficData();
        return mobileBackgroundBytes + wifiBackgroundBytes;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getMobileBytes() {
        this.updateTrafficData();
        return mobileBackgroundBytes + mobileForegroundBytes;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public long getTotalBytes() {
        this.updateTrafficData();
        long mobileBytes = mobileBackgroundBytes + mobileForegroundBytes; // Total mobile bytes
        // This second refresh usually returns at once, because less than a second has passed since
        // the first one.
        this.updateTrafficData();
        long wifiBytes = wifiBackgroundBytes + wifiForegroundBytes; // Total wifi bytes
        return mobileBytes + wifiBytes; // Total bytes
    }

    // Sums the received and sent bytes of this app's uid on the given network type in the time range
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final long queryBytes(long startTime, long endTime, int networkType) {
        Context context = AppContextHolder.context;
        // The service is looked up once and cached. Without it the method returns -1 instead of a
        // byte count.
        if (statsManager == null) {
            statsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        }
        if (statsManager == null) {
            return -1;
        }
        NetworkStats stats = null;
        long startTime2 = startTime;
        long endTime2 = endTime;
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        long totalRx = 0;
        long totalTx = 0;
        try {
            // If the query fails, stats stays null, the loop is skipped and the result is 0.
            stats = this.statsManager.querySummary(networkType, null, startTime2, endTime2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        while (true) {
            if (stats == null) {
                break;
            }

            boolean hasNextBucket = stats.hasNextBucket();
            if (hasNextBucket) {
                stats.getNextBucket(bucket);
                int uid = bucket.getUid();
                // The uid lookup is retried on each bucket until it succeeds. If it never
                // succeeds, no bucket matches and the sum stays 0.
                if (appUid == -1) {
                    PackageManager packageManager = context.getApplicationContext().getPackageManager();
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                        if (packageInfo != null) {
                            appUid = packageInfo.applicationInfo.uid;
                        }
                    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                        nameNotFoundException.printStackTrace();
                    }
                }
                // The summary holds buckets for all uids. Only this app's uid counts, with
                // received and sent bytes added together.
                if (appUid == uid) {
                    totalRx += bucket.getRxBytes();
                    totalTx += bucket.getTxBytes();
                }
            } else {
                break;
            }
        }
        if (stats != null) {
            // Closes the summary so its resources are released.
            stats.close();
        }
        return totalRx + totalTx;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void initTrafficData() {
        // Takes the baseline for the bucket that contains now. Example: a bucket length of
        // 7,200,000 and now at 10,000,000 give a bucket from 7,200,000 to 14,400,000.
        long now = System.currentTimeMillis();
        lastSampleTime = now;
        long bucketDuration = this.bucketDuration;
        long bucketStart = now - (now % bucketDuration);
        long bucketEnd = bucketStart + bucketDuration;
        this.wifiBytes = queryBytes(bucketStart, bucketEnd, ConnectivityManager.TYPE_WIFI);
        this.mobileBytes = queryBytes(bucketStart, bucketEnd, ConnectivityManager.TYPE_MOBILE);
        if (AppContextHolder.isDebug()) {
            Logger2.log("NewTrafficStatisticsImp","initTrafficData:mActiveWifiBytes" + wifiBytes + " mActiveMobileBytes:" + mobileBytes);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void updateTrafficData() {
        // The first call only takes the baseline and counts nothing.
        if (lastSampleTime == -1) {
            initTrafficData();
            return;
        }
        long newSampleTime = System.currentTimeMillis();
        long delta = newSampleTime - lastSampleTime;
        // Calls less than a second after the last sample return without changing anything, and
        // they leave lastSampleTime where it was.
        if (delta < 1000L) { // Only update once per second
            return;
        }
        long bucketDuration = this.bucketDuration;
        long bucketStart = newSampleTime - (newSampleTime % bucketDuration);
        long bucketEnd = bucketStart + bucketDuration;
        // True when the previous sample falls in the current bucket. Example: a baseline of 5,000
        // and a query of 8,000 give a delta of 3,000, and the baseline becomes 8,000.
        boolean newBucket = lastSampleTime >= bucketStart && newSampleTime <= bucketEnd;
        long deltaWifi = 0;
        long deltaMobile = 0;
        if (newBucket) {
            long activeMobileBucket = queryBytes(bucketStart, newSampleTime, ConnectivityManager.TYPE_MOBILE);
            deltaMobile = activeMobileBucket - mobileBytes;
            if (AppContextHolder.isDebug()) {
                Logger2.log("NewTrafficStatisticsImp","mActiveMobileBytes:" + mobileBytes + " mActiveMobileBytes:" + mobileBytes);
            }
            mobileBytes = activeMobileBucket;

            long activeWifiBucket = queryBytes(bucketStart, newSampleTime, ConnectivityManager.TYPE_WIFI);
            deltaWifi = activeWifiBucket - wifiBytes;
            if (AppContextHolder.isDebug()) {
                Logger2.log("NewTrafficStatisticsImp","activeWifiBucket:" + activeWifiBucket + " mActiveWifiBytes:" + wifiBytes);
            }
            wifiBytes = activeWifiBucket;
        } else if (lastSampleTime < bucketStart) { // query from lastSampleTime's bucket start to that bucket's end
            long lastBucketStart = lastSampleTime - (lastSampleTime % bucketDuration);
            long lastBucketEnd = bucketStart - 1;
            long lastBucketMobileBytes = queryBytes(lastBucketStart, lastBucketEnd, ConnectivityManager.TYPE_MOBILE);
            long addLastBucketDelta = lastBucketMobileBytes - mobileBytes;
            long newBucketMobileBytes = queryBytes(bucketStart, newSampleTime, ConnectivityManager.TYPE_MOBILE);
            deltaMobile = addLastBucketDelta >= 1024 ? newBucketMobileBytes + addLastBucketDelta : newBucketMobileBytes;
            // The new baseline is the current bucket's total, so the next update measures from the
            // current bucket.
            mobileBytes = newBucketMobileBytes;
            long lastBucketWifiBytes = queryBytes(lastBucketStart, lastBucketEnd, ConnectivityManager.TYPE_WIFI);
            long addLastBucketWifiDelta = lastBucketWifiBytes - wifiBytes;
            long addNewBucketWifiDelta = queryBytes(bucketStart, newSampleTime, ConnectivityManager.TYPE_WIFI);
            deltaWifi = addLastBucketWifiDelta >= 1024 ? addLastBucketWifiDelta + addNewBucketWifiDelta : addNewBucketWifiDelta;
            wifiBytes = addNewBucketWifiDelta;
        }

        // All traffic since the last sample goes to the state the flag holds at update time.
        if (foreground) {
            mobileForegroundBytes += deltaMobile;
            wifiForegroundBytes += deltaWifi;
        } else {
            mobileBackgroundBytes += deltaMobile;
            wifiBackgroundBytes += deltaWifi;
        }
        if (AppContextHolder.isDebug()) {
            Logger2.log("NewTrafficStatisticsImp","periodWifiBytes" + deltaWifi + " periodMobileBytes:" + deltaMobile + " mMobileBackBytes:" + mobileBackgroundBytes + " mWifiBackBytes:" + wifiBackgroundBytes);
        }

        // The window only advances after a sample that was actually taken.
        lastSampleTime = newSampleTime;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void init() {
        // The bucket length comes from the global setting netstats_uid_bucket_duration. If the
        // setting is absent, or there is no context, it defaults to two hours on Android R and
        // later and one hour on earlier versions.
        Context context = AppContextHolder.context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (context != null) {
                bucketDuration = Settings.Global.getLong(context.getContentResolver(), "netstats_uid_bucket_duration", 2 * DateUtils.HOUR_IN_MILLIS);
            } else {
                bucketDuration = 2 * DateUtils.HOUR_IN_MILLIS;
            }
        } else {
            if (context != null) {
                bucketDuration = Settings.Global.getLong(context.getContentResolver(), "netstats_uid_bucket_duration", DateUtils.HOUR_IN_MILLIS);
            } else {
                bucketDuration = DateUtils.HOUR_IN_MILLIS;
            }
        }

        TaskRunner taskRunner = TaskRunner.Holder.instance;
        // On the main thread the baseline is taken right away. On any other thread it is handed to
        // TaskRunner.
        if (taskRunner.isMainThread()) {
            initTrafficData();
        } else {
            taskRunner.execute(this::initTrafficData);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setForeground(boolean foreground) {
        // Queues a refresh through TaskRunner, then switches which counters later deltas go to.
        TaskRunner.Holder.instance.execute(this::updateTrafficData);
        this.foreground = foreground;
    }
}
