/*
 * Counts sent SMS per billing period across one year for the SMS chart. It walks the rows from
 * SmsRepository the same way the yearly call chart does, but each row adds one instead of a
 * duration. Each count goes to ChartData under the month of the period it closes.
 */
package alnorix.controlyourcalls.stats;

import android.content.Context;
import android.database.Cursor;

import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.db.SmsRepository;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Helps to obtain statistics for list of SMS objects
 */
public final class SmsStatsBuilder extends PeriodUtils {
    public static ChartData buildSmsChart(DateMidnight now, CallSettings settings, Context context) {
        Interval interval = intervalForward(now, settings.getFirstDayOfBilling());
        ChartData rv = new ChartData(interval, "sms", settings, context);
        StringBuilder key = new StringBuilder();
        DateMidnight d = null;
        Interval intervalTemp = intervalFor(new DateMidnight(interval.getStart()), settings.getFirstDayOfBilling());
        SmsRepository db = new SmsRepository(context, false);
        Cursor c = db.querySmsInRange(settings, interval);
        int iNumber = c.getColumnIndex("smsPhoneNumber"), iDate = c.getColumnIndex("smsSendDate");
        int time = 0;

        while (c.moveToNext()) {
            key.append(c.getString(iNumber));
            d = new DateMidnight(c.getLong(iDate));

            // A row past the current period's end flushes that period's count and starts the next
            // period at 1 for this row; the last count is flushed after the loop only when a row
            // was read.
            if (d.isBefore(intervalTemp.getEnd()))
                time++;
            else {
                rv.addValue(startOfPeriod(settings.getFirstDayOfBilling(), intervalTemp.getEnd()), time);
                intervalTemp = intervalFor(d, settings.getFirstDayOfBilling());
                time = 1;
            }

            // Clean StringBuilder
            key.setLength(0);
        }

        c.close();
        db.close();
        if (d != null)
            rv.addValue(startOfPeriod(settings.getFirstDayOfBilling(), intervalTemp.getEnd()), time);
        return rv;
    }

}
