/*
 * Counts the messages of an interval while the object is built. The parent constructor supplies
 * the inherited cursor, settings, counters and maps, and open() comes before the one pass over the
 * cursor. Each row is sorted as VIP or counted, and the counted total is stored under the single
 * SmsTitles key, along with the limit figures when an SMS limit is on. close() runs after the last
 * use.
 */
package alnorix.controlyourcallsplus.summary.sms;

import android.content.Context;

import alnorix.controlyourcallsplus.base.sms.SmsStatistics;
import alnorix.controlyourcallsplus.rows.SmsTitles;

import org.joda.time.Interval;

public final class SmsSummary extends SmsStatistics {

    public SmsSummary(Context context, Interval interval) {
        super(context, interval);

        // Local on purpose: vipCount and totalCount add onto the inherited fields, while
        // countedSms only feeds the maps below.
        int countedSms = 0;
        open();

        // Numbers that are not vip sms numbers count toward countedSms and vip ones toward
        // vipCount. Every row adds to totalCount.
        while (cursor.moveToNext()) {
            if (!settings.isVipSmsNumber(cursor.getString(phoneNumberColumn))) {
                countedSms++;
            } else {
                vipCount++;
            }
            totalCount++;
        }


        counts.put(SmsTitles.instance, countedSms);
        // Without an active limit, the two limit maps get no SmsTitles entry. The percent uses
        // float division, so a limit of 0 gives Infinity, or NaN when nothing was counted, instead
        // of an exception.
        if (settings.isSmsLimitActive()) {
            // Percent of the limit used: 30 messages against a limit of 200 give 15.0.
            limitPercents.put(SmsTitles.instance, ((float) countedSms) / ((float) settings.getSmsLimit()) * 100);
            int smsCount = settings.getSmsLimit() - countedSms;
            // Remaining count is clamped at zero, so 230 against 200 stores 0.
            remainingCounts.put(SmsTitles.instance, smsCount > 0 ? smsCount : 0);
        }

        close();
    }
}
