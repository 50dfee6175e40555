/*
 * Handles the forward button of the SMS VIP numbers screen: writes the in-memory list into the
 * store, saves it, then opens the explanation screen.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

final class Wizard7NextClickListener implements View.OnClickListener {
	final Wizard7SmsVipNumbersActivity activity;

	Wizard7NextClickListener(final Wizard7SmsVipNumbersActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		// Additions made on this screen live only in vipNumbers until this write and save.
		activity.store.setVipSmsList(activity.vipNumbers);
		activity.store.save();
		Intent intent = new Intent(activity.getApplicationContext(), Wizard8ExplanationActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
