/*
 * Handles the forward button of the split-limits screen: saves its values through saveSettings,
 * then opens the call VIP numbers screen and closes itself.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

final class Wizard4SplitNextClickListener implements
View.OnClickListener {
	final Wizard4SplitLimitsActivity activity;

	Wizard4SplitNextClickListener(
			final Wizard4SplitLimitsActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		Wizard4SplitLimitsActivity.saveSettings(activity);

		Intent intent = new Intent(activity.getApplicationContext(), Wizard5CallVipNumbersActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
