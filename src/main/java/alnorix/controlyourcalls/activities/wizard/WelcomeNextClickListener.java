/*
 * Moves from the welcome screen forward to the import-data screen, closing the welcome screen so
 * the back stack does not keep it.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;
import android.view.View;

final class WelcomeNextClickListener implements View.OnClickListener {
	final Wizard2WelcomeActivity activity;

	WelcomeNextClickListener(final Wizard2WelcomeActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(activity.getApplicationContext(), Wizard2ImportDataActivity.class);
		activity.startActivity(intent);
		// Finishing after starting the next screen leaves only one wizard step on the stack.
		activity.finish();
	}

}
