// Stand-in for Joda-Time's DateTimeFormatter under the name the app imports: holds the
// joda-time:joda-time formatter that org.a.a.c_2 formats with.
package org.a.a.e;

import org.joda.time.format.DateTimeFormatter;

public final class b {
	public final DateTimeFormatter value;

	b(DateTimeFormatter value) {
		this.value = value;
	}
}
