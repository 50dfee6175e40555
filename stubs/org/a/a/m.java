// Stand-in for Joda-Time's Days under the name the app imports: every call is handed on to
// joda-time:joda-time.
package org.a.a;

import org.joda.time.Days;

public final class m {
	final Days value;

	m(Days value) {
		this.value = value;
	}

	public static m a(Object start, Object end) {
		return new m(Days.daysBetween(c_2.instant(start), c_2.instant(end)));
	}

	public int c() {
		return value.getDays();
	}
}
