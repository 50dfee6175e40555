/*
 * Handles the back button of the explanation screen: returns to the SMS VIP numbers screen and
 * closes itself, saving nothing since this screen holds no settings.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

final class Wizard8BackClickListener implements View.OnClickListener {
	final Wizard8ExplanationActivity activity;

	Wizard8BackClickListener(final Wizard8ExplanationActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(activity.getApplicationContext(), Wizard7SmsVipNumbersActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
