// Stand-in for Joda-Time's MutableDateTime under the name the app imports: every call is handed
// on to joda-time:joda-time.
package org.a.a;

import org.joda.time.MutableDateTime;

public final class x {
	final MutableDateTime value;

	public x(Object instant) {
		this.value = new MutableDateTime(c_2.unwrap(instant));
	}

	public void a(int months) {
		value.addMonths(months);
	}

	public void b(int days) {
		value.addDays(days);
	}
}
