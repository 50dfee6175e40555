/*
 * Holds the user's call and SMS accounting settings in one process-wide object, loaded once from
 * the private "CallometerPrefs" preferences file. The constructor reads every key. Setters change
 * only memory until save() writes all fields back in one commit, including the nested
 * WarnSettings. Each VIP list is stored as two parallel comma-separated strings, one of numbers
 * and one of names, with commas inside names replaced by '~'. When counting by phone type is on
 * and a country is set, limits and tallies split into mobile and landline buckets through
 * PhoneType matching; otherwise single totals apply.
 */
package alnorix.controlyourcalls.config;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.model.CallStats;
import alnorix.controlyourcalls.model.NamedValue;
import alnorix.controlyourcalls.model.PhoneType;
import alnorix.controlyourcallsplus.period.CallCountMode;
import alnorix.controlyourcallsplus.period.CallGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Basic settings used across the application to decide which and how things are calculated and displayed.
 */
public class CallSettings {

	/**
	 * Volatile so that the double-checked locking in getInstance hands other threads a fully
	 * constructed object.
	 */
	private static volatile CallSettings instance = null;

	/**
	 * The shared libphonenumber instance that getPhoneType uses to classify numbers.
	 */
	private PhoneNumberUtil phoneParser = null;

	/**
	 * Each entry pairs a display name with a normalized number. The isVip methods compare
	 * normalized input against getValue() with equals.
	 */
	private List<NamedValue> vipCallsList;
	private List<NamedValue> vipSmsList;

	private String periodType;
	private boolean hasCallsLimit;
	private int limitInCalls;
	private int mobileLimitInCalls;
	private int landlineLimitInCalls;
	private int limitInMinutes;
	private int mobileLimitInMinutes;
	private int landlineLimitInMinutes;

	private boolean hasSmsLimit;
	private int smsLimit;
	private boolean countByPhoneType;
	private boolean vibrateWarnAtLimit;
	private boolean cancelCallsAtLimit;
	private int firstDayOfBilling;
	private List<String> freeCostDays;
	/**
	 * PhoneType.UNKNOWN here turns off country-aware limits, as isCountryAware shows.
	 */
	private PhoneType country;
	private boolean roundDurationToMinutes;
	private boolean showHours;
	private boolean showToastOnNewCall;
	/**
	 * Null until a stored date is loaded or resetInitialDate runs. While it is null, save()
	 * removes the stored key.
	 */
	private DateTime initialDate;
	private boolean allCallsAreValid;

	private WarnSettings warnSettings;

	/**
	 * Kept so that save() writes back to the same file the constructor read.
	 */
	private SharedPreferences prefs = null;

