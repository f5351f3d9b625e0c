/*
 * Exposes local notification scheduling to the bridge: a one-shot countdown, a one-shot calendar
 * time, and repeating schedules by interval, day, week and month, plus removal by identifier or of
 * all notifications. Each scheduling method turns its bridge parameters into an interval or a
 * Calendar, fetches IPushService from ServiceManager on every call, and passes an anonymous
 * callback. That callback answers through the call's GBridgeContext with one JSON object: the
 * identifier on success, or the error's code, message and extra fields on failure, so the caller
 * tells the outcomes apart by which keys are present. The module keeps no state beyond its tunnel.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PushModule implements BaseModule {
    /**
     * Log tag shared by the request logs and the callback logs.
     */
    private static final String TAG = "PushModule";
    /**
     * These keys name both the incoming bridge parameters and the JSON reply fields;
     * KEY_IDENTIFIER serves in both roles, KEY_CODE and KEY_MESSAGE only in replies.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_BODY = "body";
    private static final String KEY_TIME_INTERVAL = "timeInterval";
    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";
    private static final String KEY_HOUR = "hour";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_SECOND = "second";
    private static final String KEY_WEEKDAY = "weekday";
    private static final String KEY_WEEK = "week";
    private static final String KEY_CODE = "code";
    private static final String KEY_MESSAGE = "message";

    /**
     * Tunnel returned by getBridgeTunnel.
     */
    private String mTunnel;
    private IApplicationProvider mGameApplication;

    public PushModule(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        this.mGameApplication = application;
    }

    /**
     * Schedules a single notification timeInterval after the call; the interval is passed to the
     * service untouched, so its unit is whatever addLocalNotification expects.
     */
    @GBridgeMethod(callName = "localPushCountdownOnce")
    public void localPushCountdownOnce(@GBridgeParam(KEY_TITLE) String title,
                                       @GBridgeParam(KEY_BODY) String body,
                                       @GBridgeParam(KEY_TIME_INTERVAL) long timeInterval,
                                       @GBridgeParam(KEY_IDENTIFIER) String identifier,
                                       @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushCountdownOnce");
        // The service answers asynchronously through the callback, and only that callback sends a
        // result back, so the bridge call gets its reply when the service reports, not when this
        // method returns.
        ServiceManager.get().getService(IPushService.class).addLocalNotification(title, body,
                timeInterval, identifier, new PushInfo("", ""), new ILocalPushCallback() {
                    @Override
                    public void onSuccess(@NotNull String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(ret);
                    }

                    @Override
                    public void onFail(GSDKError error) {
                        SdkLog.d(TAG, "onFail, error: " + error.toString());
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, KEY_CODE, error.getCode());
                        BaseModule.add(ret, KEY_MESSAGE, error.getMessage());
                        BaseModule.add(ret, "extraErrorCode", error.getExtraErrorCode());
                        BaseModule.add(ret, "extraErrorMessage", error.getExtraErrorMessage());
                        BaseModule.add(ret, "additionalInfo", error.getAdditionalInfo());
                        bridgeContext.callBackResult(ret);
                    }
                });
    }

    /**
     * Schedules a single notification at an absolute local date and time; month is 1-based from
     * the caller.
     */
    @GBridgeMethod(callName = "localPushTimingOnce")
    public void localPushTimingOnce(@GBridgeParam(KEY_TITLE) String title,
                                    @GBridgeParam(KEY_BODY) String body,
                                    @GBridgeParam(KEY_YEAR) int year,
                                    @GBridgeParam(KEY_MONTH) int month,
                                    @GBridgeParam(KEY_DAY) int day,
                                    @GBridgeParam(KEY_HOUR) int hour,
                                    @GBridgeParam(KEY_MINUTE) int minute,
                                    @GBridgeParam(KEY_SECOND) int second,
                                    @GBridgeParam(KEY_IDENTIFIER) String identifier,
                                    @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingOnce");
        // The calendar starts at the current time, so any field not set below, such as
        // milliseconds, keeps its value from the moment of the call.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar.MONTH is 0-based, hence the shift: month 12 becomes 11, which is
        // Calendar.DECEMBER. The calendar is lenient here, so out-of-range values roll over, e.g.
        // day 32 of month 1 resolves to February 1.
        calendar.set(Calendar.MONTH, month -1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        ServiceManager.get().getService(IPushService.class).addLocalNotification(title, body, calendar,
                identifier, new PushInfo("", ""), new ILocalPushCallback() {
                    @Override
                    public void onSuccess(@NotNull String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(ret);
                    }

                    @Override
                    public void onFail(GSDKError error) {
                        // Reply is built the same way as in localPushCountdownOnce; concatenating
                        // error here goes through String.valueOf, so the log itself does not throw
                        // on null.
                        SdkLog.d(TAG, "onFail, erroor: " + error);
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, KEY_CODE, error.getCode());
                        BaseModule.add(ret, KEY_MESSAGE, error.getMessage());
                        BaseModule.add(ret, "extraErrorCode", error.getExtraErrorCode());
                        BaseModule.add(ret, "extraErrorMessage", error.getExtraErrorMessage());
                        BaseModule.add(ret, "additionalInfo", error.getAdditionalInfo());
                        bridgeContext.callBackResult(ret);
                    }
                });
    }

    /**
     * Same inputs and reply shape as localPushCountdownOnce, but handed to
     * addRepeatLocalNotification for a recurring interval.
     */
    @GBridgeMethod(callName = "localPushCountdownRepeat")
    public void localPushCountdownRepeat(@GBridgeParam(KEY_TITLE) String title,
                                         @GBridgeParam(KEY_BODY) String body,
                                         @GBridgeParam(KEY_TIME_INTERVAL) long timeInterval,
                                         @GBridgeParam(KEY_IDENTIFIER) String identifier,
                                         @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushCountdownRepeat");
        ServiceManager.get().getService(IPushService.class).addRepeatLocalNotification(title, body,
                timeInterval, identifier, new PushInfo("", ""), new ILocalPushCallback() {
                    @Override
                    public void onSuccess(@NotNull String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(ret);
                    }

                    @Override
                    public void onFail(GSDKError error) {
                        SdkLog.d(TAG, "onFail, error: " + error);
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, KEY_CODE, error.getCode());
                        BaseModule.add(ret, KEY_MESSAGE, error.getMessage());
                        BaseModule.add(ret, "extraErrorCode", error.getExtraErrorCode());
                        BaseModule.add(ret, "extraErrorMessage", error.getExtraErrorMessage());
                        BaseModule.add(ret, "additionalInfo", error.getAdditionalInfo());
                        bridgeContext.callBackResult(ret);
                    }
                });
    }

    /**
     * Daily repeat at a time of day; only hour, minute and second are set, so the date part stays
     * today's.
     */
    @GBridgeMethod(callName = "localPushTimingRepeatDay")
    public void localPushTimingRepeatDay(@GBridgeParam(KEY_TITLE) String title,
                                         @GBridgeParam(KEY_BODY) String body,
                                         @GBridgeParam(KEY_HOUR) int hour,
                                         @GBridgeParam(KEY_MINUTE) int minute,
                                         @GBridgeParam(KEY_SECOND) int second,
                                         @GBridgeParam(KEY_IDENTIFIER) String identifier,
                                         @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingRepeatDay");
        // The calendar keeps today's date and the current milliseconds; which day the first
        // notification fires is left to the service.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        ServiceManager.get().getService(IPushService.class).addRepeatDayLocalNotification(title, body,
                calendar, identifier, new PushInfo("", ""), new ILocalPushCallback() {
                    @Override
                    public void onSuccess(@NotNull String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(ret);
                    }

                    @Override
                    public void onFail(GSDKError error) {
                        SdkLog.d(TAG, "onFail, error: " + error);
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, KEY_CODE, error.getCode());
                        BaseModule.add(ret, KEY_MESSAGE, error.getMessage());
                        BaseModule.add(ret, "extraErrorCode", error.getExtraErrorCode());
                        BaseModule.add(ret, "extraErrorMessage", error.getExtraErrorMessage());
                        BaseModule.add(ret, "additionalInfo", error.getAdditionalInfo());
                        bridgeContext.callBackResult(ret);
                    }
                });
    }

    /**
     * Weekly repeat; weekday is passed straight to DAY_OF_WEEK, so the caller must use Calendar's
     * numbering, 1 = SUNDAY to 7 = SATURDAY.
     */
    @GBridgeMethod(callName = "localPushTimingRepeatWeek")
    public void localPushTimingRepeatWeek(@GBridgeParam(KEY_TITLE) String title,
                                          @GBridgeParam(KEY_BODY) String body,
                                          @GBridgeParam(KEY_WEEKDAY) int weekday,
                                          @GBridgeParam(KEY_HOUR) int hour,
                                          @GBridgeParam(KEY_MINUTE) int minute,
                                          @GBridgeParam(KEY_SECOND) int second,
                                          @GBridgeParam(KEY_IDENTIFIER) String identifier,
                                          @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingRepeatWeek");
        Calendar calendar = Calendar.getInstance();
        // E.g. weekday 2 selects Calendar.MONDAY within the week the calendar currently falls in;
        // 8 would roll into the next week because this calendar is lenient.
        calendar.set(Calendar.DAY_OF_WEEK, weekday);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        ServiceManager.get().getService(IPushService.class).addRepeatWeekLocalNotification(title, body,
                calendar, identifier, new PushInfo("", ""), new ILocalPushCallback() {
                    @Override
                    public void onSuccess(@NotNull String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(ret);
                    }

                    @Override
                    public void onFail(GSDKError error) {
                        SdkLog.d(TAG, "onFail, error: " + error);
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, KEY_CODE, error.getCode());
                        BaseModule.add(ret, KEY_MESSAGE, error.getMessage());
                        BaseModule.add(ret, "extraErrorCode", error.getExtraErrorCode());
                        BaseModule.add(ret, "extraErrorMessage", error.getExtraErrorMessage());
                        BaseModule.add(ret, "additionalInfo", error.getAdditionalInfo());
                        bridgeContext.callBackResult(ret);
                    }
                });
    }

    /**
     * Monthly repeat in one of two modes chosen by week: a fixed day of the month, or a weekday
     * within a given week of the month; year and month of 0 keep the current values.
     */
    @GBridgeMethod(callName = "localPushTimingRepeatMonth")
    public void localPushTimingRepeatMonth(@GBridgeParam(KEY_TITLE) String title,
                                           @GBridgeParam(KEY_BODY) String body,
                                           @GBridgeParam(KEY_YEAR) int year,
                                           @GBridgeParam(KEY_MONTH) int month,
                                           @GBridgeParam(KEY_DAY) int day,
                                           @GBridgeParam(KEY_WEEK) int week,
                                           @GBridgeParam(KEY_WEEKDAY) int weekday,
                                           @GBridgeParam(KEY_HOUR) int hour,
                                           @GBridgeParam(KEY_MINUTE) int minute,
                                           @GBridgeParam(KEY_SECOND) int second,
                                           @GBridgeParam(KEY_IDENTIFIER) String identifier,
                                           @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v(TAG, "localPushTimingRepeatMonth");
        Calendar calendar = Calendar.getInstance();
        // Non-lenient, so an impossible combination such as day 31 in a 30-day month, or month 13,
        // is not rolled over but throws IllegalArgumentException when the calendar next computes
        // its time, which happens after the calendar is handed to the service.
        calendar.setLenient(false);
        // Zero means not given: the current year from getInstance() is kept.
        if (year != 0) {
            calendar.set(Calendar.YEAR, year);
        }
        // Month is 1-based from the caller and 0 keeps the current month, so month 3 sets
        // Calendar.MONTH to 2 (MARCH).
        if (month != 0) {
            calendar.set(Calendar.MONTH, month - 1);
        }

        int repeatType;
        // week 0 picks day-of-month mode, repeatType 1, and weekday is ignored; e.g. day 15 fires
        // on the 15th.
        if (week == 0) {
            repeatType = 1;
            calendar.set(Calendar.DAY_OF_MONTH, day);
        } else {
            // Week mode, repeatType 2, and day is ignored; e.g. week 2 with weekday 3 means the
            // TUESDAY of the month's second week, where week boundaries follow the calendar's
            // locale-dependent first day of week.
            repeatType = 2;
            calendar.set(Calendar.WEEK_OF_MONTH, week);
            calendar.set(Calendar.DAY_OF_WEEK, weekday);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // repeatType goes with the calendar so the service knows which of the set fields define
        // the recurrence.
        ServiceManager.get().getService(IPushService.class).addRepeatMonthLocalNotification(repeatType,
                title, body, calendar, identifier, new PushInfo("", ""), new ILocalPushCallback() {
                    @Override
                    public void onSuccess(@NotNull String identifier) {
                        SdkLog.d(TAG, "onSuccess, identifier: " + identifier);
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, KEY_IDENTIFIER, identifier);
                        bridgeContext.callBackResult(ret);
                    }

                    @Override
                    public void onFail(GSDKError error) {
                        SdkLog.d(TAG, "onFail, error: " + error);
                        JSONObject ret = new JSONObject();
                        BaseModule.add(ret, KEY_CODE, error.getCode());
                        BaseModule.add(ret, KEY_MESSAGE, error.getMessage());
                        BaseModule.add(ret, "extraErrorCode", error.getExtraErrorCode());
                        BaseModule.add(ret, "extraErrorMessage", error.getExtraErrorMessage());
                        BaseModule.add(ret, "additionalInfo", error.getAdditionalInfo());
                        bridgeContext.callBackResult(ret);
                    }
                });
    }

    /**
     * Cancels the notification with this identifier; there is no bridge context, so no reply is
     * sent whatever the outcome.
     */
    @GBridgeMethod(callName = "localPushRemoveIdentifier")
    public void localPushRemoveIdentifier(@GBridgeParam(KEY_IDENTIFIER) String identifier) {
        SdkLog.v(TAG, "localPushRemoveIdentifier");
        ServiceManager.get().getService(IPushService.class).removeLocalNotification(identifier);
    }

    /**
     * Cancels every local notification through the service, again with no reply to the caller.
     */
    @GBridgeMethod(callName = "localPushRemoveAllIdentifier")
    public void localPushRemoveAllIdentifier() {
        SdkLog.v(TAG, "localPushRemoveAllIdentifier");
        ServiceManager.get().getService(IPushService.class).removeAllLocalNotification();
    }

    /**
     * Returns the tunnel given at construction.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
