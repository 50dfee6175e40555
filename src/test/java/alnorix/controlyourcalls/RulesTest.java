/*
 * Exercises the app's rules without screens: billing periods from a billing day and a period type,
 * and time and call quotas, overall or split by mobile and landline. It also covers VIP lists as
 * SQL and as number matches, number normalization and grouping, duration rounding and formatting,
 * and the numeric range filter for input. Each test uses the settings singleton fetched after a
 * reset, so nothing set on it in one test is held for the next.
 */
package alnorix.controlyourcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannedString;

import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.core.RangeInputFilter;
import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.model.CallStats;
import alnorix.controlyourcalls.model.NamedValue;
import alnorix.controlyourcalls.model.PhoneType;
import alnorix.controlyourcalls.stats.PeriodUtils;
import alnorix.controlyourcallsplus.period.CallGroup;
import alnorix.controlyourcallsplus.util.PeriodRanges;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private CallSettings settings;

	@Before
	public void freshSettings() {
		Screens.reset();
		settings = CallSettings.getInstance(app);
	}

	/**
	 * Compares only the midnight each bound falls on, as text, so only the day of a bound matters,
	 * not its time.
	 */
	private static void assertPeriod(DateMidnight start, DateMidnight end, Interval period) {
		assertEquals(start.toString(), new DateMidnight(period.getStartMillis()).toString());
		assertEquals(end.toString(), new DateMidnight(period.getEndMillis()).toString());
	}

	@Test
	public void billingPeriodsStartOnTheBillingDayOrTheFirstOfTheNextMonthWhenTheMonthLacksIt() {
		// With billing day 10 and a day of the 20th, the period runs from the 10th of that month
		// to the 10th of the next.
		assertPeriod(new DateMidnight(2026, 4, 10), new DateMidnight(2026, 5, 10), PeriodUtils.intervalFor(new DateMidnight(2026, 4, 20), 10));
		// Before the billing day, the period started last month.
		assertPeriod(new DateMidnight(2026, 3, 10), new DateMidnight(2026, 4, 10), PeriodUtils.intervalFor(new DateMidnight(2026, 4, 5), 10));
		// April has no 31st: that bound falls back to the 1st of the following month.
		assertPeriod(new DateMidnight(2026, 3, 31), new DateMidnight(2026, 5, 1), PeriodUtils.intervalFor(new DateMidnight(2026, 4, 15), 31));
		// A day that is itself the 31st starts the period, and the end falls on the 1st two months
		// on, as the next month lacks a 31st.
		assertPeriod(new DateMidnight(2026, 5, 31), new DateMidnight(2026, 7, 1), PeriodUtils.intervalFor(new DateMidnight(2026, 5, 31), 31));

		settings.setPeriodType("MONTH");
		// With MONTH, rangeAt gives the same bounds as intervalFor; with DAY it ignores the
		// billing day and covers just the given day.
		assertPeriod(new DateMidnight(2026, 3, 31), new DateMidnight(2026, 5, 1), PeriodRanges.rangeAt(settings, new DateMidnight(2026, 4, 15), 31));
		settings.setPeriodType("DAY");
		assertPeriod(new DateMidnight(2026, 4, 15), new DateMidnight(2026, 4, 16), PeriodRanges.rangeAt(settings, new DateMidnight(2026, 4, 15), 31));
		// A week: the seven days that end with the given one.
		settings.setPeriodType("WEEK");
		assertPeriod(new DateMidnight(2026, 4, 9), new DateMidnight(2026, 4, 16), PeriodRanges.rangeAt(settings, new DateMidnight(2026, 4, 15), 31));
	}

	@Test
	public void quotaIsExceededAndReachedPerLimitTotalOrByPhoneType() {
		settings.setLimitInMinutes(10);
		settings.setHasCallsLimit(true);
		settings.setLimitInCalls(2);
		CallStats stats = new CallStats(settings);
		// The limits are 10 minutes, that is 600 seconds, and 2 calls; one call of 599 seconds
		// stays under both.
		stats.addCall(599, "612345678");
		assertFalse(UiHelper.isQuotaExceeded(stats, settings, "612345678"));
		assertFalse(UiHelper.isQuotaReached(stats, settings, "612345678"));
		// A 1-second second call brings the totals to 600 seconds and 2 calls, exactly the limits,
		// and both checks turn true, so equalling a limit already counts.
		stats.addCall(1, "912345678");
		assertTrue(UiHelper.isQuotaExceeded(stats, settings, "612345678"));
		assertTrue(UiHelper.isQuotaReached(stats, settings, "612345678"));
		// With a minute limit of 0, the same stats are no longer exceeded, although the call count
		// still equals its limit of 2.
		settings.setLimitInMinutes(0);
		assertFalse(UiHelper.isQuotaExceeded(stats, settings, "612345678"));

		settings.setCountByPhoneType(true);
		settings.setCountry(PhoneType.es);
		settings.setMobileLimitInMinutes(10);
		settings.setLandlineLimitInMinutes(1);
		settings.setMobileLimitInCalls(2);
		settings.setLandlineLimitInCalls(1);
		stats = new CallStats(settings);
		stats.addCall(300, "612345678");
		stats.addCall(60, "912345678");
		// The 900-second call is to a number of neither type. Had it counted as mobile, 300 + 900
		// seconds would pass the 600-second mobile limit, yet the mobile checks below stay false.
		stats.addCall(900, "4412345678");
		// A check uses the limits of the given number's type. Mobile has used 300 of 600 seconds
		// and 1 of 2 calls; landline has used 60 of 60 seconds and 1 of 1 call, meeting both.
		assertFalse(UiHelper.isQuotaExceeded(stats, settings, "612345679"));
		assertFalse(UiHelper.isQuotaReached(stats, settings, "612345679"));
		assertTrue(UiHelper.isQuotaExceeded(stats, settings, "912345679"));
		assertTrue(UiHelper.isQuotaReached(stats, settings, "912345679"));
		// A number of neither type is never over a limit.
		assertFalse(UiHelper.isQuotaExceeded(stats, settings, "4412345679"));
		assertFalse(UiHelper.isQuotaReached(stats, settings, "4412345679"));
		assertTrue(settings.isOtherCountry("4412345679"));
	}

	@Test
	public void vipListsQuoteNumbersForSqlAndMatchNormalizedNumbers() {
		// Numbers are single-quoted, joined with a comma and space, and wrapped in brackets; an
		// inner quote is doubled.
		assertEquals("()", settings.getVipCallsSqlList());
		settings.getVipCallsList().add(new NamedValue("Odd", "12'3"));
		settings.getVipCallsList().add(new NamedValue("Doe, John", "612345678"));
		assertEquals("('12''3', '612345678')", settings.getVipCallsSqlList());
		// The country prefix, spaces and dashes are dropped before matching the stored 612345678.
		assertTrue(settings.isVipCallNumber("+34 612-345-678"));

		settings.save();
		Screens.reset();
		// After save and a reset, the list is read back from storage, and a name with a comma in
		// it stays whole.
		NamedValue restored = CallSettings.getInstance(app).getVipCallsList().get(1);
		assertEquals("Doe, John", restored.getName());
		assertEquals("612345678", restored.getValue());
	}

	@Test
	public void numbersAreNormalizedAndSortedIntoPhoneTypeGroups() {
		assertEquals("612345678", UiHelper.normalizePhone("+34 612 345 678"));
		assertEquals("912345678", UiHelper.normalizePhone("(91) 234-5678"));
		assertEquals("+00", UiHelper.normalizePhone("+00"));

		// Grouping by type is off by default, so a mobile number is just normal until it is turned
		// on.
		assertSame(CallGroup.normal, settings.getCategory("612345678"));
		settings.setCountByPhoneType(true);
		assertSame(CallGroup.mobile, settings.getCategory("612345678"));
		assertSame(CallGroup.landline, settings.getCategory("912345678"));
		assertSame(CallGroup.other, settings.getCategory("12"));
		settings.getVipCallsList().add(new NamedValue("Home", "912345678"));
		// Once on the VIP list, a landline number groups as vip instead.
		assertSame(CallGroup.vip, settings.getCategory("912345678"));

		assertSame(PhoneType.UNKNOWN, PhoneType.fromName("fr"));
	}

	@Test
	public void durationsRoundUpToMinutesAndFormatWithOrWithoutHours() {
		// Rounding is off by default, so 61 seconds stays 61. Once on, 61 rounds up to 120, while
		// a whole minute such as 60 is left as it is.
		assertEquals(61, UiHelper.roundUpToMinute(settings, 61));
		settings.setRoundDurationToMinutes(true);
		assertEquals(120, UiHelper.roundUpToMinute(settings, 61));
		assertEquals(60, UiHelper.roundUpToMinute(settings, 60));
		assertEquals(120, alnorix.controlyourcallsplus.util.UiHelper.roundUpToMinute(settings, 61));

		// 3725 seconds is 62 minutes and 5 seconds; without hours, the minutes are not split.
		assertEquals("62 min 5 s", UiHelper.formatDuration(3725, app, settings));
		assertEquals("0 min 0 s", UiHelper.formatRemainingTime(60, 90, app, settings));
		// 700 seconds against a 10-minute limit of 600 seconds leaves 100 seconds over, shown as 1
		// min 40 s.
		assertEquals("1 min 40 s", UiHelper.formatOverdueTime(10, 700, app, settings));
		settings.setShowHours(true);
		assertEquals("1 h 2 min 5 s", UiHelper.formatDuration(3725, app, settings));
		// The plus formatter writes colon form: h:mm:ss with hours, or total minutes and seconds
		// without.
		assertEquals("1:02:05", alnorix.controlyourcallsplus.util.UiHelper.formatDuration(3725, app, true));
		assertEquals("62:05", alnorix.controlyourcallsplus.util.UiHelper.formatDuration(3725, app, false));

		// Remaining and overdue both floor at zero: 12 against 10 gives 0 left and 2 over, and 8
		// against 10 gives 0 over.
		assertEquals("0", UiHelper.formatRemaining(12, 10));
		assertEquals("2", UiHelper.formatOverdue(12, 10));
		assertEquals("0", UiHelper.formatOverdue(8, 10));
	}

	@Test
	public void rangeFilterKeepsOnlyNumbersInsideTheRange() {
		RangeInputFilter days = new RangeInputFilter("1", "31");
		// The filter follows Android's InputFilter, where null keeps the typed text and an empty
		// result drops it. Typing 1 after 3 gives 31, inside 1 to 31, while 32, 0 and x are
		// dropped.
		assertNull(days.filter("1", 0, 1, new SpannedString("3"), 1, 1));
		assertEquals("", days.filter("2", 0, 1, new SpannedString("3"), 1, 1));
		assertEquals("", days.filter("0", 0, 1, new SpannedString(""), 0, 0));
		assertEquals("", days.filter("x", 0, 1, new SpannedString(""), 0, 0));
		// Bounds given in reverse order still accept 7.
		assertNull(new RangeInputFilter("31", "1").filter("7", 0, 1, new SpannedString(""), 0, 0));

		settings.setFirstDayOfBilling(32);
		assertEquals(1, settings.getFirstDayOfBilling());
	}
}
