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


    protected final Map smsCounts;
    protected final Map dailyCounts;
    protected final Map weeklyCounts;
    /**
     * Kept apart from totalCount; only totalCount has a getter here.
     */
    protected int grandTotal;

    protected int totalCount;

    public SmsStatistics(Context context, Interval range) {
        super(context, range);
        smsCounts = new HashMap();
        dailyCounts = new HashMap();
        weeklyCounts = new HashMap();
        // Both start at zero, so an empty period reports zero.
        grandTotal = 0;

        totalCount = 0;
    }

    /** Returns the total number of SMS of that period of the log. */
    public final int getTotalCount() {
        return totalCount;
    }
}
