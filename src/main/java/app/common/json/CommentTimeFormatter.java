/*
 * Turns a timestamp into a relative or dated label for comments, deferring to a registered
 * IDateTimeFormatForCommentService when one exists. Otherwise it counts elapsed seconds: under a
 * minute gives the just-now text, under an hour gives minutes, and times since local midnight
 * within a day give hours. Older times show month, day and time, or a full date when the year
 * differs. One shared instance reuses its formatters, Date and Calendar across calls.
 */
package app.common.json;

import android.content.Context;

import com.bytedance.components.comment.util.touchdelegate.IDateTimeFormatForCommentService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.comment.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommentTimeFormatter {
    public String justNowText;
    public String hourAgoText;
    public String minuteAgoText;
    public final Date reusableDate;
    public final Calendar calendar;
    public Context context;
    public static volatile CommentTimeFormatter instance;
    public final SimpleDateFormat dateTimeFormat;
    public final SimpleDateFormat fullDateFormat;
    public final SimpleDateFormat shortTimeFormat;

    /**
     * Double-checked lazy creation on the volatile field; the application context is stored, so
     * the first caller's context does not stay referenced.
     */
    public static CommentTimeFormatter getInstance(Context context) {
        if (instance == null) {
            synchronized (CommentTimeFormatter.class) {
                if (instance == null) {
                    instance = new CommentTimeFormatter(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public CommentTimeFormatter(Context context) {
        this.context = context;
        this.shortTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
        this.fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        this.dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If the string resources cannot be loaded, built-in fallback texts are used instead.
        try {
            this.minuteAgoText = context.getString(R.string.comemnt_ss_time_minute);
            this.hourAgoText = context.getString(R.string.comemnt_ss_time_hour);
            this.justNowText = context.getString(R.string.comemnt_ss_time_now);
        } catch (Exception unused) {
            this.minuteAgoText = "\u5206\u949f\u524d";
            this.hourAgoText = "\u5c0f\u65f6\u524d";
            this.justNowText = "\u521a\u521a";
        }
        this.reusableDate = new Date();
        this.calendar = Calendar.getInstance();
    }

    public String formatTime(long timeMillis) {
        IDateTimeFormatForCommentService service = ServiceManager.getService(IDateTimeFormatForCommentService.class);
        if (service != null) {
            return service.formatDetailPageDateTime(this.context, timeMillis);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // A future timestamp gives a negative value and so the just-now text.
        long elapsedSeconds = (currentTimeMillis - timeMillis) / 1000;
        if (elapsedSeconds < 60) {
            return this.justNowText;
        }
        if (elapsedSeconds < 3600) {
            // 150 seconds gives 2 followed by the minute text.
            return (elapsedSeconds / 60) + this.minuteAgoText;
        }
        // Only times after today's local midnight get the hours text; at 08:00, a time from 22:00
        // yesterday (10 hours) falls through to a date.
        if (elapsedSeconds < 86400) {
            this.calendar.setTimeInMillis(currentTimeMillis);
            // Milliseconds are kept.
            this.calendar.set(Calendar.HOUR_OF_DAY, 0);
            this.calendar.set(Calendar.MINUTE, 0);
            this.calendar.set(Calendar.SECOND, 0);
            if (timeMillis >= this.calendar.getTimeInMillis()) {
                return (elapsedSeconds / 3600) + this.hourAgoText;
            }
        }
        this.reusableDate.setTime(timeMillis);
        Date now = new Date();
        now.setTime(currentTimeMillis);
        String timeText = this.dateTimeFormat.format(this.reusableDate);
        String nowText = this.dateTimeFormat.format(now);
        // The year is read as the text before the first dash of each full timestamp, and any
        // difference selects the full date format.
        if (timeText.indexOf("-") > 0) {
            String timeYear = timeText.substring(0, timeText.indexOf("-"));
            if (!nowText.substring(0, nowText.indexOf("-")).equals(timeYear)) {
                return this.fullDateFormat.format(this.reusableDate);
            }
        }
        // Same-year times give month, day, hour and minute.
        return this.shortTimeFormat.format(this.reusableDate);
    }
}