	private CallSettings(Context context) {
		this.vipCallsList = new ArrayList<NamedValue>();

		this.prefs = context.getSharedPreferences("CallometerPrefs", Context.MODE_PRIVATE);

		// Get VIP lists
		String numbers = prefs.getString("vipNumbersList", null);
		String names = prefs.getString("vipNamesList", null);
		// An absent or empty numbers string leaves the list empty.
		if (numbers != null && numbers.length() > 0) {
			String[] listOfNumbers = numbers.split(",");
			// The -1 limit keeps trailing empty names, so names stay index-aligned with numbers.
			// For example, numbers "111,222" with names "x," give names ["x", ""].
			String[] listOfNames = names.split(",", -1);
			for (int i = 0; i < listOfNumbers.length; i++) {
				// Restoring ',' from '~' undoes the escaping that save() applies to names.
				this.vipCallsList.add(new NamedValue(listOfNames[i].replace("~", ","),
						UiHelper.normalizePhone(listOfNumbers[i])));
			}
		}

		this.vipSmsList = new ArrayList<NamedValue>();
		numbers = prefs.getString("vipSmsNumbersList", null);
		names = prefs.getString("vipSmsNamesList", null);
		// Same parallel-string format as the call VIPs, under its own keys.
		if (numbers != null && numbers.length() > 0) {
			String[] listOfNumbers = numbers.split(",");
			String[] listOfNames = names.split(",", -1);
			for (int i = 0; i < listOfNumbers.length; i++) {
				this.vipSmsList.add(new NamedValue(listOfNames[i].replace("~", ","),
						UiHelper.normalizePhone(listOfNumbers[i])));
			}
		}

		// Get general settings
		this.periodType = prefs.getString("periodType", "MONTH");
		this.limitInMinutes = prefs.getInt("limitInMinutes", 0);
		this.mobileLimitInMinutes = prefs.getInt("mobileLimitInMinutes", 0);
		this.landlineLimitInMinutes = prefs.getInt("landlineLimitInMinutes", 0);
		this.hasCallsLimit = prefs.getBoolean("hasCallsLimit", false);
		this.limitInCalls = prefs.getInt("limitInCalls", 0);
		this.mobileLimitInCalls = prefs.getInt("mobileLimitInCalls", 0);
		this.landlineLimitInCalls = prefs.getInt("landlineLimitInCalls", 0);
		this.vibrateWarnAtLimit = prefs.getBoolean("vibrateWarnAtLimit", true);
		this.cancelCallsAtLimit = prefs.getBoolean("cancelCallsAtLimit", true);
		this.firstDayOfBilling = prefs.getInt("firstDayOfBilling", 1);
		// An empty stored string splits into a one-element list holding "", not an empty list.
		// Arrays.asList returns a fixed-size list, so it cannot be added to.
		this.freeCostDays = Arrays.asList(prefs.getString("freeCostDays", "").split(","));
		this.countByPhoneType = prefs.getBoolean("countByPhoneType", false);
		this.hasSmsLimit = prefs.getBoolean("hasSMSLimit", false);
		this.smsLimit = prefs.getInt("SMSLimit", 0);
		this.roundDurationToMinutes = prefs.getBoolean("roundDurationToMinutes", false);
		this.showHours = prefs.getBoolean("showHours", false);
		this.showToastOnNewCall = prefs.getBoolean("showToastOnNewCall", true);
		this.allCallsAreValid = prefs.getBoolean("allCallsAreValid", true);

		// Country, defaulting to the SIM's country
		String defaultCountry = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getSimCountryIso();
		defaultCountry = prefs.getString("country", defaultCountry);
		defaultCountry = prefs.getString("country", defaultCountry);
		// save() stores country.name(), so once settings are saved this key holds the enum name
		// rather than the SIM's ISO code.
		this.country = PhoneType.fromName(defaultCountry);
		this.phoneParser = PhoneNumberUtil.getInstance();

		// Warning thresholds
		this.warnSettings = new WarnSettings(prefs);

		// The value is the text DateTime.toString() wrote in save(). When the key is absent the
		// field stays null.
		String dId = prefs.getString("initialDate", null);
		if (dId != null) {
			this.initialDate = new DateTime(dId);
		}
	}

	/**
	 * Only the first Context passed in is used; every later call returns the same instance
	 * whatever context it gets. The synchronized second check keeps the constructor to a single
	 * run.
	 */
	public static CallSettings getInstance(Context context) {
		if (CallSettings.instance == null) {
			synchronized (CallSettings.class) {
				if (CallSettings.instance == null) {
					CallSettings.instance = new CallSettings(context);
				}
			}
		}
		return CallSettings.instance;
	}

	/**
	 * Builds a PhoneNumber from the digits with a fixed country calling code of 34, set
	 * independently of the country field, and asks the shared parser for its type.
	 */
	private PhoneNumberType getPhoneType(String number) {
		PhoneNumberType type = PhoneNumberType.UNKNOWN;
		try {
			PhoneNumber phone = new PhoneNumber();
			// Long.parseLong rejects null, spaces, dashes and values beyond the long range, and
			// all of these leave the type as PhoneNumberType.UNKNOWN.
			phone.setNationalNumber(Long.parseLong(number));
			phone.setCountryCode(34);
			type = this.phoneParser.getNumberType(phone);
		} catch (NumberFormatException e) {
			// Not a numeric phone number, type stays unknown
		}

		return type;
	}

	public final boolean isShowHours() {
		return showHours;
	}

	public final void setShowHours(boolean showHours) {
		this.showHours = showHours;
	}

	public final boolean isShowToastOnNewCall() {
		return showToastOnNewCall;
	}

	public final void setShowToastOnNewCall(boolean showToastOnNewCall) {
		this.showToastOnNewCall = showToastOnNewCall;
	}

	public final boolean isAllCallsAreValid() {
		return allCallsAreValid;
	}

	public final void setAllCallsAreValid(boolean allCallsAreValid) {
		this.allCallsAreValid = allCallsAreValid;
	}

