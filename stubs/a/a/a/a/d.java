// Stand-in for libphonenumber's PhoneNumberType under the name the app imports: the types the app
// tells apart; any other type com.googlecode.libphonenumber:libphonenumber gives reads as UNKNOWN.
package a.a.a.a;

import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;

public enum d {
	UNKNOWN, FIXED_LINE, MOBILE;

	static d of(PhoneNumberType type) {
		switch (type) {
		case FIXED_LINE:
			return FIXED_LINE;
		case MOBILE:
			return MOBILE;
		default:
			return UNKNOWN;
		}
	}
}
