/*
 * Refreshes the landscape toolbar's status row from each BatteryStatusChanged event. It sets the
 * clock text as HH:mm, sets a network label and picks a battery icon; null events are ignored. The
 * icon comes from either the charging set or the plain set, and within that set the battery
 * percentage chooses a band.
 */
package app.belvorix.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.preload.TimeFormatter;
import app.video.event.BatteryStatusChanged;

import com.ss.android.ugc.detail.R;

import java.util.Date;

public final class BatteryNetworkObserver<T> implements Observer {
    public final LandscapeToolbarHolder view;

    public BatteryNetworkObserver(LandscapeToolbarHolder landscapeToolbarHolder) {
        view = landscapeToolbarHolder;
    }

    @Override
    public void onChanged(Object t) {
        // The raw Observer interface delivers Object, so the value is cast; a value of any other
        // type throws ClassCastException.
        BatteryStatusChanged batteryStatusChanged = (BatteryStatusChanged) t;
        LandscapeToolbarHolder landscapeToolbarHolder = view;
        if (batteryStatusChanged != null) {
            // currentPhoneTime is read as epoch milliseconds, which is what Date expects.
            landscapeToolbarHolder.currentPhoneTime.setText(TimeFormatter.INSTANCE.formatWithPattern(new Date(batteryStatusChanged.currentPhoneTime), "HH:mm"));
            TextView networkText = landscapeToolbarHolder.networkText;
            String networkName;
            // Cases follow the ordinals of the network type enum.
            switch (batteryStatusChanged.networkType.ordinal()) {
                case 2:
                    networkName = "MOBILE";
                    break;
                case 3:
                    networkName = "2G";
                    break;
                case 4:
                    networkName = "3G";
                    break;
                case 5:
                    networkName = "Wi-Fi";
                    break;
                case 6:
                    networkName = "4G";
                    break;
                case 7:
                    networkName = "5G";
                    break;
                // Ordinals 0 and 1, and any ordinal above 7, take this default label.
                default:
                    networkName = "\u65e0\u7f51\u7edc";
                    break;
            }
            networkText.setText(networkName);
            // Bands are 100, 87 to 99, 63 to 86, 37 to 62, 10 to 36, and below 10. For example, 70
            // while charging picks the 75 charging icon.
            int i = batteryStatusChanged.batteryPercent;
            ImageView batteryIcon = landscapeToolbarHolder.batteryIcon;
            if (batteryStatusChanged.isBatteryCharging) {
                // A percentage above 100 matches no band and leaves the previous icon in place;
                // negative values fall into the below-10 band.
                if (i == 100) {
                    batteryIcon.setImageResource(R.drawable.smallvideo_landscape_video_battery_100_charging);
                } else if (87 <= i && 100 > i) {
                    batteryIcon.setImageResource(R.drawable.smallvideo_landscape_video_battery_90_charging);
                } else if (63 <= i && 87 > i) {
                    batteryIcon.setImageResource(R.drawable.smallvideo_landscape_video_battery_75_charging);
                } else if (37 <= i && 63 > i) {
                    batteryIcon.setImageResource(R.drawable.smallvideo_landscape_video_battery_50_charging);
                } else if (10 <= i && 37 > i) {
                    batteryIcon.setImageResource(R.drawable.smallvideo_landscape_video_battery_25_charging);
                } else if (i < 10) {
                    batteryIcon.setImageResource(R.drawable.smallvideo_landscape_video_battery_10_charging);
                }
            } else if (i == 100) {
                batteryIcon.setImageResource(R.drawable.smallvideo_landscape_video_battery_100);
            } else if (87 <= i && 100 > i) {
                batteryIcon.setImageResource(R.drawable.smallvideo_landscape_video_battery_90);
            } else if (63 <= i && 87 > i) {
                batteryIcon.setImageResource(R.drawable.smallvideo_landscape_video_battery_75);
            } else if (37 <= i && 63 > i) {
                batteryIcon.setImageResource(R.drawable.smallvideo_landscape_video_battery_50);
            } else if (10 <= i && 37 > i) {
                batteryIcon.setImageResource(R.drawable.smallvideo_landscape_video_battery_25);
            } else if (i < 10) {
                batteryIcon.setImageResource(R.drawable.smallvideo_landscape_video_battery_10);
            }
        }
    }
}
