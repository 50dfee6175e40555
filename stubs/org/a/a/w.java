// Stand-in for Joda-Time's Months under the name the app imports: every call is handed on to
// joda-time:joda-time.
package org.a.a;

import org.joda.time.Months;

public final class w {
	final Months value;

	w(Months value) {
		this.value = value;
	}

	public static w a(c_2 start, c_2 end) {
		return new w(Months.monthsBetween(start.value, end.value));
	}

	public int c() {
		return value.getMonths();
	}
}
