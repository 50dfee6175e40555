package alnorix.controlyourcallsplus.base.call;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.Interval;

/** Base functionality for calculating statistics on a period of the call log.
 *  
 */
public abstract class CallStatistics extends CallCursor {

	/**
	 * Raw maps for subclasses to fill; only the filling code fixes their key and value types.
	 */
	protected final Map callCounts;
	protected final Map durations;
	protected final Map realDurations;
	protected final Map incomingCounts;
	protected final Map outgoingCounts;
	protected final Map missedCounts;
	protected final Map dailyTotals;
	protected final Map numberCounts;
	protected final Map monthlyTotals;
	protected int totalDuration;
	protected int totalCount;

	public CallStatistics(Context context, Interval range) {
		super(context, range);
		callCounts = new HashMap();
		durations = new HashMap();
		realDurations = new HashMap();
		incomingCounts = new HashMap();
		outgoingCounts = new HashMap();
		missedCounts = new HashMap();
		
		dailyTotals = new HashMap();
		numberCounts = new HashMap();
		monthlyTotals = new HashMap();
		
		// Totals start at zero, so a period with no calls reports zero count and zero duration.
		totalDuration = 0;
		totalCount = 0;
		
		
	}

	/** Returns the total duration of that period of the log. */
	public final int getTotalDuration() {
		return totalDuration;
	}

	/** Returns the total number of calls of that period of the log. */
	public final int getTotalCount() {
		return totalCount;
	}
}
