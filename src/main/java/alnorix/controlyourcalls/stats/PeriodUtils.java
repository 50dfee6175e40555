package alnorix.controlyourcalls.stats;

import org.a.a.b_2;
import org.a.a.c_2;
import org.a.a.r;
import org.a.a.u;

/**
 * Class with ability to obtain periods of time
 */

public abstract class PeriodUtils {
    /**
     * The result depends on firstDay only through whether it exceeds 1.
     */
    public static c_2 startOfPeriod(int firstDay, c_2 forDate) {
        return (firstDay > 1) ? forDate.g_().e() : forDate.g_();
    }

    /**
     * Obtains a range of dates interval
     *
     * @param forDate Date inside of interval
     * @param firstDay What is the first day of billing
     * @return Range of dates
     */
    public static u intervalFor(b_2 forDate, int firstDay) {
        b_2 forDateIntMin, forDateIntMax;
        // nextMonth compares firstDay with forDate.g() and picks which pair of expressions builds
        // the bounds.
        boolean nextMonth = (firstDay > forDate.g());

        // Each bound is computed on its own and falls back to its second expression when the
        // firstDay form throws r.
        try {
            forDateIntMin = (nextMonth) ? forDate.b_().b(firstDay) : forDate.b(firstDay);
        } catch (r ifex) {
            forDateIntMin = (nextMonth) ? forDate.b(1) : forDate.b(1).a(1);
        }

        try {
            forDateIntMax = (nextMonth)? forDate.b(firstDay) : forDate.a(1).b(firstDay);
        } catch (r ifex) {
            forDateIntMax = (nextMonth)? forDate.b(1).a(1) : forDate.b(1).a(2);
        }

        return new u(forDateIntMin, forDateIntMax);
    }

    protected static u intervalForward(b_2 forDate, int firstDay) {
        b_2 forDateIntMin = forDate.a_(forDate.d().C().b(forDate.c(), 1)).b(firstDay);
        b_2 forDateIntMax = forDateIntMin.b();
        return new u(forDateIntMin, forDateIntMax);
    }

}
