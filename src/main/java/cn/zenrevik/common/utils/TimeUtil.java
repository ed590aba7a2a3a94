/*
 * Formats timestamps as relative Chinese labels or dated patterns, and converts between dates and
 * strings. formatRelativeTime picks a label by how long ago the time was. It then checks
 * isYesterday, which compares against getYesterdayStart and getTodayStart. Otherwise it formats
 * with a pattern chosen by year and showTime. Calendar and SimpleDateFormat here use the default
 * time zone and locale.
 */
package cn.zenrevik.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    public static String formatRelativeTime(long timeStamp, boolean showTime) {

        String result;
        // Non-positive input gives the fixed "00:00" label.
        if (timeStamp <= 0) {
            result = "00:00";
        } else {
            // Values below 10^12 are taken as seconds, e.g. 1600000000 becomes 1600000000000 ms.
            if (timeStamp < 1000000000000L) {
                timeStamp *= 1000L;// second to millisecond
            }
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(timeStamp);
            final long msSinceNow = System.currentTimeMillis() - timeStamp;
            // Only past times get relative labels, and a future time falls through to date
            // formatting. Each band uses integer division, e.g. 150000 ms gives "2 分钟前". A time
            // under 24 hours old reads in hours even if it fell on yesterday's date.
            if(msSinceNow > 0) {
                if (msSinceNow < 60000)
                    return "刚刚";
                else if (msSinceNow < 3600000)
                    return msSinceNow / 60000 + " 分钟前";
                else if (msSinceNow < 86400000)
                    return msSinceNow / 3600000 + " 小时前";
                else {
                    // Reached only for times at least a day old, so this matches the part of
                    // yesterday more than 24 hours back.
                    if (isYesterday(timeStamp)) {
                        return new StringBuffer("昨天 ")
                                .append(TimeUtil.formatTimestamp(date.getTimeInMillis(), "HH:mm"))
                                .toString();
                    }
                }
            }

            String timePattern;
            final Calendar now = Calendar.getInstance();
            String yearPattern;
            if(showTime)
                yearPattern = "yy年M月d日 HH:mm";
            else
                yearPattern = "yy年M月d日";
            // Within the current calendar year the year is dropped; otherwise the two-digit-year
            // pattern is used.
            if (date.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                if(showTime)
                    timePattern = "M月d日 HH:mm";
                else
                    timePattern = "M月d日";
            }else {
                timePattern = yearPattern;
            }
            result = new SimpleDateFormat(timePattern).format(date.getTime());
        }
        return result;
    }

    public static String formatTimestamp(long time, String pattern) {
        // A non-positive time or an empty pattern yields "" rather than a date.
        if (time > 0 && !android.text.TextUtils.isEmpty(pattern)) {
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.format(date);
        } else {
            return "";
        }
    }

    public static Calendar getYesterdayStart() {
        Calendar dayStart = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        dayStart.set(Calendar.YEAR, now.get(Calendar.YEAR));
        dayStart.set(Calendar.MONTH, now.get(Calendar.MONTH));
        // Day 0 is normalised by the lenient Calendar to the previous month's last day, so on the
        // 1st this still lands on yesterday.
        dayStart.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);

        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        return dayStart;
    }

    public static Calendar getTodayStart() {
        Calendar dayStart = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        dayStart.set(Calendar.YEAR, now.get(Calendar.YEAR));
        dayStart.set(Calendar.MONTH, now.get(Calendar.MONTH));
        dayStart.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));

        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        return dayStart;
    }

    public static boolean isYesterday(long timeStamp) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeStamp);
        Calendar yesterdayStart = getYesterdayStart();

        // Both bounds are exclusive.
        return (date.before(getTodayStart()) && date.after(yesterdayStart));
    }

    public static String dateToString(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static Date stringToDate(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date result = null;
        try {
            result = format.parse(date);
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return result;
    }

    public static String getWeekName(Calendar calendar) {
        String[] weekdays = {
                "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
        };
        // DAY_OF_WEEK runs from 1 for Sunday to 7, giving indexes 0 to 6.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0)
            index = 0;
        return weekdays[index];
    }

    /**
     * 日期往前推若干天
     *
     * @param days 天数
     */
    public static Date offsetDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Positive days move earlier and negative days move later; lenient normalisation crosses
        // months, e.g. March 1 minus 1 day gives the last day of February.
        calendar.set(Calendar.DAY_OF_MONTH,  calendar.get(Calendar.DAY_OF_MONTH) - days);
        return calendar.getTime();
    }
}
