package alnorix.controlyourcallsplus.period;

/**
 * Currently supported periods
 */
public enum Period {
    /**
     * We track stats from day to day
     */
    DAY,
    /**
     * We track stats from week to week
     */
    WEEK,
    /**
     * We track stats from month to month
     */
    MONTH
}
