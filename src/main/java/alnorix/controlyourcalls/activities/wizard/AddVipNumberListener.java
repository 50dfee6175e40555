/*
 * Wizard button listener that opens the contact list to pick one entry, with request code 1, from
 * the activity it was built with. It holds no state besides that activity.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

final class AddVipNumberListener implements View.OnClickListener {
	final Activity activity;

	AddVipNumberListener(final Activity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(final View v) {
		// The picked contact comes back to the step's onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		activity.startActivityForResult(intent, 1);
	}

}
