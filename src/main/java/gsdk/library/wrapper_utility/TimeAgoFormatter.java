/*
 * Turns a millisecond timestamp into a display string whose detail depends on its age. Timestamps
 * from another year show the date. Other days this year show month, day and time. Today's show
 * whole hours or minutes from string resources, or the "just now" string. The two shared
 * SimpleDateFormat instances are locked for each use because one instance must not format on two
 * threads at once.
 */
package gsdk.library.wrapper_utility;

import android.content.Context;
import android.text.format.DateUtils;

import com.bytedance.ttgame.wrapper_utility.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimeAgoFormatter implements TimeFormatSource {

    private TimeAgoFormatter() {}

    public static String formatTimeAgo(Context ctx, long timestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, new Long(timestamp)}, null, patchRedirect, true, "cb5a4e1631b6e81a8c1b1defcc5e05bd");
        if (result != null) {
            return (String) result.result;
        }
        if (!isInCurrentYear(timestamp)) {
            synchronized (dateFormat) {
                return dateFormat.format(timestamp);
            }
        }
        if (!DateUtils.isToday(timestamp)) {
            synchronized (timeFormat) {
                return timeFormat.format(timestamp);
            }
        }
        long cur = System.currentTimeMillis();
        // Because of the isToday check, this diff is under a day. A future timestamp gives a
        // negative diff and falls to just_now.
        long diff = cur - timestamp;
        if (diff >= DateUtils.HOUR_IN_MILLIS) {
            // Integer division truncates: a diff of 9,000,000 ms (2 h 30 min) gives 9,000,000 /
            // 3,600,000 = 2, and 59,000 ms gives just_now.
            return ctx.getString(R.string.hours_ago, diff / DateUtils.HOUR_IN_MILLIS);
        } else if (diff >= DateUtils.MINUTE_IN_MILLIS) {
            return ctx.getString(R.string.minutes_ago, diff / DateUtils.MINUTE_IN_MILLIS);
        } else {
            return ctx.getString(R.string.just_now);
        }
    }

    public static boolean isInCurrentYear(long timestamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timestamp)}, null, patchRedirect, true, "83348b59e4b58bd3269a9d95676e663f");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Calendar.getInstance uses the default time zone, so the year boundary is local. The same
        // Calendar is reused for the current time.
        Calendar ot = Calendar.getInstance();
        ot.setTimeInMillis(timestamp);
        final int year = ot.get(Calendar.YEAR);
        ot.setTimeInMillis(System.currentTimeMillis());
        return year == ot.get(Calendar.YEAR);
    }

    /**
     * Both formats use the default locale and time zone captured when the class loads.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    public static ChangeQuickRedirect patchRedirect;
}
