package alnorix.controlyourcallsplus.util;

import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcallsplus.period.Period;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.Interval;

public abstract class PeriodRanges {


    /**
     * @param day day of month the period starts on; an invalid day falls back to the 1st
     * @return a range defining period bounds
     */
    private static Interval monthRange(int day, DateMidnight today) {
        // When day exceeds today.getDayOfMonth(), both start and end take the other branch. The
        // same flag also picks each fallback.
        boolean nextMonth = day > today.getDayOfMonth();

        DateTime start, end;
        try {
            start = nextMonth ? new DateTime(today.minusMonths(1)
                    .withDayOfMonth(day)) : new DateTime(today.withDayOfMonth(day));
        } catch (IllegalFieldValueException e) {
            start = nextMonth ? new DateTime(today.withDayOfMonth(1)) : new DateTime(today.withDayOfMonth(1)
                    .plusMonths(1));
        }

        // Start and end fall back separately, so one may use day 1 while the other keeps the
        // requested day.
        try {
            end = nextMonth ? new DateTime(today.withDayOfMonth(day)) : new DateTime(today.plusMonths(1)
                    .withDayOfMonth(day));
        } catch (IllegalFieldValueException e) {
            end = nextMonth ? new DateTime(today.withDayOfMonth(1)
                    .plusMonths(1)) : new DateTime(today.withDayOfMonth(1)
                    .plusMonths(2));
        }

        return new Interval(start, end);
    }

    /**
     * Uses the current moment. rangeAt accepts one, so a fixed time can be passed instead.
     */
    public static Interval rangeFor(CallSettings database, int day) {
        DateMidnight now = new DateMidnight();
        return rangeAt(database, now, day);
    }

    public static Interval rangeAt(CallSettings database, DateMidnight now, int day) {
        Interval interval;
        // Period.valueOf throws for a name not in Period. DAY and WEEK both take the else branch
        // and ignore day.
        if (Period.valueOf(database.getPeriodType()) == Period.MONTH) {
            interval = monthRange(day, now);
        } else {
            DateTime start = new DateTime(now),
                    end = start.plusDays(1);
            // A week is the seven days that end with the given day: the lists step it by seven
            // days and pass the day before a period's end, as they do for a month.
            if (Period.valueOf(database.getPeriodType()) == Period.WEEK) {
                start = start.minusDays(6);
            }

            interval = new Interval(start, end);
        }

        return interval;
    }
}
