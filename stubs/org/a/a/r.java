// Stand-in for Joda-Time's IllegalFieldValueException under the name the app imports: thrown
// where joda-time:joda-time throws it.
package org.a.a;

public final class r extends IllegalArgumentException {
	r(IllegalArgumentException cause) {
		super(cause.getMessage(), cause);
	}
}
