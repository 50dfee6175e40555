// Stand-in for libphonenumber's Phonenumber.PhoneNumber under the name the app imports: holds the
// com.googlecode.libphonenumber:libphonenumber value.
package a.a.a.a;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

public final class l {
	final PhoneNumber value;

	l(PhoneNumber value) {
		this.value = value;
	}

	public l() {
		this(new PhoneNumber());
	}

	public l a(long nationalNumber) {
		value.setNationalNumber(nationalNumber);
		return this;
	}

	public l a(int countryCode) {
		value.setCountryCode(countryCode);
		return this;
	}

	public long b() {
		return value.getNationalNumber();
	}
}
