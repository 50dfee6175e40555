// Stand-in for Joda-Time's Chronology (the type of b_2.d() and c_2.d()) and the fields the app
// reads from it: every call is handed on to joda-time:joda-time.
package org.a.a;

import org.joda.time.Chronology;
import org.joda.time.DateTimeField;
import org.joda.time.DurationField;

public final class a {
	final Chronology value;

	a(Chronology value) {
		this.value = value;
	}

	/** millis() */
	public Duration c() {
		return new Duration(value.millis());
	}

	/** months() */
	public Duration B() {
		return new Duration(value.months());
	}

	/** years() */
	public Duration D() {
		return new Duration(value.years());
	}

	/** monthOfYear() */
	public Field C() {
		return new Field(value.monthOfYear());
	}

	/** A duration field: a(instant, amount) adds. */
	public static final class Duration {
		final DurationField value;

		Duration(DurationField value) {
			this.value = value;
		}

		public long a(long instant, int amount) {
			return value.add(instant, amount);
		}
	}

	/** A date-time field: b(instant, value) sets. */
	public static final class Field {
		final DateTimeField value;

		Field(DateTimeField value) {
			this.value = value;
		}

		public long b(long instant, int newValue) {
			return value.set(instant, newValue);
		}
	}
}
