// Stand-in for Joda-Time's Interval under the name the app imports: every call is handed on to
// joda-time:joda-time.
package org.a.a;

import org.joda.time.Interval;

public final class u {
	final Interval value;

	public u(Object start, Object end) {
		this.value = new Interval(c_2.instant(start), c_2.instant(end));
	}

	public long b() {
		return value.getStartMillis();
	}

	public long c() {
		return value.getEndMillis();
	}

	public c_2 d() {
		return new c_2(value.getStart());
	}

	public c_2 e() {
		return new c_2(value.getEnd());
	}
}
