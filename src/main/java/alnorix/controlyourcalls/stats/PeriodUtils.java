package alnorix.controlyourcalls.stats;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.Interval;

/**
 * Class with ability to obtain periods of time
 */

public abstract class PeriodUtils {
    /**
     * The result depends on firstDay only through whether it exceeds 1.
     */
    public static DateTime startOfPeriod(int firstDay, DateTime forDate) {
        return (firstDay > 1) ? forDate.minusMonths(1).minusDays(1) : forDate.minusMonths(1);
    }

    /**
     * Obtains a range of dates interval
     *
     * @param forDate Date inside of interval
     * @param firstDay What is the first day of billing
     * @return Range of dates
     */
    public static Interval intervalFor(DateMidnight forDate, int firstDay) {
        DateMidnight forDateIntMin, forDateIntMax;
        // nextMonth compares firstDay with forDate.getDayOfMonth() and picks which pair of
        // expressions builds the bounds.
        boolean nextMonth = (firstDay > forDate.getDayOfMonth());

        // Each bound is computed on its own and falls back to its second expression when the
        // firstDay form throws IllegalFieldValueException.
        try {
            forDateIntMin = (nextMonth) ? forDate.minusMonths(1).withDayOfMonth(firstDay) : forDate.withDayOfMonth(firstDay);
        } catch (IllegalFieldValueException ifex) {
            forDateIntMin = (nextMonth) ? forDate.withDayOfMonth(1) : forDate.withDayOfMonth(1).plusMonths(1);
        }

        try {
            forDateIntMax = (nextMonth)? forDate.withDayOfMonth(firstDay) : forDate.plusMonths(1).withDayOfMonth(firstDay);
        } catch (IllegalFieldValueException ifex) {
            forDateIntMax = (nextMonth)? forDate.withDayOfMonth(1).plusMonths(1) : forDate.withDayOfMonth(1).plusMonths(2);
        }

        return new Interval(forDateIntMin, forDateIntMax);
    }

    protected static Interval intervalForward(DateMidnight forDate, int firstDay) {
        DateMidnight forDateIntMin = forDate.withMonthOfYear(1).withDayOfMonth(firstDay);
        DateMidnight forDateIntMax = forDateIntMin.plusYears(1);
        return new Interval(forDateIntMin, forDateIntMax);
    }

}
