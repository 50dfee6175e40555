/*
 * Screens each new outgoing call against the user's call limits before it is placed. The dialed
 * number comes from the broadcast's result data or its extra, is normalized, is stored as the last
 * call, and is checked against a CallStats freshly filled for the current day or billing period. A
 * one-shot skip flag, VIP numbers and other-country numbers let the call through. An exceeded time
 * or call quota either warns or blocks, depending on settings; otherwise a toast shows what
 * remains. Allowed calls that count get a CallStateListener, and blocked calls are cancelled and
 * handed to CancelCallDialogActivity.
 */
package alnorix.controlyourcalls.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.activities.CancelCallDialogActivity;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.config.GlobalSettings;
import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.core.VibrationPattern;
import alnorix.controlyourcalls.model.CallStats;
import alnorix.controlyourcalls.stats.CallStatsBuilder;
import alnorix.controlyourcalls.telephony.CallStateListener;

import org.joda.time.DateTime;

/**
 * These fields are overwritten at the start of each handled broadcast, so they only carry state
 * between the steps of one onReceive call.
 */
public class OutgoingCallReceiver extends BroadcastReceiver {
    CallStats callStats = null;
    CallSettings settings = null;
    Context context = null;
    boolean quotaExceeded = false, quotaReached = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only the new outgoing call action is handled; any other action leaves the call
        // untouched.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            this.context = context;
            settings = CallSettings.getInstance(context);
            GlobalSettings globalSettings = GlobalSettings.getInstance(context);

