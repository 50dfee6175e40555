/*
 * Handles the back button of the SMS-limits screen: saves its values through saveSettings, then
 * returns to the call VIP numbers screen and closes itself.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

final class Wizard6BackClickListener implements View.OnClickListener {
	final Wizard6SmsLimitsActivity activity;

	Wizard6BackClickListener(final Wizard6SmsLimitsActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		Wizard6SmsLimitsActivity.saveSettings(activity);

		Intent intent = new Intent(activity.getApplicationContext(), Wizard5CallVipNumbersActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