	/**
	 * Gathers every field into one editor and commits synchronously. Each VIP list becomes two
	 * parallel strings: numbers are normalized again and commas in names become '~'. For example,
	 * entries ("A,B", n1) and ("C", n2) give the names string "A~B,C" and the numbers string
	 * "n1,n2" in normalized form.
	 */
	public final void save() {
		SharedPreferences.Editor editor = this.prefs.edit();

		StringBuilder numbers = new StringBuilder();
		StringBuilder names = new StringBuilder();
		for (NamedValue entry : this.vipCallsList) {
			// The separator goes before every entry except the first, so no trailing comma is
			// written and the constructor's split lines up.
			if (numbers.length() > 0) {
				numbers.append(",");
				names.append(",");
			}
			numbers.append(UiHelper.normalizePhone(entry.getValue()));
			names.append(entry.getName().replace(",", "~"));
		}

		StringBuilder smsNumbers = new StringBuilder();
		StringBuilder smsNames = new StringBuilder();
		for (NamedValue entry : this.vipSmsList) {
			if (smsNumbers.length() > 0) {
				smsNumbers.append(",");
				smsNames.append(",");
			}
			smsNumbers.append(UiHelper.normalizePhone(entry.getValue()));
			smsNames.append(entry.getName().replace(",", "~"));
		}

		StringBuilder freeCostDaysString = new StringBuilder();
		for (String freeCostDay : this.freeCostDays) {
			if (freeCostDaysString.length() > 0) {
				freeCostDaysString.append(",");
			}
			freeCostDaysString.append(freeCostDay);
		}

		editor.putString("periodType", this.periodType);
		editor.putString("vipNamesList", names.toString());
		editor.putString("vipNumbersList", numbers.toString());
		editor.putString("vipSmsNamesList", smsNames.toString());
		editor.putString("vipSmsNumbersList", smsNumbers.toString());
		editor.putInt("limitInMinutes", this.limitInMinutes);
		editor.putInt("mobileLimitInMinutes", this.mobileLimitInMinutes);
		editor.putInt("landlineLimitInMinutes", this.landlineLimitInMinutes);
		editor.putBoolean("hasCallsLimit", this.hasCallsLimit);
		editor.putInt("limitInCalls", this.limitInCalls);
		editor.putInt("mobileLimitInCalls", this.mobileLimitInCalls);
		editor.putInt("landlineLimitInCalls", this.landlineLimitInCalls);
		editor.putBoolean("vibrateWarnAtLimit", this.vibrateWarnAtLimit);
		editor.putBoolean("cancelCallsAtLimit", this.cancelCallsAtLimit);
		editor.putInt("firstDayOfBilling", this.firstDayOfBilling);
		editor.putString("freeCostDays", freeCostDaysString.toString());
		// Stored as the enum name, which the constructor passes back to PhoneType.fromName.
		editor.putString("country", this.country.name());
		editor.putBoolean("countByPhoneType", this.countByPhoneType);
		editor.putBoolean("hasSMSLimit", this.hasSmsLimit);
		editor.putInt("SMSLimit", this.smsLimit);
		editor.putBoolean("roundDurationToMinutes", this.roundDurationToMinutes);
		editor.putBoolean("showHours", this.showHours);
		editor.putBoolean("showToastOnNewCall", this.showToastOnNewCall);
		editor.putBoolean("allCallsAreValid", this.allCallsAreValid);
		// The ISO text the constructor reads back with new DateTime(String); no date, no key.
		if (this.initialDate != null) {
			editor.putString("initialDate", this.initialDate.toString());
		} else {
			editor.remove("initialDate");
		}
		// The warning flags go into the same editor, so they commit together with everything else.
		this.warnSettings.save(editor);

		// commit() writes synchronously, blocking the caller until the write completes.
		editor.commit();
	}

	/**
	 * Sets the start date to the current moment in memory only; it is persisted when save() runs.
	 */
	public final void resetInitialDate() {
		this.initialDate = new DateTime();
	}

	// PERIOD SETTINGS

	public final String getPeriodType() {
		return this.periodType;
	}

	public final void setPeriodType(String periodType) {
		this.periodType = periodType;
	}

	public final int getFirstDayOfBilling() {
		return this.firstDayOfBilling;
	}

	/**
	 * Values outside 1..31 fall back to 1. For example, 0 or 32 stores 1, while 15 is kept.
	 */
	public final void setFirstDayOfBilling(int firstDayOfBilling) {
		if (firstDayOfBilling > 0 && firstDayOfBilling < 32) {
			this.firstDayOfBilling = firstDayOfBilling;
		} else {
			this.firstDayOfBilling = 1;
		}
	}

