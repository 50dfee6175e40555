// Stand-in for Joda-Time's FieldUtils under the name the app imports: handed on to
// joda-time:joda-time.
package org.a.a.d;

import org.joda.time.field.FieldUtils;

public final class h {
	public static long b(long minuend, long subtrahend) {
		return FieldUtils.safeSubtract(minuend, subtrahend);
	}
}
