/*
 * Edits the SMS VIP number list kept in CallSettings. onCreate loads the list, binds it to a
 * VipNumberAdapter and wires the add, back and next buttons. onActivityResult reads a returned
 * contact, then either adds its single number or offers a dialog whose
 * Wizard7VipNumberSelectListener calls addVipNumber later. addVipNumber changes only the in-memory
 * list and refreshes the adapter; the back and next listeners write the list to the store and save
 * it.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.model.NamedValue;
import alnorix.controlyourcalls.vipnumbers.VipNumberAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Fields are package-visible so the listeners in this package can read the store and list
 * directly.
 */
public class Wizard7SmsVipNumbersActivity extends ListActivity {
	/**
	 * Set in onCreate; the back and next listeners save through it.
	 */
	CallSettings store = null;
	/**
	 * Holds NamedValue entries; addVipNumber changes it in place, and the adapter shows this same
	 * list.
	 */
	List vipNumbers = null;
	ArrayAdapter adapter = null;

	/**
	 * Create a new vip number

	 * @param contactName
	 * @param phoneNumber
	 */
	final void addVipNumber(String contactName, String phoneNumber) {
		// A null or empty number only shows a toast and adds nothing.
		if (phoneNumber == null || phoneNumber.length() == 0) {
			UiHelper.showToast(this, this.getString(R.string.contact_without_phone_number),
					Toast.LENGTH_LONG);
		} else {
			// Duplicates are checked through the store, not by scanning vipNumbers.
			if (this.store.isVipSmsNumber(phoneNumber)) {
				UiHelper.showToast(this, this.getString(R.string.contact_already_vip), Toast.LENGTH_LONG);
			} else {
				// A blank name falls back to the number, so a contact with name "" is listed under
				// its phone number.
				if (contactName == null || contactName.length() == 0) {
					contactName = phoneNumber;
				}

				this.vipNumbers.add(new NamedValue(contactName, phoneNumber));
				// Sorting after each add keeps the list in NamedValue's natural order; NamedValue
				// must be Comparable.
				Collections.sort(this.vipNumbers);
				// The adapter is told after the change so the list view redraws with the new row.
				this.adapter.notifyDataSetChanged();
			}
		}
	} //addVipNumber()

	// Interface events ------------------------------------------------------------------
	/**
	 * Procesar la vuelta del selector de contactos
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Declared before the try so the finally block can close whichever cursors were opened.
		Cursor cursorNum = null;
		Cursor cursor = null;
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// requestCode is not checked, so any result that is RESULT_OK is treated as a contact
			// URI; cancelled picks do nothing.
			if (resultCode == Activity.RESULT_OK) {
				cursor = this.getContentResolver().query(data.getData(), null, null, null, null);
				// Each row of the returned contact URI is handled in turn.
				while (cursor.moveToNext()) {
					String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

					String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					// HAS_PHONE_NUMBER holds "1" when the contact has phone rows; any other value
					// shows the no-number toast.
					if (hasNumber.equals("1")) {
						// Phone rows are selected by CONTACT_ID with the id bound as an argument.
						cursorNum = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);
						// With exactly one phone row the number is normalized and added at once;
						// otherwise the user chooses.
						if (cursorNum.getCount()==1){
							cursorNum.moveToNext();
							String phoneNumber = cursorNum.getString(cursorNum.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							this.addVipNumber(name, UiHelper.normalizePhone(phoneNumber));
						}else{

							//El contacto tiene multiples números, le dejamos seleccionar
							String[] items= new String[cursorNum.getCount()];

							// items is filled in cursor order with normalized numbers, so a dialog
							// index maps back to the same array handed to the listener.
							int i=0;
							while(cursorNum.moveToNext()){
								String phoneNumber = cursorNum.getString(cursorNum.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
								items[i]=UiHelper.normalizePhone(phoneNumber);
								i++;
							}
							// The dialog is shown without waiting, so the chosen number is added
							// later from Wizard7VipNumberSelectListener, after this method has
							// closed its cursors.
							new AlertDialog.Builder(this)
							.setTitle(R.string.select_phone_number)
							.setItems(items, new Wizard7VipNumberSelectListener(this, name, items))
							.show();
						}
					} else {
						UiHelper.showToast(this, this.getString(R.string.contact_without_phone_number),
								Toast.LENGTH_LONG);
					}
				} // while
			} // if

		} catch (Exception e) {
		} finally {
			// Closing in finally runs on success, on an early exit and after a swallowed
			// exception.
			if (cursor != null && ! cursor.isClosed()) {
				cursor.close();
			}
			if (cursorNum != null && ! cursorNum.isClosed()) {
				cursorNum.close();
			}
		} //try
	} // onActivityResult()

	/**
	 * Cargar las opciones guardadas del sistema
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The store is fetched first because the list below is loaded from it.
		this.store = CallSettings.getInstance(getApplicationContext());

		// Load layout and controls
		setContentView(R.layout.wiz_5_vip_numbers);

		// Set data received
		TextView textView = (TextView) this.findViewById(R.id.title);
		// The layout is shared with the call VIP step, so title and label texts are set here for
		// the SMS case.
		textView.setText(this.getString(R.string.wiz_sms_vip_title));

		textView = (TextView) this.findViewById(R.id.label);
		textView.setText(this.getString(R.string.wiz_sms_vip_numbers_label));

		// Set events
		Button button = (Button) this.findViewById(R.id.buttonAddVIPNumber);
		// AddVipNumberListener gets this activity; the contact result comes back through
		// onActivityResult.
		button.setOnClickListener(new AddVipNumberListener(this));

		// The adapter receives this same list object, so in-place adds show after
		// notifyDataSetChanged.
		this.vipNumbers = this.store.getVipSmsList();
		this.adapter = new VipNumberAdapter(this, this.vipNumbers);
		this.setListAdapter(this.adapter);

		button = (Button) findViewById(R.id.previousScreen);
		// Back and next both save the list before leaving this screen.
		button.setOnClickListener(new Wizard7BackClickListener(this));
		button = (Button) findViewById(R.id.nextScreen);
		button.setOnClickListener(new Wizard7NextClickListener(this));

	} // OnCreate()

} // class
