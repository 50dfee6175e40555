/*
 * Splits an interval's calls into four groups: vip, mobile, landline and other, using the group
 * CallSettings assigns to each number. For each group it sums durations, counts calls and counts
 * distinct numbers, then stores them in the inherited maps keyed by the CallGroup constants.
 * open() runs before the cursor loop and close() after it.
 */
package alnorix.controlyourcallsplus.summary.call;

import android.content.Context;

import alnorix.controlyourcallsplus.base.call.CallStatistics;
import alnorix.controlyourcallsplus.period.CallGroup;
import alnorix.controlyourcallsplus.rows.CallEntry;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.Interval;

public final class GroupSummary extends CallStatistics {

    public GroupSummary(Context context, Interval interval) {
        super(context, interval);

        open();
        Set mobileNumbers = new HashSet(), landlineNumbers = new HashSet(), otherNumbers =
                new HashSet(), vipNumbers = new HashSet();

        CallGroup mobileGroup = CallGroup.mobile, landlineGroup = CallGroup.landline, otherGroup = CallGroup.other, vipGroup = CallGroup.vip;

        int mobileBusyDuration = 0, mobileCount = 0, landlineBusyDuration =
                0, landlineCount = 0, otherBusyDuration = 0, otherCount = 0, vipBusyDuration =
                0, vipCount = 0;

        CallEntry entry;
        while (cursor.moveToNext()) {
            entry = new CallEntry(context, cursor, phoneNumberColumn, durationColumn,  dateColumn, isPhoneCallColumn);
            // Billed duration is zero for vip calls, so only the non-vip branches use it.
            int durationBilled = entry.getBilledDuration();

            // Vip is tested first, and a vip entry's group is the vip constant. Any group other
            // than mobile or landline, including normal, falls into other.
            if (entry.isVip()) {
                vipBusyDuration += entry.getRoundedDuration();
                vipCount++;
                vipNumbers.add(entry.getNumber());
            } else if ((entry.getGroup()) == (mobileGroup)) {
                mobileCount++;
                mobileNumbers.add(entry.getNumber());

                mobileBusyDuration += durationBilled;
            } else if ((entry.getGroup()) == (landlineGroup)) {
                landlineCount++;
                landlineNumbers.add(entry.getNumber());

                landlineBusyDuration += durationBilled;
            } else {
                otherCount++;
                otherNumbers.add(entry.getNumber());

                otherBusyDuration += durationBilled;
            }

            // Rounded duration equals billed duration for non-vip calls. The total therefore
            // matches the four group sums: for example, mobile 60, landline 120 and vip 60 give
            // 240.
            totalDuration += entry.getRoundedDuration();
            totalCount++;
        }

        durations.put(mobileGroup, mobileBusyDuration);
        callCounts.put(mobileGroup, mobileCount);
        numberCounts.put(mobileGroup, mobileNumbers.size());

        durations.put(landlineGroup, landlineBusyDuration);
        callCounts.put(landlineGroup, landlineCount);
        numberCounts.put(landlineGroup, landlineNumbers.size());

        durations.put(otherGroup, otherBusyDuration);
        callCounts.put(otherGroup, otherCount);
        numberCounts.put(otherGroup, otherNumbers.size());

        durations.put(vipGroup, vipBusyDuration);
        callCounts.put(vipGroup, vipCount);
        numberCounts.put(vipGroup, vipNumbers.size());

        close();
    }
}
