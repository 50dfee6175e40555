/*
 * Only these two constants exist, and callers pick their counting by comparing against them.
 */
package alnorix.controlyourcallsplus.period;

/**
 * How calls are summed: split by phone type, or all together.
 */
public enum CallCountMode {
    BY_PHONE_TYPE,
    ALL_CALLS
}