	// Display mode

	public final CallCountMode getDisplayMode() {
		// Only the countByPhoneType flag decides the mode here. Unlike isCountryAware, the country
		// is not checked.
		return this.countByPhoneType ? CallCountMode.BY_PHONE_TYPE : CallCountMode.ALL_CALLS;
	}

	// VIP STATS SETTINGS

	public final List<NamedValue> getVipSmsList() {
		return this.vipSmsList;
	}

	/**
	 * Replaces the reference without copying or normalizing, so isVipSmsNumber can match only
	 * entries whose values are already normalized.
	 */
	public final void setVipSmsList(List<NamedValue> vipSmsList) {
		this.vipSmsList = vipSmsList;
	}

	public final boolean hasVipSmsList() {
		return !this.vipSmsList.isEmpty();
	}

	/**
	 * Builds a parenthesised list of quoted numbers for a SQL IN clause, doubling any single quote
	 * inside a value. For example, values 111 and 2'2 give ('111', '2''2'), and an empty list
	 * gives ().
	 */
	public final String getVipSmsSqlList() {
		StringBuilder vipNumbersStats = new StringBuilder();
		vipNumbersStats.append("(");
		for (NamedValue number : this.vipSmsList) {
			// The length passes 1 only after the first entry follows the opening parenthesis, so
			// the separator precedes every entry except the first.
			if (vipNumbersStats.length() > 1) {
				vipNumbersStats.append(", ");
			}
			vipNumbersStats.append("'").append(number.getValue().replace("'", "''")).append("'");
		}
		vipNumbersStats.append(")");

		return vipNumbersStats.toString();
	}

	/**
	 * Normalizes the input the same way the stored values were normalized, then stops scanning at
	 * the first match.
	 */
	public final boolean isVipSmsNumber(String number) {
		String seeking = UiHelper.normalizePhone(number);
		boolean isVip = false;
		for (int i = 0; (i < this.vipSmsList.size()) && !isVip; i++) {
			NamedValue item = this.vipSmsList.get(i);
			if (seeking.equals(item.getValue())) {
				isVip = true;
			}
		}
		return isVip;
	}

	public final List<NamedValue> getVipCallsList() {
		return this.vipCallsList;
	}

	public final void setVipCallsList(List<NamedValue> vipCallsList) {
		this.vipCallsList = vipCallsList;
	}

	public final boolean hasVipCallsList() {
		return !this.vipCallsList.isEmpty();
	}

	/**
	 * Same quoting and format as getVipSmsSqlList, built from the call VIPs.
	 */
	public final String getVipCallsSqlList() {
		StringBuilder vipCallsStats = new StringBuilder();
		vipCallsStats.append("(");
		for (NamedValue number : this.vipCallsList) {
			if (vipCallsStats.length() > 1) {
				vipCallsStats.append(", ");
			}
			vipCallsStats.append("'").append(number.getValue().replace("'", "''")).append("'");
		}
		vipCallsStats.append(")");
		return vipCallsStats.toString();
	}

	/**
	 * Normalizes the input before comparing; getCategory relies on this to rank VIPs above every
	 * other group.
	 */
	public final boolean isVipCallNumber(String number) {
		String seeking = UiHelper.normalizePhone(number);
		boolean callVip = false;
		for (int i = 0; (i < this.vipCallsList.size()) && !callVip; i++) {
			NamedValue item = this.vipCallsList.get(i);
			if (seeking.equals(item.getValue())) {
				callVip = true;
			}
		}
		return callVip;
	}

	// CALL LIMIT SETTINGS - Active
	public final boolean isCallLimitActive() {
		// In country-aware mode both the mobile and the landline call limits must be positive, so
		// a zero in either one disables the limit. Otherwise the single limitInCalls must be
		// positive.
		if (isCountryAware()) {
			return this.hasCallsLimit && this.mobileLimitInCalls > 0 && this.landlineLimitInCalls > 0;
		}
		return (this.hasCallsLimit && this.limitInCalls > 0);
	}

	// SMS LIMIT SETTINGS - Active

	public final boolean isSmsLimitActive() {
		// The flag and a positive count are both required; a limit of 0 counts as off.
		return (this.hasSmsLimit && this.smsLimit > 0);
	}

	public final void setHasSmsLimit(boolean hasSmsLimit) {
		this.hasSmsLimit = hasSmsLimit;
	}