            // In this ordered broadcast the result data holds the number as left by earlier
            // receivers, so it takes precedence over the intent extra.
            String phoneNumber = getResultData();
            if (phoneNumber == null || phoneNumber.length() == 0) {
                // No reformatted number, use the original
                phoneNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);
            }

            // A number still null or empty after both sources skips every check and only shows a
            // toast; the call is not cancelled.
            if (phoneNumber != null && phoneNumber.length() > 0) {
                // Normalize phone formats
                String normalizedNumber = UiHelper.normalizePhone(phoneNumber);

                // allowCall starts false, so any branch that never sets it ends with the call
                // being cancelled; countTimeAndCalls decides whether a listener tracks the call
                // afterwards.
                boolean allowCall = false, countTimeAndCalls = true;

                UiHelper.setSettingsFlag(context, false);

                // Remember the last dialed number and when it was dialed
                globalSettings.setLastCall(normalizedNumber, new DateTime().getMillis());

                // A new CallStats is built for each call and filled from the stored calls before
                // the quota checks, which read its totals for this number.
                callStats = new CallStats(settings);

                // Load the calls of the current period into the statistics
                CallStatsBuilder.collectCallDurations(settings, context, callStats);

                // Check limits
                quotaExceeded = UiHelper.isQuotaExceeded(callStats, settings, normalizedNumber);
                quotaReached = UiHelper.isQuotaReached(callStats, settings, normalizedNumber);

                // The skip flag is tested first and cleared at once, so it lets exactly one call
                // through even over quota, and that call is still tracked.
                if (globalSettings.isSkipRestrictions()) {
                    globalSettings.disableSkipRestrictions();
                    allowCall = true;
                }

                // VIP number does not exceed limit
                else if (settings.isVipCallNumber(normalizedNumber)) {
                    // With countTimeAndCalls false no listener is registered, so this receiver
                    // does not track the call's duration; the other-country branch below does the
                    // same.
                    allowCall = true;
                    countTimeAndCalls = false;

                    if (settings.isShowToastOnNewCall())
                        UiHelper.showToast(context, context.getString(R.string.vip_number_call), Toast.LENGTH_LONG);

                }
                // Special country number does not exceed limit
                else if (settings.isOtherCountry(normalizedNumber)) {
                    allowCall = true;
                    countTimeAndCalls = false;

                    if (settings.isShowToastOnNewCall())
                        UiHelper.showToast(context, context.getString(R.string.special_number_call), Toast.LENGTH_LONG);

                }
                // Budget or calls count exceeded
                else if (quotaExceeded || quotaReached) {
                    // Vibrate if configured to do so
                    if (settings.isVibrateWarnAtLimit())
                        UiHelper.vibratePattern(context, VibrationPattern.LimitReached);

                    // Warn but let the call go through unless calls are cancelled at the limit
                    if (!settings.isCancelCallsAtLimit()) {
                        // Reached only when calls are not cancelled at the limit. Otherwise
                        // allowCall stays false and the call is blocked below.
                        StringBuilder alert = new StringBuilder();

                        // Both quotas can hold at once, so the message is assembled from separate
                        // parts. For example, in a MONTH period with the time quota exceeded and
                        // calls within limit, it reads the month time warning, then the overdue
                        // time, then the call count overdue text, which is appended in either
                        // case.
                        if (quotaExceeded && settings.getPeriodType().equals("MONTH"))
                            alert.append(this.context.getString(R.string.monthTimeExceededWarn));
                        else if (quotaExceeded)
                            alert.append(this.context.getString(R.string.dayTimeExceededWarn));

                        if (quotaExceeded)
                            alert.append(UiHelper.formatOverdueTime(settings.getLimitInMinutes(), callStats.getTotalDuration(), this.context, settings));

                        if (quotaReached && settings.getPeriodType().equals("MONTH"))
                            alert.append(this.context.getString(R.string.monthCallsExceededWarn));
                        else if (quotaReached)
                            alert.append(this.context.getString(R.string.dayCallsExceededWarn));

                        alert.append(UiHelper.formatOverdue(callStats.getCount(), settings.getLimitInCalls()));

                        UiHelper.showToast(this.context, alert.toString(), Toast.LENGTH_LONG);
                        allowCall = true;
                    }
                }
                else {
                    // Show alert if configured to do so
                    if(settings.isShowToastOnNewCall()) {
                        StringBuilder alert = new StringBuilder();

                        // formatRemainingTime takes the one-argument limit first and the
                        // callStats-based value second, while formatRemaining takes them the other
                        // way round, so keep each order when editing.
                        int mAvailMin = settings.getMinuteLimit(normalizedNumber), mTimeMin = settings.getMinuteLimit(normalizedNumber, callStats),
                                mAvailCalls = settings.getCallLimit(normalizedNumber), mTimeCalls = settings.getCallLimit(normalizedNumber, callStats);

                        alert.append(UiHelper.formatRemainingDays(this.context, settings)).append("\n");

                        if(settings.isCountryAware()) {
                            if(settings.getEffectiveCountry().matchesMobile(normalizedNumber))
                                alert.append(this.context.getString(R.string.mobile_call));
                            else
                                alert.append(this.context.getString(R.string.landline_call));
                        }

                        if(settings.getPeriodType().equals("MONTH"))
                            alert.append(this.context.getString(R.string.monthAvailableTimeText));
                        else
                            alert.append(this.context.getString(R.string.dayAvailableTimeText));

                        alert.append(" ").append(UiHelper.formatRemainingTime(mAvailMin, mTimeMin, this.context, settings));

                        // Add call count info only if the call limit is enabled
                        if(settings.isCallLimitActive()) {
                            if(settings.getPeriodType().equals("MONTH"))
                                alert.append(this.context.getString(R.string.monthAvailableCallsText));
                            else
                                alert.append(this.context.getString(R.string.dayAvailableCallsText));

                            alert.append(" ").append(UiHelper.formatRemaining(mTimeCalls, mAvailCalls));
                        }

                        UiHelper.showToast(this.context, alert.toString(), Toast.LENGTH_LONG);
                    }

                    // Track start of phone call
                    allowCall = true;
                }

                // When allowCall is false the call is blocked.
                if (allowCall) {
                    // Each counted call registers its own CallStateListener sharing this callStats
                    // and the normalized number; that listener unregisters itself once the call
                    // returns to idle.
                    if (countTimeAndCalls) {
                        // Start listener for call change
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        tm.listen(new CallStateListener(context, callStats, normalizedNumber), PhoneStateListener.LISTEN_CALL_STATE);
                    }
                } else {
                    // Clearing the result data cancels the outgoing call. The dialog gets the
                    // number as dialed rather than the normalized form, and needs
                    // FLAG_ACTIVITY_NEW_TASK because it starts from a receiver context.
                    setResultData(null);
                    Intent dialogIntent = new Intent(context, CancelCallDialogActivity.class);
                    dialogIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNumber);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialogIntent);
                }
            } else
                UiHelper.showToast(context, context.getString(R.string.no_phone_number), Toast.LENGTH_LONG);
        }
    }
}
