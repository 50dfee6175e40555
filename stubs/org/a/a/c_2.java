// Stand-in for Joda-Time's DateTime under the name the app imports: every call is handed on to
// joda-time:joda-time.
package org.a.a;

import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;

public final class c_2 {
	final DateTime value;

	c_2(DateTime value) {
		this.value = value;
	}

	public c_2() {
		this(new DateTime());
	}

	public c_2(long millis) {
		this(new DateTime(millis));
	}

	public c_2(String text) {
		this(new DateTime(text));
	}

	public c_2(Object instant) {
		this(new DateTime(unwrap(instant)));
	}

	/** The Joda-Time object behind one of these stand-ins, or the argument itself. */
	static Object unwrap(Object instant) {
		if (instant instanceof b_2) {
			return ((b_2) instant).value;
		} else if (instant instanceof c_2) {
			return ((c_2) instant).value;
		} else if (instant instanceof x) {
			return ((x) instant).value;
		}
		return instant;
	}

	static ReadableInstant instant(Object instant) {
		return (ReadableInstant) unwrap(instant);
	}

	public static c_2 a() {
		return new c_2(DateTime.now());
	}

	public c_2 a(int seconds) {
		return new c_2(value.plusSeconds(seconds));
	}

	public String a(org.a.a.e.b formatter) {
		return value.toString(formatter.value);
	}

	public boolean a(Object instant) {
		return value.isBefore(instant(instant));
	}

	public c_2 b_(long millis) {
		return new c_2(value.withMillis(millis));
	}

	public long c() {
		return value.getMillis();
	}

	public a d() {
		return new a(value.getChronology());
	}

	public c_2 e() {
		return new c_2(value.minusDays(1));
	}

	public int f() {
		return value.getMonthOfYear();
	}

	public c_2 f_() {
		return new c_2(value.plusDays(1));
	}

	public int g() {
		return value.getDayOfMonth();
	}

	public c_2 g_() {
		return new c_2(value.minusMonths(1));
	}

	@Override
	public String toString() {
		return value.toString();
	}
}