	public final int getSmsLimit() {
		return this.smsLimit;
	}

	public final void setSmsLimit(int smsLimit) {
		this.smsLimit = smsLimit;
	}

	// CALL LIMIT SETTINGS - By call

	public final void setHasCallsLimit(boolean hasCallsLimit) {
		this.hasCallsLimit = hasCallsLimit;
	}

	/**
	 * Returns the call-count limit for the number's bucket. Mobile is tested first, so a number
	 * matching both patterns gets the mobile limit. In country-aware mode a number matching
	 * neither pattern gets 0.
	 */
	public final int getCallLimit(String number) {
		int result = 0;
		if (isCountryAware()) {
			if (this.country.matchesMobile(number)) {
				result = this.mobileLimitInCalls;
			} else if (this.country.matchesLandline(number)) {
				result = this.landlineLimitInCalls;
			}
		} else {
			result = this.limitInCalls;
		}
		return result;
	}

	/**
	 * Picks from data the counter for the same bucket that getCallLimit(String) chooses: matched
	 * count for mobile, other count for landline, total count when not country-aware, and 0 for
	 * unmatched numbers.
	 */
	public final int getCallLimit(String number, CallStats data) {
		int result = 0;
		if (isCountryAware()) {
			if (this.country.matchesMobile(number)) {
				result = data.getMatchedCount();
			} else if (this.country.matchesLandline(number)) {
				result = data.getOtherCount();
			}
		} else {
			result = data.getCount();
		}
		return result;
	}

	public final int getLimitInCalls() {
		return this.limitInCalls;
	}

	// CALL LIMIT SETTINGS - By duration

	/**
	 * @param number
	 * @return limit for a call, in seconds. If the country is specified in settings,
	 * and the number is not assigned nor mobile neither landline, it will return
	 * 0. To see if limit is active, see {@link #isCallLimitActive()}.
	 */
	public final int getMinuteLimit(String number) {
		int result = 0;
		if (isCountryAware()) {
			if (this.country.matchesMobile(number)) {
				// Converts minutes to seconds; for example, a 90-minute mobile limit gives 5400.
				result = this.mobileLimitInMinutes * 60;
			} else if (this.country.matchesLandline(number)) {
				result = this.landlineLimitInMinutes * 60;
			}
		} else {
			result = this.limitInMinutes * 60;
		}

		return result;
	}

	/**
	 * Returns the duration tally from step for the bucket that getMinuteLimit(String) chooses, so
	 * the two can be compared for the same number.
	 */
	public final int getMinuteLimit(String number, CallStats step) {
		int result = 0;
		if (isCountryAware()) {
			if (this.country.matchesMobile(number)) {
				result = step.getMatchedDuration();
			} else if (this.country.matchesLandline(number)) {
				result = step.getOtherDuration();
			}
		} else {
			result = step.getTotalDuration();
		}

		return result;
	}

	public final void setCancelCallsAtLimit(boolean cancelCallsAtLimit) {
		this.cancelCallsAtLimit = cancelCallsAtLimit;
	}

	public final boolean isCancelCallsAtLimit() {
		return this.cancelCallsAtLimit;
	}

	// Minutes

	public final int getLimitInSeconds() {
		// Minutes times 60; for example, 30 gives 1800.
		return this.limitInMinutes * 60;
	}

	public final int getLimitInMinutes() {
		return this.limitInMinutes;
	}

	public final void setLimitInMinutes(int limit) {
		this.limitInMinutes = limit;
	}

	// CALL LIMIT SETTINGS - Mobile

	public final boolean isCountryAware() {
		// Country-aware only when counting by phone type is on and a country is set; either
		// condition alone keeps single totals.
		return this.countByPhoneType && !this.country.equals(PhoneType.UNKNOWN);
	}

	public final boolean isOtherCountry(String number) {
		// True only in country-aware mode, for numbers that match neither the mobile nor the
		// landline pattern. These are the numbers for which the limit and tally methods return 0.
		return isCountryAware() && !this.country.matchesMobile(number) && !this.country.matchesLandline(number);
	}

	// Minutes

	public final int getMobileLimitInSeconds() {
		return this.mobileLimitInMinutes * 60;
	}

	public final int getMobileLimitInMinutes() {
		return this.mobileLimitInMinutes;
	}

	public final void setMobileLimitInMinutes(int mobileLimit) {
		this.mobileLimitInMinutes = mobileLimit;
	}

