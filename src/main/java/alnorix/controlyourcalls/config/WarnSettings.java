/*
 * Holds five on/off flags for warnings at fixed percentages of a limit, each read from
 * SharedPreferences and defaulting to true when absent. save() only puts the values into an editor
 * the caller supplies and never commits it, so the caller must commit, as CallSettings.save() does
 * after adding its own keys.
 */
package alnorix.controlyourcalls.config;

import android.content.SharedPreferences;

public final class WarnSettings {

	private boolean warn25Percent;
	private boolean warn50Percent;
	private boolean warn75Percent;
	private boolean warn98Percent;
	private boolean warn100Percent;

	/**
	 * Reads the values once; the preferences object is not kept.
	 */
	public WarnSettings(SharedPreferences preferences) {
		super();
		this.warn25Percent = preferences.getBoolean("warn25Percent", true);
		this.warn50Percent = preferences.getBoolean("warn50Percent", true);
		this.warn75Percent = preferences.getBoolean("warn75Percent", true);
		this.warn98Percent = preferences.getBoolean("warn98Percent", true);
		this.warn100Percent = preferences.getBoolean("warn100Percent", true);
	}

	/**
	 * Writes under the same keys the constructor reads, so a committed save is read back
	 * unchanged.
	 */
	public void save(SharedPreferences.Editor editor) {
		editor.putBoolean("warn25Percent", this.warn25Percent);
		editor.putBoolean("warn50Percent", this.warn50Percent);
		editor.putBoolean("warn75Percent", this.warn75Percent);
		editor.putBoolean("warn98Percent", this.warn98Percent);
		editor.putBoolean("warn100Percent", this.warn100Percent);
	}

	public void setWarn25Percent(boolean show) {
		this.warn25Percent = show;
	}

	public boolean isWarn25Percent() {
		return warn25Percent;
	}

	public void setWarn50Percent(boolean show) {
		this.warn50Percent = show;
	}

	public boolean isWarn50Percent() {
		return warn50Percent;
	}

	public void setWarn75Percent(boolean show) {
		this.warn75Percent = show;
	}

	public boolean isWarn75Percent() {
		return warn75Percent;
	}

	public void setWarn98Percent(boolean show) {
		this.warn98Percent = show;
	}

	public boolean isWarn98Percent() {
		return warn98Percent;
	}

	public void setWarn100Percent(boolean show) {
		this.warn100Percent = show;
	}

	public boolean isWarn100Percent() {
		return warn100Percent;
	}

}
