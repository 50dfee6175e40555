/*
 * Receives the choice from the phone-number dialog of the SMS VIP numbers screen and adds the
 * chosen number under the contact's name.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.content.DialogInterface;

final class Wizard7VipNumberSelectListener implements
DialogInterface.OnClickListener {
	final Wizard7SmsVipNumbersActivity activity;
	final String name;
	final CharSequence[] numbers;

	Wizard7VipNumberSelectListener(
			final Wizard7SmsVipNumbersActivity activity1,
			final String name1, final CharSequence[] numbers1) {
		activity = activity1;
		name = name1;
		numbers = numbers1;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which is the dialog row index; numbers is the same items array given to setItems, so the
		// index points at the shown number.
		activity.addVipNumber(name, numbers[which].toString());
	}

}
