/*
 * Keeps app-wide run state in the private "CallometerGlobal" preferences file behind a lazily
 * created single instance: install setup, version markers, log-load flags, the last call seen and
 * the vote prompt schedule. The constructor loads every value once. Each mutator changes its field
 * and then calls the private save(), which rewrites all keys and commits, so changes persist at
 * once. Version and install checks compare a stored value with a fixed target, and the matching
 * mark method stores that target so the check turns false.
 */
package alnorix.controlyourcalls.config;

import android.content.Context;
import android.content.SharedPreferences;

import org.joda.time.DateTime;
import org.joda.time.Days;

public final class GlobalSettings {

	/**
	 * Created on the first getInstance call.
	 */
	private static GlobalSettings instance = null;
	/**
	 * The target compared against lastAppVersionExecuted; markAppVersionExecuted stores exactly
	 * this value.
	 */
	private static float maxAppVersion = 178f;
	private static float maxPlusAppVersion = 21800f;

	private SharedPreferences prefs;

	private boolean skipRestrictions;
	// This is to run any action needed at installation
	private int firstTimeAfterInstallation;
	/**
	 * Install setup counts as pending while firstTimeAfterInstallation is below this value.
	 */
	private int installTarget;
	// Determines the status of the app regarding changes
	private float lastAppVersionExecuted;
	private float lastPlusAppVersionExecuted;

	private boolean firstTimeInGraph;
	private boolean callLogLoaded;
	private boolean smsLogLoaded;
	// Number and date of the last call
	private String lastCallNumber;
	private long lastCallDate;

	private boolean voteForUsShowed;
	// Tracking when "Vote for us" was last shown
	private long voteForUsLastDayShowed;

	private boolean pda;

	private GlobalSettings(Context context) {
		this.prefs = context.getSharedPreferences("CallometerGlobal", Context.MODE_PRIVATE);

		// These assignments are overwritten just below by the stored values or by fallbacks.
		this.skipRestrictions = false;
		this.installTarget = 1;
		this.firstTimeAfterInstallation = 0;
		this.callLogLoaded = false;
		this.smsLogLoaded = false;
		this.firstTimeInGraph = true;
		this.lastAppVersionExecuted = 0f;
		this.lastPlusAppVersionExecuted = 0f;
		this.lastCallNumber = null;
		this.lastCallDate = 0l;
		this.voteForUsShowed = false;
		this.voteForUsLastDayShowed = 0l;

		this.skipRestrictions = this.prefs.getBoolean("skipRestrictions", false);
		this.firstTimeAfterInstallation = this.prefs.getInt("firstTimeAfterInstallation", 0);
		this.firstTimeInGraph = this.prefs.getBoolean("firstTimeInGraph", true);
		this.lastAppVersionExecuted = this.prefs.getFloat("lastAppVersionExecuted", 0f);
		this.lastPlusAppVersionExecuted = this.prefs.getFloat("lastPlusAppVersionExecuted", 0f);
		this.callLogLoaded = this.prefs.getBoolean("callLogLoaded", false);
		this.smsLogLoaded = this.prefs.getBoolean("smsLogLoaded", false);
		this.lastCallNumber = this.prefs.getString("lastCallNumber", "");
		this.lastCallDate = this.prefs.getLong("lastCallDate", 0l);
		this.voteForUsShowed = this.prefs.getBoolean("voteForUsShowed", false);
		this.voteForUsLastDayShowed = this.prefs.getLong("voteForUsLastDayShowed", 0l);
		// The key is upper-case "PDA"; save() writes under the same key.
		this.pda = this.prefs.getBoolean("PDA", false);
	}

	/**
	 * Only the first Context passed in is used; later calls return the stored instance.
	 */
	public static GlobalSettings getInstance(Context context) {
		if (instance == null) {
			instance = new GlobalSettings(context);
		}
		return instance;
	}

