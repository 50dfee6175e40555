// Stand-in for libphonenumber's NumberParseException under the name the app imports: thrown where
// com.googlecode.libphonenumber:libphonenumber throws it.
package a.a.a.a;

public final class a_2 extends Exception {
	a_2(Exception cause) {
		super(cause.getMessage(), cause);
	}
}
