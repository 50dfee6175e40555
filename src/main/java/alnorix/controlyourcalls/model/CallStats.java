/*
 * Running totals of call durations and counts for one CallSettings, filled one call at a time by
 * addCall and read by UiHelper's quota checks. Each call is first rounded according to the
 * settings, then added to the overall totals. When the effective country is known, the call also
 * goes to the mobile (matched) or landline (other) totals, and a number matching neither pattern
 * counts only overall.
 */
package alnorix.controlyourcalls.model;

import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.core.UiHelper;

public final class CallStats {
	
	private int totalDuration = 0;
	private int matchedDuration = 0;
	private int otherDuration = 0;
	
	
	private int count = 0;
	private int matchedCount = 0;
	private int otherCount = 0;
	
	/**
	 * Kept apart from the call totals: addCall never changes it, only incrementIgnored does.
	 */
	private int ignored = 0;
	
	private CallSettings settings = null;
	
	public CallStats(CallSettings settings) {
		this.settings = settings;
	}
	
	
	
	public final int getCount() {
		return count;
	}
	public final void addCall(int duration, String toNormalize) {
		// Example with rounding on: a 61-second call matching the mobile pattern adds 120 to
		// matchedDuration and to totalDuration, and 1 to both counts.
		duration = UiHelper.roundUpToMinute(settings, duration);
		if (!settings.getEffectiveCountry().equals(PhoneType.UNKNOWN)) {
			if (settings.getEffectiveCountry().matchesMobile(toNormalize)) {
				matchedDuration += duration;
				matchedCount++;
			} else if (settings.getEffectiveCountry().matchesLandline(toNormalize)) {
				otherDuration += duration;
				otherCount++;
			}
		}
		totalDuration += duration;
		count++;
	}
	public final int getTotalDuration() {
		return totalDuration;
	}
	public final int getMatchedDuration() {
		return matchedDuration;
	}
	public final int getOtherDuration() {
		return otherDuration;
	}
	public final int getMatchedCount() {
		return matchedCount;
	}
	public final int getOtherCount() {
		return otherCount;
	}
	public final int getIgnored() {
		return ignored;
	}
	public final void incrementIgnored(){
		ignored++;
	}
	
}
