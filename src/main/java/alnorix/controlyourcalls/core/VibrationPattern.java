/*
 * Fixed patterns for the Vibrator service, each an off/on sequence of milliseconds that starts
 * with a zero delay; Percent98, for instance, gives four 500 ms pulses separated by 200 ms pauses.
 */
package alnorix.controlyourcalls.core;

public enum VibrationPattern {
	Percent25	(new long[]{0, 200}, 								0, 0, 1),
	Percent50	(new long[]{0, 200, 200, 200}, 						1, 1, 1),
	Percent75	(new long[]{0, 200, 200, 200, 200, 200},			2, 2, 1),
	Percent98	(new long[]{0, 500, 200, 500, 200, 500, 200, 500},	3, 3, 1),
	Percent100	(new long[]{0, 3000},								4, 0, 2),
	LimitReached(new long[]{0, 200, 200, 200}, 						5, 1, 1)
	;
	
	private long[] pattern;
	private int index;
	private int priority;
	private int level;
	private VibrationPattern(long[] pattern, int index, int level, int priority) {
		this.pattern = pattern;
		this.index = index;
		this.priority = priority;
		this.level = level;
	}
	public final long[] getPattern() {
		return pattern;
	}
}
