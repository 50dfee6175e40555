/*
 * Handles the back button of the total-limits screen: saves its values through saveSettings, then
 * returns to the limit-type screen and closes itself.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

final class Wizard4TotalBackClickListener implements View.OnClickListener {
	final Wizard4TotalLimitsActivity activity;

	Wizard4TotalBackClickListener(final Wizard4TotalLimitsActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		Wizard4TotalLimitsActivity.saveSettings(activity);

		Intent intent = new Intent(activity.getApplicationContext(), Wizard3LimitTypeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
