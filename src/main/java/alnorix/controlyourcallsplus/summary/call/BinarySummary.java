/*
 * Builds two-way call statistics for an interval. Each cursor row becomes a CallEntry and counts
 * as either vip or normal. For each group it sums durations, counts calls and counts distinct
 * numbers through sets. It then stores these in the inherited maps, keyed by the shared CallGroup
 * constants. open() must run before the cursor loop and close() after it.
 */
package alnorix.controlyourcallsplus.summary.call;

import android.content.Context;

import alnorix.controlyourcallsplus.base.call.CallStatistics;
import alnorix.controlyourcallsplus.period.CallGroup;
import alnorix.controlyourcallsplus.rows.CallEntry;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.Interval;

/**
 * Counts number of phone calls: normal group vs vip group
 *
 */
public final class BinarySummary extends CallStatistics {

    /**
     * @param context
     * @param interval period bounds
     */
    public BinarySummary(Context context, Interval interval) {
        super(context, interval);

        Set normalNumbers = new HashSet(),
                vipNumbers = new HashSet();

        CallGroup normalGroup = CallGroup.normal,
                vipGroup = CallGroup.vip;

        open();
        int normalBusyDuration = 0, vipBusyDuration =
                0, normalInCallsCount = 0, vipInCallsCount = 0;

        CallEntry entry = null;
        while (cursor.moveToNext()) {
            entry = new CallEntry(context, cursor, phoneNumberColumn, durationColumn, dateColumn, isPhoneCallColumn);

            if (entry.isVip()) {
                // Vip calls add their rounded duration, because their billed duration is always
                // zero.
                vipBusyDuration += entry.getRoundedDuration();
                vipInCallsCount++;
                vipNumbers.add(entry.getNumber());
            } else {
                normalBusyDuration += entry.getBilledDuration();
                normalInCallsCount++;
                normalNumbers.add(entry.getNumber());
            }

            // The total adds the rounded duration of every call, so it also covers vip time. For
            // example, normal 120 s plus vip 60 s gives 180.
            totalDuration += entry.getRoundedDuration();
            totalCount++;
        }

        durations.put(normalGroup, normalBusyDuration);
        callCounts.put(normalGroup, normalInCallsCount);
        numberCounts.put(normalGroup, normalNumbers.size());

        durations.put(vipGroup, vipBusyDuration);
        callCounts.put(vipGroup, vipInCallsCount);
        numberCounts.put(vipGroup, vipNumbers.size());

        close();
    }
}
