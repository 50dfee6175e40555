// Stand-in for Joda-Time's Duration under the name the app imports: every call is handed on to
// joda-time:joda-time.
package org.a.a;

import org.joda.time.Duration;

public final class n {
	public static final n a = new n(Duration.ZERO);

	final Duration value;

	n(Duration value) {
		this.value = value;
	}

	public n(long millis) {
		this(new Duration(millis));
	}

	public long a() {
		return value.getMillis();
	}
}
