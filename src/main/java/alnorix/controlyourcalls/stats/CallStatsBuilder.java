/*
 * Reads stored calls from CallRepository over a date interval and turns them into totals.
 * buildMonthChart sums rounded durations per day of the billing period and buildYearChart sums
 * them per billing period across a year, both feeding a ChartData. collectCallDurations instead
 * passes raw durations, one call at a time, into a CallStats for the current day or billing
 * period. Intervals come from the inherited PeriodUtils helpers, and each method closes its cursor
 * and repository before returning.
 */
package alnorix.controlyourcalls.stats;

import android.content.Context;
import android.database.Cursor;

import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.db.CallRepository;
import alnorix.controlyourcalls.model.CallStats;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Builds call statistics and charts from the stored calls
 */

public final class CallStatsBuilder extends PeriodUtils {
    public static ChartData buildMonthChart(DateMidnight now, CallSettings settings, Context context) {
        Interval interval = intervalFor(now, settings.getFirstDayOfBilling());
        ChartData rv = new ChartData(interval, "month", settings, context);
        StringBuilder key = new StringBuilder();
        double time = 0.0;
        // tmpDate is the day being summed and starts at the interval start; d stays null only when
        // no row was read, which is how the final flush is skipped.
        DateMidnight d = null, tmpDate = new DateMidnight(interval.getStart());
        CallRepository db = new CallRepository(context, false);
        Cursor c = db.queryPhoneCallsInRange(settings, interval);
        int iNumber = c.getColumnIndex("callPhoneNumber"), iDuration = c.getColumnIndex("callDuration"), iDate = c.getColumnIndex("callDate");

        while (c.moveToNext()) {
            key.append(c.getString(iNumber));
            int duration = UiHelper.roundUpToMinute(settings, c.getInt(iDuration));
            d = new DateMidnight(c.getLong(iDate));

            // Consecutive rows on the same day add up. A row on another day flushes the running
            // total for tmpDate, divided by 60, and starts a new run, so if the first row is not
            // on the start day a zero point is written for the start day. A day is summed into one
            // point only while its rows arrive together.
            if (tmpDate.equals(d))
                time += duration;
            else {
                rv.addValue(tmpDate.toDateTime(), time / 60.0);
                time = duration;
                tmpDate = d;
            }

            // Clean StringBuilder
            key.setLength(0);
        }

        c.close();
        db.close();
        // The last run is never flushed inside the loop, so it is added here.
        if (d != null)
            rv.addValue(tmpDate.toDateTime(), time / 60.0);
        return rv;
    }

    public static void collectCallDurations(CallSettings settings, Context context, CallStats curState) {
        String key;
        DateMidnight now = new DateMidnight();

        CallRepository db = new CallRepository(context, false);
        Interval interval;
        // A DAY period covers today's midnight up to tomorrow's; any other period type uses the
        // billing interval that holds today.
        if (settings.getPeriodType().equals("DAY")) {
            // Get calls for the current day
            DateMidnight nowUpper = now.plusDays(1);
            interval = new Interval(now, nowUpper);
        } else // Get calls in the current billing period
            interval = intervalFor(now, settings.getFirstDayOfBilling());

        Cursor c = db.queryPhoneCallsInRange(settings, interval);
        int iNumber = c.getColumnIndex("callPhoneNumber"), iDuration = c.getColumnIndex("callDuration");

        while (c.moveToNext()) {
            key = c.getString(iNumber);
            int duration = c.getInt(iDuration);
            // Durations go in unrounded, unlike the chart builders, which pass each one through
            // UiHelper.roundUpToMinute.
            curState.addCall(duration, key);
        }

        c.close();
        db.close();
    }

    public static ChartData buildYearChart(DateMidnight now, CallSettings settings, Context context) {
        // The chart spans one year starting in January on the billing day of now's year;
        // intervalTemp is the billing period holding that start and moves forward as rows pass its
        // end.
        Interval interval = intervalForward(now, settings.getFirstDayOfBilling());
        ChartData rv = new ChartData(interval, "year", settings, context);
        StringBuilder key = new StringBuilder();
        double time = 0.0;
        DateMidnight d = null;
        Interval intervalTemp = intervalFor(new DateMidnight(interval.getStart()), settings.getFirstDayOfBilling());
        CallRepository db = new CallRepository(context, false);
        Cursor c = db.queryPhoneCallsInRange(settings, interval);
        int iNumber = c.getColumnIndex("callPhoneNumber"), iDuration = c.getColumnIndex("callDuration"), iDate = c.getColumnIndex("callDate");

        while (c.moveToNext()) {
            key.append(c.getString(iNumber));
            int duration = UiHelper.roundUpToMinute(settings, c.getInt(iDuration));
            d = new DateMidnight(c.getLong(iDate));

            // With billing day 1, intervalTemp is 1 Jan to 1 Feb, so a row on 3 Feb flushes the
            // January total labelled by startOfPeriod(1, 1 Feb) = 1 Jan. intervalTemp then becomes
            // 1 Feb to 1 Mar and the total restarts with that row.
            if (d.isBefore(intervalTemp.getEnd()))
                time += duration;
            else {
                rv.addValue(startOfPeriod(settings.getFirstDayOfBilling(), intervalTemp.getEnd()), time / 60.0);
                intervalTemp = intervalFor(d, settings.getFirstDayOfBilling());
                time = duration;
            }

            // Clean StringBuilder
            key.setLength(0);
        }

        c.close();
        db.close();
        if (d != null)
            rv.addValue(startOfPeriod(settings.getFirstDayOfBilling(), intervalTemp.getEnd()), time / 60.0);
        return rv;
    }

}
