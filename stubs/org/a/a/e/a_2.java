// Stand-in for Joda-Time's DateTimeFormat under the name the app imports: handed on to
// joda-time:joda-time.
package org.a.a.e;

import org.joda.time.format.DateTimeFormat;

public final class a_2 {
	public static b a(String pattern) {
		return new b(DateTimeFormat.forPattern(pattern));
	}
}
