package alnorix.controlyourcallsplus.util;

import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcallsplus.period.Period;

import org.a.a.b_2;
import org.a.a.c_2;
import org.a.a.r;
import org.a.a.u;
import org.a.a.x;

public abstract class PeriodRanges {


    /**
     * @param day day of month the period starts on; an invalid day falls back to the 1st
     * @return a range defining period bounds
     */
    private static u monthRange(int day, b_2 today) {
        // When day exceeds today.g(), both start and end take the other branch. The same flag also
        // picks each fallback.
        boolean nextMonth = day > today.g();

        c_2 start, end;
        try {
            start = nextMonth ? new c_2(today.b_()
                    .b(day)) : new c_2(today.b(day));
        } catch (r e) {
            start = nextMonth ? new c_2(today.b(1)) : new c_2(today.b(1)
                    .a(1));
        }

        // Start and end fall back separately, so one may use day 1 while the other keeps the
        // requested day.
        try {
            end = nextMonth ? new c_2(today.b(day)) : new c_2(today.a(1)
                    .b(day));
        } catch (r e) {
            end = nextMonth ? new c_2(today.b(1)
                    .a(1)) : new c_2(today.b(1)
                    .a(2));
        }

        u interval = new u(start, end);
        return interval;
    }

    /**
     * Uses the current moment. rangeAt accepts one, so a fixed time can be passed instead.
     */
    public static u rangeFor(CallSettings database, int day) {
        b_2 now = new b_2();
        return rangeAt(database, now, day);
    }

    public static u rangeAt(CallSettings database, b_2 now, int day) {
        u interval;
        // Period.valueOf throws for a name not in Period. DAY and WEEK both take the else branch
        // and ignore day.
        if (Period.valueOf(database.getPeriodType()) == Period.MONTH) {
            interval = monthRange(day, now);
        } else {
            c_2 start = new c_2(now),
                    end = start.f_();
            // A week is the seven days that end with the given day: the lists step it by seven
            // days and pass the day before a period's end, as they do for a month.
            if (Period.valueOf(database.getPeriodType()) == Period.WEEK) {
                x weekStart = new x(start);
                weekStart.b(-6);
                start = new c_2(weekStart);
            }

            interval = new u(start, end);
        }

        return interval;
    }
}
