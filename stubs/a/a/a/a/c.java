// Stand-in for libphonenumber's PhoneNumberUtil under the name the app imports: every call is
// handed on to com.googlecode.libphonenumber:libphonenumber.
package a.a.a.a;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Set;

public final class c {
	private static c instance;

	final PhoneNumberUtil value;

	private c(PhoneNumberUtil value) {
		this.value = value;
	}

	public static synchronized c b() {
		if (instance == null) {
			instance = new c(PhoneNumberUtil.getInstance());
		}
		return instance;
	}

	public Set<String> a() {
		return value.getSupportedRegions();
	}

	/** Parses a number written in international form ("+" first), with no default region. */
	public l a(String number) throws a_2 {
		try {
			return new l(value.parse(number, null));
		} catch (NumberParseException e) {
			throw new a_2(e);
		}
	}

	public d a(l number) {
		return d.of(value.getNumberType(number.value));
	}
}