	public final int getLandlineLimitInSeconds() {
		return this.landlineLimitInMinutes * 60;
	}

	public final int getLandlineLimitInMinutes() {
		return this.landlineLimitInMinutes;
	}

	public final void setLandlineLimitInMinutes(int landlineLimit) {
		this.landlineLimitInMinutes = landlineLimit;
	}

	// CALL LIMIT SETTINGS - Country/Limits

	public final PhoneType getEffectiveCountry() {
		// Returns UNKNOWN while counting by phone type is off, so callers see no country even when
		// one is stored.
		PhoneType result = PhoneType.UNKNOWN;
		if (this.countByPhoneType) {
			result = this.country;
		}
		return result;
	}

	public final void setCountByPhoneType(boolean countByPhoneType) {
		this.countByPhoneType = countByPhoneType;
	}

	public final boolean isCountByPhoneType() {
		return this.countByPhoneType;
	}

	public final void setCountry(PhoneType country) {
		this.country = country;
	}

	// Calls

	public final int getMobileLimitInCalls() {
		return this.mobileLimitInCalls;
	}

	public final void setMobileLimitInCalls(int mobileLimitInCalls) {
		this.mobileLimitInCalls = mobileLimitInCalls;
	}

	public final int getLandlineLimitInCalls() {
		return this.landlineLimitInCalls;
	}

	public final void setLandlineLimitInCalls(int landlineLimitInCalls) {
		this.landlineLimitInCalls = landlineLimitInCalls;
	}

	public final void setLimitInCalls(int limitInCalls) {
		this.limitInCalls = limitInCalls;
	}

	// CALL LIMIT SETTINGS - Columns

	public final boolean isRoundDurationToMinutes() {
		return this.roundDurationToMinutes;
	}

	public final void setRoundDurationToMinutes(boolean roundDurationToMinutes) {
		this.roundDurationToMinutes = roundDurationToMinutes;
	}

	// VIBRATE SETTINGS

	public final boolean isVibrateWarnAtLimit() {
		return this.vibrateWarnAtLimit;
	}

	public final void setVibrateWarnAtLimit(boolean vibrateWarnAtLimit) {
		this.vibrateWarnAtLimit = vibrateWarnAtLimit;
	}

	// CATEGORY

	public final CallGroup getCategory(String number) {
		// VIP membership takes priority. When counting by phone type is off, every other number is
		// normal. Otherwise libphonenumber's type decides: FIXED_LINE maps to landline, MOBILE to
		// mobile, and anything else, including UNKNOWN for unparsable input, maps to other. This
		// differs from the limit methods, which use the configured country's matching.
		CallGroup result;
		if (isVipCallNumber(number)) {
			result = CallGroup.vip;
		} else if (!this.countByPhoneType) {
			result = CallGroup.normal;
		} else {
			PhoneNumberType type = getPhoneType(number);
			result = type.equals(PhoneNumberType.FIXED_LINE) ? CallGroup.landline : type.equals(PhoneNumberType.MOBILE) ? CallGroup.mobile : CallGroup.other;
		}
		return result;
	}

	// WARNING SETTINGS

	public final void setWarn25Percent(boolean show) {
		// The warning flags live in WarnSettings. These delegates change memory only and are
		// persisted through save().
		this.warnSettings.setWarn25Percent(show);
	}

	public final boolean isWarn25Percent() {
		return this.warnSettings.isWarn25Percent();
	}

	public final void setWarn50Percent(boolean show) {
		this.warnSettings.setWarn50Percent(show);
	}

	public final boolean isWarn50Percent() {
		return this.warnSettings.isWarn50Percent();
	}

	public final void setWarn75Percent(boolean show) {
		this.warnSettings.setWarn75Percent(show);
	}

	public final boolean isWarn75Percent() {
		return this.warnSettings.isWarn75Percent();
	}

	public final void setWarn98Percent(boolean show) {
		this.warnSettings.setWarn98Percent(show);
	}

	public final boolean isWarn98Percent() {
		return this.warnSettings.isWarn98Percent();
	}

	public final void setWarn100Percent(boolean show) {
		this.warnSettings.setWarn100Percent(show);
	}

	public final boolean isWarn100Percent() {
		return this.warnSettings.isWarn100Percent();
	}

	public final DateTime getInitialDate() {
		return this.initialDate;
	}

	/**
	 * With the date null, the next save() also removes the stored key.
	 */
	public final void clearInitialDate() {
		this.initialDate = null;
	}
}
