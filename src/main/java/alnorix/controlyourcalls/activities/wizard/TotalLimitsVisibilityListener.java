/*
 * Shows the calls-limit fields of the total-limits screen while the linked check box is checked
 * and removes them from the layout when it is cleared.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.view.View;
import android.widget.CompoundButton;

final class TotalLimitsVisibilityListener implements
CompoundButton.OnCheckedChangeListener {
	final Wizard4TotalLimitsActivity activity;

	TotalLimitsVisibilityListener(
			final Wizard4TotalLimitsActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			activity.callsLimitLayout.setVisibility(View.VISIBLE);
		} else {
			// GONE frees the layout's space, so the views below move up.
			activity.callsLimitLayout.setVisibility(View.GONE);
		}
	}

}