	/**
	 * Rewrites every key rather than only the changed one, then commits synchronously.
	 */
	private void save() {
		SharedPreferences.Editor editor = this.prefs.edit();

		editor.putBoolean("skipRestrictions", this.skipRestrictions);
		editor.putInt("firstTimeAfterInstallation", this.firstTimeAfterInstallation);
		editor.putBoolean("firstTimeInGraph", this.firstTimeInGraph);
		editor.putFloat("lastAppVersionExecuted", this.lastAppVersionExecuted);
		editor.putFloat("lastPlusAppVersionExecuted", this.lastPlusAppVersionExecuted);
		editor.putBoolean("callLogLoaded", this.callLogLoaded);
		editor.putBoolean("smsLogLoaded", this.smsLogLoaded);
		editor.putString("lastCallNumber", this.lastCallNumber);
		editor.putLong("lastCallDate", this.lastCallDate);
		editor.putBoolean("voteForUsShowed", this.voteForUsShowed);
		editor.putLong("voteForUsLastDayShowed", this.voteForUsLastDayShowed);
		editor.putBoolean("PDA", this.pda);

		editor.commit();
	}

	public void disableSkipRestrictions() {
		this.skipRestrictions = false;
		this.save();
	}

	public void enableSkipRestrictions() {
		this.skipRestrictions = true;
		this.save();
	}

	public boolean isSkipRestrictions() {
		return this.skipRestrictions;
	}

	public boolean isCallLogLoaded() {
		return this.callLogLoaded;
	}

	public boolean needsInstallSetup() {
		// For example, a stored 0 against the target 1 means setup is pending; once
		// markInstallationDone stores 1, this returns false.
		return this.firstTimeAfterInstallation < this.installTarget;
	}

	public boolean isFirstTimeInGraph() {
		return this.firstTimeInGraph;
	}

	public boolean isOlderThanAppVersion() {
		// True until markAppVersionExecuted stores maxAppVersion. The fallback of 0 makes a fresh
		// install count as older.
		return this.lastAppVersionExecuted < maxAppVersion;
	}

	public boolean isOlderThanPlusVersion() {
		return this.lastPlusAppVersionExecuted < maxPlusAppVersion;
	}

	public boolean isSmsLogLoaded() {
		return this.smsLogLoaded;
	}

	public String getLastCallNumber() {
		return this.lastCallNumber;
	}

	/**
	 * Unboxing date means a null Long throws NullPointerException before any field is saved.
	 */
	public void setLastCall(String number, Long date) {
		this.lastCallNumber = number;
		this.lastCallDate = date;
		this.save();
	}

	public long getLastCallDate() {
		return this.lastCallDate;
	}

	public void markCallLogLoaded() {
		this.callLogLoaded = true;
		this.save();
	}

	public void markFirstTimeInGraphDone() {
		this.firstTimeInGraph = false;
		this.save();
	}

	public void markAppVersionExecuted() {
		this.lastAppVersionExecuted = maxAppVersion;
		this.save();
	}

	public void markPlusAppVersionExecuted() {
		this.lastPlusAppVersionExecuted = maxPlusAppVersion;
		this.save();
	}

	public void markSmsLogLoaded() {
		this.smsLogLoaded = true;
		this.save();
	}

	public void markInstallationDone() {
		this.firstTimeAfterInstallation = this.installTarget;
		this.save();
	}

	public void resetLastCall() {
		this.lastCallNumber = "";
		// A reset stores -1, whereas a value that was never set reads back as 0.
		this.lastCallDate = -1l;
		this.save();
	}
	
	/**
	 * The permanent showed flag always suppresses the prompt, and a last-shown time of 0 means it
	 * was never shown. Days.daysBetween counts whole days, so a prompt shown 14 days and 23 hours
	 * ago gives 14 and returns false.
	 */
	public boolean shouldShowVoteForUs() {
		if (this.voteForUsShowed) {
			return false;
		}
		
		if (this.voteForUsLastDayShowed == 0l) {
			return true;
		}
		
		// Show again once at least 15 days have passed
		return Days.daysBetween(new DateTime(this.voteForUsLastDayShowed), new DateTime()).getDays() >= 15;
	}
	
	public void markVoteForUsShownToday() {
		// Stores the current time as epoch milliseconds, which shouldShowVoteForUs turns back into
		// a DateTime.
		this.voteForUsLastDayShowed = new DateTime().getMillis();
		this.save();
	}
	
	public void markVoteForUsShowed() {
		this.voteForUsShowed = true;
		this.save();
	}
	
	public boolean isPda() {
		return this.pda;
	}
	
	/**
	 * Clears the pda flag while the installation setup is still pending.
	 */
	public void clearPda() {
		// Has no effect once markInstallationDone has stored the target, since setup is then no
		// longer pending.
		if (this.needsInstallSetup()) {
			this.pda = false;
			this.save();
		}
	}
}
