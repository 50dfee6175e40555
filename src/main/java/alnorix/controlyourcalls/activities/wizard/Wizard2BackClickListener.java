/*
 * Moves from the import-data screen back to the welcome screen, closing the current screen;
 * nothing is saved on this step.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

final class Wizard2BackClickListener implements View.OnClickListener {
	final Wizard2ImportDataActivity activity;

	Wizard2BackClickListener(final Wizard2ImportDataActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(activity.getApplicationContext(), Wizard2WelcomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
