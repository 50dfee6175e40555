/*
 * Handles the forward button of the call VIP numbers screen: saves the list through saveSettings,
 * then opens the SMS-limits screen and closes itself.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

final class Wizard5NextClickListener implements View.OnClickListener {
	final Wizard5CallVipNumbersActivity activity;

	Wizard5NextClickListener(final Wizard5CallVipNumbersActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		Wizard5CallVipNumbersActivity.saveSettings(activity);

		Intent intent = new Intent(activity.getApplicationContext(),
				Wizard6SmsLimitsActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
