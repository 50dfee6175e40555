/*
 * Receives the choice from the phone-number dialog of the call VIP numbers screen and adds the
 * chosen number under the contact's name.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.DialogInterface;

final class Wizard5VipNumberSelectListener implements
DialogInterface.OnClickListener {
	final Wizard5CallVipNumbersActivity activity;
	final String name;
	final CharSequence[] numbers;

	Wizard5VipNumberSelectListener(
			final Wizard5CallVipNumbersActivity activity1,
			final String name1, final CharSequence[] numbers1) {
		activity = activity1;
		name = name1;
		numbers = numbers1;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which is the dialog row index; numbers must be the same array given to setItems so the
		// index points at the shown number.
		activity.addVipNumber(name, numbers[which].toString());
	}

}
