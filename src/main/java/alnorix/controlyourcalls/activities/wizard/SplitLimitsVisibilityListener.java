/*
 * Shows the split-limit fields while the linked check box is checked and removes them from the
 * layout when it is cleared.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.view.View;
import android.widget.CompoundButton;

final class SplitLimitsVisibilityListener implements
CompoundButton.OnCheckedChangeListener {
	final Wizard4SplitLimitsActivity activity;

	SplitLimitsVisibilityListener(
			final Wizard4SplitLimitsActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		if (isChecked) {
			activity.splitLimitsLayout.setVisibility(View.VISIBLE);
		} else {
			// GONE frees the layout's space, so the views below move up.
			activity.splitLimitsLayout.setVisibility(View.GONE);
		}
	}

}
