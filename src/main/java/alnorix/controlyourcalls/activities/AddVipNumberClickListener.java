/*
 * Adds a VIP number in two steps: the view click builds a dialog around a new phone-type EditText,
 * and the dialog click either starts the contact picker with request code 1 or passes the typed,
 * normalized text to the screen's addVipNumber. One instance listens to both buttons, so it
 * carries the text field from the first call to the second.
 */
package alnorix.controlyourcalls.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.core.UiHelper;

/**
 * Add button of the VIP tab: asks for a number typed by hand, or opens the contact picker, whose
 * result ConfigurationVipNumbers.onActivityResult reads.
 */
final class AddVipNumberClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * The owning screen. It serves as the dialog's context, as the activity the picker result
     * returns to, and as the receiver of typed numbers.
     */
    ConfigurationVipNumbers vipNumbers;
    /**
     * Replaced on every button press, so the dialog click always reads the field of the dialog
     * shown last.
     */
    EditText numberText;

    AddVipNumberClickListener(ConfigurationVipNumbers vipNumbers) {
        this.vipNumbers = vipNumbers;
    }

    @Override
    public final void onClick(final View v) {
        numberText = new EditText(vipNumbers);
        numberText.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(vipNumbers).setTitle(R.string.add_vip_number).setView(numberText)
                .setPositiveButton(R.string.add_vip_number, this).setNeutralButton(R.string.from_contacts, this).show();
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Only the positive and neutral buttons are set, so any other value here means the
        // positive button and the typed text is added.
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            vipNumbers.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
        } else {
            // With no name, addVipNumber lists the number under itself.
            vipNumbers.addVipNumber(null, UiHelper.normalizePhone(numberText.getText().toString()));
        }
    }
}
