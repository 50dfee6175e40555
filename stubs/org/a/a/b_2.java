// Stand-in for Joda-Time's DateMidnight under the name the app imports: every call is handed on
// to joda-time:joda-time.
package org.a.a;

import org.joda.time.DateMidnight;
import org.joda.time.IllegalFieldValueException;

public final class b_2 {
	final DateMidnight value;

	b_2(DateMidnight value) {
		this.value = value;
	}

	public b_2() {
		this(new DateMidnight());
	}

	public b_2(long millis) {
		this(new DateMidnight(millis));
	}

	public b_2(Object instant) {
		this(new DateMidnight(c_2.unwrap(instant)));
	}

	public static b_2 a() {
		return new b_2(DateMidnight.now());
	}

	public b_2 a_() {
		return new b_2(value.plusDays(1));
	}

	public b_2 a_(long millis) {
		return new b_2(value.withMillis(millis));
	}

	public b_2 a(int months) {
		return new b_2(value.plusMonths(months));
	}

	public boolean a(Object instant) {
		return value.isBefore(c_2.instant(instant));
	}

	public b_2 b() {
		return new b_2(value.plusYears(1));
	}

	public b_2 b(int dayOfMonth) {
		try {
			return new b_2(value.withDayOfMonth(dayOfMonth));
		} catch (IllegalFieldValueException e) {
			throw new r(e);
		}
	}

	public boolean b(Object instant) {
		return value.isEqual(c_2.instant(instant));
	}

	public b_2 b_() {
		return new b_2(value.minusMonths(1));
	}

	public long c() {
		return value.getMillis();
	}

	public a d() {
		return new a(value.getChronology());
	}

	public c_2 d_() {
		return new c_2(value.toDateTime());
	}

	public b_2 e() {
		return new b_2(value.minusDays(1));
	}

	public int g() {
		return value.getDayOfMonth();
	}

	public boolean h() {
		return value.isAfterNow();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof b_2 && value.equals(((b_2) other).value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}
}
