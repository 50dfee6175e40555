/*
 * Flips the phone-call mark of the row picked by a long click. The dialog click reads the row and
 * activity from the owning RowLongClickListener, writes the opposite flag through CallRepository
 * keyed by the row's timestamp in milliseconds and its number, then asks the activity to refresh.
 * The selected index is never read, so every item of the dialog toggles the row the same way.
 */
package alnorix.controlyourcallsplus.activities.lists;

import android.content.DialogInterface;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.db.CallRepository;
import alnorix.controlyourcallsplus.util.UiHelper;

final class PhoneCallToggleListener implements DialogInterface.OnClickListener {
	PhoneCallToggleListener(RowLongClickListener onLongClickListener) {

		owner = onLongClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int selectedIndex) {

		// Opened writable and closed in finally, even when the update throws.
		CallRepository helper = new CallRepository(owner.activity, true);
		try {
			// Phone calls are marked as not a phone call, all others as a phone call.
			if (owner.row.isPhoneCall())
				helper.markNotPhoneCall(owner.row.getTimestamp().getMillis(),
						owner.row.getNumber());
			else
				helper.markPhoneCall(owner.row.getTimestamp().getMillis(),
						owner.row.getNumber());
			// Refreshes only after a successful update; any failure just shows a toast.
			owner.activity.refresh();
		} catch (Exception e) {
			UiHelper.showToast(owner.activity,
					owner.activity.getString(R.string.update_error));
		} finally {
			helper.close();
		}
	}

	/**
	 * Supplies the row being toggled and the activity used for the repository, the refresh and the
	 * error toast.
	 */
	final RowLongClickListener owner;
}
