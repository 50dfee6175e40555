package alnorix.controlyourcallsplus.stats;

import android.content.Context;

import alnorix.controlyourcallsplus.base.call.CallStatistics;
import alnorix.controlyourcallsplus.summary.call.BinarySummary;
import alnorix.controlyourcallsplus.summary.call.GroupSummary;
import alnorix.controlyourcalls.config.CallSettings;

import org.joda.time.Interval;

public abstract class StatisticsFactory {

    /**
     * @param context used to get string resources by statistic object
     * @param database used to retrive current settings about display mode
     * @param interval specifing the time range for which we do stats for
     * @return instance of stats object
     */
    public static CallStatistics create(Context context, CallSettings database, Interval interval) {
        CallStatistics retVal = null;

        // Only BY_PHONE_TYPE mode yields a GroupSummary; every other mode falls to BinarySummary. A null
        // display mode makes the switch throw NullPointerException.
        switch (database.getDisplayMode()) {
            case BY_PHONE_TYPE:
                retVal = new GroupSummary(context, interval);
                break;
            default:
                retVal = new BinarySummary(context, interval);
                break;
        }

        return retVal;
    }

}
