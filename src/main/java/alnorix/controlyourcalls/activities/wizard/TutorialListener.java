/*
 * Shows the tutorial from the welcome wizard step by passing each click to a new HelpClickListener
 * built for the tutorial array. Nothing is kept between clicks.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.view.View;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.core.HelpClickListener;

final class TutorialListener implements View.OnClickListener {
	final Wizard2WelcomeActivity activity;

	TutorialListener(final Wizard2WelcomeActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		// The tutorial is shown as a help dialog, one paragraph per entry of the tutorial array.
		new HelpClickListener(activity, R.array.tutorial).onClick(v);
	}

}
