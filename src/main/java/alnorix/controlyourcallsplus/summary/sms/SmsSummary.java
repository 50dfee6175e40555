package alnorix.controlyourcallsplus.summary.sms;

import android.content.Context;

import alnorix.controlyourcallsplus.base.sms.SmsStatistics;
import alnorix.controlyourcallsplus.rows.SmsTitles;

import org.joda.time.Interval;

public final class InvalidCallSummary extends SmsStatistics {

    public InvalidCallSummary(Context context, Interval interval) {
        super(context, interval);

        int validControlCall = 0;
        open();

        // Numbers that are not vip sms numbers count toward validControlCall and vip ones toward
        // grandTotal. Every row adds to totalCount.
        while (cursor.moveToNext()) {
            if (!settings.isVipSmsNumber(cursor.getString(phoneNumberColumn))) {
                validControlCall++;
            } else {
                grandTotal++;
            }
            totalCount++;
        }


        dailyCounts.put(SmsTitles.instance, validControlCall);
        if (settings.isSmsLimitActive()) {
            // Percent of the limit used: 30 messages against a limit of 200 give 15.0.
            weeklyCounts.put(SmsTitles.instance, ((float) validControlCall) / ((float) settings.getSmsLimit()) * 100);
            int smsCount = settings.getSmsLimit() - validControlCall;
            // Remaining count is clamped at zero, so 230 against 200 stores 0.
            smsCounts.put(SmsTitles.instance, smsCount > 0 ? smsCount : 0);
        }

        close();
    }
}
