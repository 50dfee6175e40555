package alnorix.controlyourcalls.activities.wizard;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

public class Wizard5CallVipNumbersActivity extends ListActivity {
	
	CallSettings settings = null;
	
	List vipNumbers = null;
	
	ArrayAdapter vipAdapter = null;
	
	// Stores the VIP numbers list
	static void saveSettings(Wizard5CallVipNumbersActivity activity) {
		// Passes the list that the adapter shows and that addVipNumber appends to.
		activity.settings.setVipCallsList(activity.vipNumbers);
		activity.settings.save();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Load the settings
		settings = CallSettings.getInstance(getApplicationContext());
		
		setContentView(R.layout.wiz_5_vip_numbers);
		
		((TextView) findViewById(R.id.title)).setText(getString(R.string.wiz_calls_vip_title));
		((TextView) findViewById(R.id.label)).setText(getString(R.string.wiz_call_vip_numbers_label));
		
		// "Add VIP number" button
		Button button = (Button) findViewById(R.id.buttonAddVIPNumber);
		button.setOnClickListener(new AddVipNumberListener(this));
		
		// VIP numbers list
		vipNumbers = settings.getVipCallsList();
		vipAdapter = new VipNumberAdapter(this, vipNumbers);
		setListAdapter(vipAdapter);
		
		// "Back to previous screen" button
		Button nextScreenButton = (Button) findViewById(R.id.previousScreen);
		nextScreenButton.setOnClickListener(new Wizard5BackClickListener(this));
		
		// "Continue to next screen" button
		nextScreenButton = (Button) findViewById(R.id.nextScreen);
		nextScreenButton.setOnClickListener(new Wizard5NextClickListener(this));
	}
	
	/**
	 * Adds a vip number to the list
	 * 
	 * @param name contact name, the number is used if it is empty
	 * @param number phone number
	 */
	final void addVipNumber(String name, String number) {
		
		// If it is empty reject the number
		if (number == null || number.length() == 0) {
			UiHelper.showToast(this, getString(R.string.contact_without_phone_number), Toast.LENGTH_LONG);
			// If is in the array list reject too
		} else if (settings.isVipCallNumber(number)) {
			UiHelper.showToast(this, getString(R.string.contact_already_vip), Toast.LENGTH_LONG);
		} else {
			// If the name is empty convert to number
			if (name == null || name.length() == 0) {
				name = number;
			}
			// Else accept the number
			vipNumbers.add(new NamedValue(name, number));
			// NamedValue must be Comparable. The adapter is notified only after sorting, so the
			// list shows the new order.
			Collections.sort(vipNumbers);
			vipAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// The request code is not checked; any OK result is read as a picked contact.
		if (resultCode == RESULT_OK) {
			Cursor cur = null;
			Cursor pCur = null;
			try {
				Uri contactData = data.getData();
				// If data is null, this throws and the exception is swallowed by the catch below.
				cur = getContentResolver().query(contactData, null, null, null, null);
				
				while (cur.moveToNext()) {
					String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
					String name = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME));
					// HAS_PHONE_NUMBER is compared as the string "1".
					if (cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)).equals("1")) {
						pCur = getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
								null,
								null);
						
						// If the contact does not have exactly one phone number
						if (pCur.getCount() != 1) {
							// List the possible phones
							String[] phones = new String[pCur.getCount()];
							int count = 0;
							while (pCur.moveToNext()) {
								// Numbers are normalized before display, so the select listener
								// receives normalized values. They are copied into an array
								// because the dialog answers after the cursors are closed.
								phones[count] = UiHelper.normalizePhone(pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
								count++;
							}
							// Display a window to let the user select which phone add
							new AlertDialog.Builder(this)
									.setTitle(R.string.select_phone_number)
									.setItems(phones, new Wizard5VipNumberSelectListener(this, name, phones))
									.show();
						} else {
							// A cursor starts before its first row, so this move is needed before
							// reading.
							pCur.moveToNext(); // Exactly one number
							addVipNumber(name, UiHelper.normalizePhone(pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
						}
					} else {
						UiHelper.showToast(this, getString(R.string.contact_without_phone_number), Toast.LENGTH_LONG);
					}
				}
			} catch (Exception ev) {
				// Failures while reading the contact are ignored
			} finally {
				// The isClosed checks prevent closing a cursor twice.
				if (cur != null && !cur.isClosed()) {
					cur.close();
				}
				if (pCur != null && !pCur.isClosed()) {
					pCur.close();
				}
			}
		}
	}
}
