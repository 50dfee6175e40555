/*
 * Handles the back button of the SMS VIP numbers screen: writes the in-memory list into the store,
 * saves it, then returns to the SMS-limits screen.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

final class Wizard7BackClickListener implements View.OnClickListener {
	final Wizard7SmsVipNumbersActivity activity;

	Wizard7BackClickListener(final Wizard7SmsVipNumbersActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		// Additions made on this screen live only in vipNumbers until this write and save.
		activity.store.setVipSmsList(activity.vipNumbers);
		activity.store.save();
		Intent intent = new Intent(activity.getApplicationContext(), Wizard6SmsLimitsActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
