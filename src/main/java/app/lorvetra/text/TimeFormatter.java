/*
 * Formats a timestamp in seconds as relative text for recent times and as a date otherwise,
 * through one lazily created shared instance. formatTime reuses the instance's calendar and date
 * objects on each call.
 */
package app.lorvetra.text;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {
    public final String justNowText;
    public final String minutesAgoText;
    public final String hoursAgoText;
    public final SimpleDateFormat shortDateFormat;
    public final SimpleDateFormat fullDateFormat;
    public final SimpleDateFormat timestampFormat;
    public final Calendar calendar;
    public final Date date;

    public static TimeFormatter instance;

    public TimeFormatter() {
        justNowText = "刚刚";
        minutesAgoText = "分钟前";
        hoursAgoText = "小时前";
        shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date = new Date();
        calendar = Calendar.getInstance();
    }

    public static TimeFormatter getInstance() {
        if (instance == null) {
            synchronized (TimeFormatter.class) {
                if (instance == null) {
                    instance = new TimeFormatter();
                }
            }
        }
        return instance;
    }

    /**
     * 格式化时间日期
     *
     * @param mills 精确到秒的时间戳
     * @return "... 分钟前", "... 小时前", "? 月 ?日 ??:??", "??年?月?日"
     */
    public String formatTime(long mills) {
        // The input is in seconds; multiplying by 1000 lines it up with System.currentTimeMillis.
        mills *= 1000;
        long currentTimeMills = System.currentTimeMillis();
        // 时间间隔（秒）
        long intervalSecond = (currentTimeMills - mills) / 1000L;
        // A future timestamp gives a negative interval and also shows the just-now text. A
        // timestamp 150 seconds old shows 2 followed by the minutes text, because the division
        // truncates.
        if (intervalSecond < 60) {
            return justNowText; // 小于 1 分钟，显示“刚刚”
        } else if (intervalSecond < 60 * 60) {
            // 小于 1 小时，显示“... 分钟前”
            return intervalSecond / 60 + minutesAgoText;
        } else if (intervalSecond < 24 * 60 * 60) {
            // 当天信息
            calendar.setTimeInMillis(currentTimeMills);
            // This is midnight today. A time under a day old but before midnight falls through to
            // the date formats, so 23:00 yesterday seen at 01:00 shows a date, not 2 hours.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (mills >= calendar.getTimeInMillis()) {
                // 大于 1 小时，小于 1 天，日期相同
                // 显示“... 小时前”
                return intervalSecond / 3600 + hoursAgoText;
            }
        }

        // 1 天以上 或 小于 1 天但不在同一天，显示具体日期时间
        // 如果是去年及以上，显示“??年?月?日”，今年显示“? 月 ?日 ??:??”
        date.setTime(mills);
        Date currentDate = new Date();
        currentDate.setTime(currentTimeMills);
        // Both times are formatted with one pattern and compared by the part before the first
        // dash, which is the year.
        String publishDateString = timestampFormat.format(date);
        String currentDateString = timestampFormat.format(currentDate);

        boolean sameYear;
        int splitIndex = publishDateString.indexOf("-");
        if (splitIndex > 0) {
            sameYear = currentDateString.substring(0, currentDateString.indexOf("-")).
                    equals(publishDateString.substring(0, publishDateString.indexOf("-")));
        } else {
            // When no dash is found past the first character, the year is treated as the same,
            // which gives the short month-day format.
            sameYear = true;
        }
        return sameYear ? shortDateFormat.format(date) : fullDateFormat.format(date);
    }
}
