/*
 * Handles the forward button of the total-limits screen: saves its values through saveSettings,
 * then opens the call VIP numbers screen and closes itself.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

final class Wizard4TotalNextClickListener implements View.OnClickListener {
	final Wizard4TotalLimitsActivity activity;

	Wizard4TotalNextClickListener(final Wizard4TotalLimitsActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		Wizard4TotalLimitsActivity.saveSettings(activity);

		Intent intent = new Intent(activity.getApplicationContext(), Wizard5CallVipNumbersActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
