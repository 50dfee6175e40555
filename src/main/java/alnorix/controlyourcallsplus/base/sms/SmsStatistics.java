package alnorix.controlyourcallsplus.base.sms;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.Interval;

/**
 * Base functionality for calculating statistics on a period of the SMS log.
 * 
 */
public abstract class SmsStatistics extends SmsCursor {


    protected final Map remainingCounts;
    protected final Map counts;
    protected final Map limitPercents;
    /**
     * Kept apart from totalCount; only totalCount has a getter here.
     */
    protected int vipCount;

    protected int totalCount;

    public SmsStatistics(Context context, Interval range) {
        super(context, range);
        remainingCounts = new HashMap();
        counts = new HashMap();
        limitPercents = new HashMap();
        // Both start at zero, so an empty period reports zero.
        vipCount = 0;

        totalCount = 0;
    }

    /** Returns the total number of SMS of that period of the log. */
    public final int getTotalCount() {
        return totalCount;
    }
}
