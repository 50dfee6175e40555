/*
 * Tracks one outgoing call and schedules limit warnings while it runs. The first OFFHOOK records
 * callStart and, from the limit and usage for the number, sets AlarmManager alarms that broadcast
 * to LauncherConsumeNotification at the 25, 50, 75, 98 and 100 percent marks, each only if
 * enabled. The PendingIntents are kept in pendingAlarms. When the phone returns to IDLE after
 * tracking, the listener unregisters itself, cancels every kept alarm and calls
 * UiHelper.launchStartup.
 */
package alnorix.controlyourcalls.telephony;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.core.VibrationPattern;
import alnorix.controlyourcalls.model.CallStats;
import alnorix.controlyourcalls.runnables.LauncherConsumeNotification;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

/****
 * Listener that tracks phone call state and counts duration of calls with launching notifications to warn user
 */
public final class CallStateListener extends PhoneStateListener {
    /**
     * callStart is null until the first OFFHOOK and is cleared at IDLE, so repeated OFFHOOK events
     * schedule nothing and an IDLE seen before any OFFHOOK is ignored.
     */
    private DateTime callStart = null;
    private CallSettings settings = null;
    private Context context = null;
    private CallStats callCounter = null;

    private Handler handler = new Handler();
    /**
     * Holds every PendingIntent scheduled, so IDLE can cancel them all.
     */
    private List pendingAlarms = new ArrayList();
    private AlarmManager alarmManager = null;
    private String phoneNumber = null;

    public CallStateListener(Context context, CallStats callCounter, String phoneNumber) {
        settings = CallSettings.getInstance(context);
        this.context = context;
        this.callCounter = callCounter;
        this.phoneNumber = phoneNumber;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private void scheduleWarning(long interval, VibrationPattern type) {
        // Post a new notification
        Intent intent = new Intent(this.context, LauncherConsumeNotification.class);
        intent.putExtra("WARNING", type.name());
        // The request code is the warning type's ordinal, so each type has one PendingIntent, and
        // FLAG_UPDATE_CURRENT updates it if the same type is scheduled again. The extra carries
        // the type name for the receiver.
        PendingIntent pi= PendingIntent.getBroadcast(this.context, type.ordinal(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        pendingAlarms.add(pi);

        // Schedule a notification to show after interval
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, pi);
    }

    private void scheduleWarnings(DateTime now, int time25, int time50, int time75, int time98, int limit) {
        // Offset in milliseconds added to every warning time
        long offsetMillis = (DateMidnight.now().plusDays(1).getMillis() - now.getMillis());

        // offsetMillis is the time left until next midnight, so each warning fires that long from
        // now plus its mark. At 23:00 with a 600 s limit, the 100 percent warning comes 3600 s +
        // 600 s later.
        if (settings.isWarn100Percent()) {
            long ms = limit * 1000 + offsetMillis;
            scheduleWarning(ms, VibrationPattern.Percent100);
        }

        if (settings.isWarn98Percent()) {
            long ms = time98 * 1000 + offsetMillis;
            scheduleWarning(ms, VibrationPattern.Percent98);
        }

        if (settings.isWarn75Percent()) {
            long ms = time75 * 1000 + offsetMillis;
            scheduleWarning(ms, VibrationPattern.Percent75);
        }

        if (settings.isWarn50Percent()) {
            long ms = time50 * 1000 + offsetMillis;
            scheduleWarning(ms, VibrationPattern.Percent50);
        }

        if (settings.isWarn25Percent()) {
            long ms = offsetMillis + time25 * 1000;
            scheduleWarning(ms, VibrationPattern.Percent25);
        }
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Both values are in seconds: they feed plusSeconds and are multiplied by 1000 for alarm
        // delays.
        int mAvail = settings.getMinuteLimit(phoneNumber), mTime = settings.getMinuteLimit(phoneNumber, callCounter);

        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // Only act when a call was being tracked
                if (callStart != null) {
                    // Unregistering with LISTEN_NONE ends this listener's use;
                    // OutgoingCallReceiver registers a fresh one for the next counted call.
                    callStart = null;
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    tm.listen(this, PhoneStateListener.LISTEN_NONE);

                    // Cancel all pending alarms
                    for (Object pendingAlarm : pendingAlarms)
                        alarmManager.cancel((PendingIntent) pendingAlarm);
                    pendingAlarms.clear();

                    UiHelper.launchStartup(context, false, false);
                }
             break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Ignore CALL_STATE_OFFHOOK from OUTGOING to OFFHOOK
                if (callStart == null) {
                    callStart = new DateTime();
                    // The marks are taken from the full limit with integer arithmetic, so a 600 s
                    // limit gives 150, 300, 450 and 588 s.
                    int time25 = Math.round(mAvail * 25 / 100);
                    int time50 = Math.round(mAvail * 50 / 100);
                    int time75 = Math.round(mAvail * 75 / 100);
                    int time98 = Math.round(mAvail * 98 / 100);

                    // On a DAY period at 23:55 with 600 s left, now plus 600 s falls on the next
                    // day, so scheduleWarnings times every mark from next midnight. Otherwise the
                    // marks are timed against current usage.
                    DateTime now = DateTime.now();

                    // Remaining time runs past the current day or month
                    if ((settings.getPeriodType().equals("DAY") && now.plusSeconds(mAvail - mTime).getDayOfMonth() != now.getDayOfMonth()) ||
                        (settings.getPeriodType().equals("MONTH") && now.plusSeconds(mAvail - mTime).getMonthOfYear() != now.getMonthOfYear()))
                        scheduleWarnings(now, time25, time50, time75, time98, mAvail);
                    else {
                        // Only marks not yet passed are scheduled, each after the mark minus the
                        // time used. With a limit of 600 and 200 used, the 100% warning fires in
                        // 400 s, 98% in 388 s, 75% in 250 s and 50% in 100 s. The 25% mark has
                        // already passed. Each warning is scheduled only if it is switched on.
                        if (mTime < mAvail) {
                            if (settings.isWarn100Percent()) scheduleWarning((mAvail - mTime) * 1000, VibrationPattern.Percent100);

                            if (mTime < time98) {
                                if (settings.isWarn98Percent()) scheduleWarning((time98 - mTime) * 1000, VibrationPattern.Percent98);

                                if (mTime < time75) {
                                    if (settings.isWarn75Percent()) scheduleWarning((time75 - mTime) * 1000, VibrationPattern.Percent75);

                                    if (mTime < time50) {
                                        if (settings.isWarn50Percent()) scheduleWarning((time50 - mTime) * 1000, VibrationPattern.Percent50);

                                        if (settings.isWarn25Percent() && mTime < time25)
                                            scheduleWarning((time25 - mTime) * 1000, VibrationPattern.Percent25);
                                    }
                                }
                            }
                        }
                    }
                }
                // RINGING and any other state fall outside both cases and are ignored.
                break;
        }
    }

}
