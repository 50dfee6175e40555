/*
 * Per-country regular expressions that classify an already normalized phone number as mobile or
 * landline; UNKNOWN is the fallback for country names without a constant.
 */
package alnorix.controlyourcalls.model;

public enum PhoneType { 

	//  mobile pattern, landline pattern
	es				("[6|7]\\d{8}", 				"^[9][1-9]\\d{7}$"), 				
	UNKNOWN			("", 							"");

	
	private String mobilePattern  = null;
	private String landlinePattern  = null;
	
	private PhoneType(String mobilePattern, String landlinePattern) {
		this.mobilePattern = mobilePattern;
		this.landlinePattern = landlinePattern;
	}
	
	/**
	 * valueOf matches constant names exactly, so the lookup is case-sensitive and any unknown name
	 * falls back to UNKNOWN.
	 */
	public static PhoneType fromName(String name) {
		PhoneType result = null;
		try {
			result = PhoneType.valueOf(name);
		} catch (IllegalArgumentException e) {
			result = UNKNOWN;
		}
		return result;
	}
	/**
	 * String.matches must match the whole number, so a number that still has a "+" prefix or
	 * separators fails; normalizePhone strips those first.
	 */
	public final boolean matchesMobile(String normalizedNumber) {
		return normalizedNumber.matches(mobilePattern);
	}
	public final boolean matchesLandline(String normalizedNumber) {
		return normalizedNumber.matches(landlinePattern);
	}
	
}
