/*
 * Hosts two tabs, call VIPs and SMS VIPs, each an embedded activity, and adds numbers to whichever
 * tab is current. A picked contact comes back through onActivityResult, which queries the
 * contact's phone numbers. A single number is added directly; otherwise a chooser dialog offers
 * the numbers through VipNumberChoiceListener. The manual add button uses
 * AddVipNumberClickListener. addVipNumber rejects empty numbers and numbers already stored, then
 * inserts into the current tab's list, re-sorts it and refreshes its adapter.
 */
package alnorix.controlyourcalls.activities;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.model.NamedValue;

import java.util.Collections;

public class ConfigurationVipNumbers extends TabActivity {
    CallSettings settings = null;
    private TabHost tabHost = null;

    /**
     * Reads each row of the picked contact, then that contact's phone rows. Any exception ends
     * processing silently, and the finally block closes whichever cursors are still open.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ContentResolver cr = this.getContentResolver();
        Cursor cursor = null;
        Cursor phones = null;

        try {
            super.onActivityResult(requestCode, resultCode, data);
            // -1 is Activity.RESULT_OK; a cancelled pick does nothing.
            if(resultCode == -1) {
                Uri contactUri = data.getData();
                cursor = cr.query(contactUri, null, null, null, null);

                while(cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("_id"));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                    String hasPhone = cursor.getString(cursor.getColumnIndex("has_phone_number"));
                    // has_phone_number is compared as the string "1"; a contact without a number
                    // gets a toast instead.
                    if(hasPhone.equals("1")) {
                        // Phone rows are filtered by the contact id read from the picked row.
                        phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + id, null, null);
                        // Exactly one number is added directly; any other count goes to the
                        // chooser dialog.
                        if(phones.getCount() == 1) {
                            phones.moveToNext();
                            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phoneNumber = UiHelper.normalizePhone(phoneNumber);
                            this.addVipNumber(name, phoneNumber);
                        } else {
                            // several numbers: let the user pick one
                            String[] items = new String[phones.getCount()];

                            // The cursor starts before the first row, so moveToNext both advances
                            // and ends the loop, while i fills items in row order.
                            for(int i = 0; phones.moveToNext(); ++i) {
                                items[i] = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                items[i] = UiHelper.normalizePhone(items[i]);
                            }

                            (new AlertDialog.Builder(this)).setTitle(R.string.select_phone_number).setItems(items, new VipNumberChoiceListener(this, name, items)).show();
                        }
                    } else {
                        UiHelper.showToast(this, this.getString(R.string.contact_without_phone_number), Toast.LENGTH_LONG);
                    }
                }
            }

        } catch (Exception ignored) {
            // a failed contact lookup is silently ignored
        } finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            if(phones != null && !phones.isClosed()) {
                phones.close();
            }

        }

    }

    /**
     * Adds phone under name to the VIP list of the current tab. Tab 0 is the call tab, since
     * onCreate adds it first, and any other index is the SMS tab. A null or empty phone shows the
     * no-number toast. A number that CallSettings already reports as VIP for that tab shows the
     * already-VIP toast.
     */
    final void addVipNumber(String name, String phone) {
        ConfigurationCallVipNumbers callsTab = null;
        ConfigurationSmsVipNumbers smsTab = null;
        if(phone != null && phone.length() != 0) {
            if(this.tabHost.getCurrentTab() == 0) {
                if(this.settings.isVipCallNumber(phone)) {
                    UiHelper.showToast(this, this.getString(R.string.contact_already_vip), Toast.LENGTH_LONG);
                } else {
                    // A missing or empty name falls back to the number itself, so each entry has a
                    // label.
                    if(name == null || name.length() == 0) {
                        name = phone;
                    }

                    // getCurrentActivity returns the embedded activity of the current tab, so this
                    // cast matches the tab index checked above.
                    callsTab = (ConfigurationCallVipNumbers)this.getCurrentActivity();
                    NamedValue newVip = new NamedValue(name, phone);
                    callsTab.vipNumbers.add(newVip);
                    // Sorts by NamedValue's natural ordering; notifyDataSetChanged then redraws
                    // the list in that order.
                    Collections.sort(callsTab.vipNumbers);
                    callsTab.adapter.notifyDataSetChanged();
                    // After an add the size is at least one, so this makes the list visible if the
                    // tab had hidden it while it was empty.
                    if(callsTab.vipNumbers.size() == 0) {
                        callsTab.listView.setVisibility(View.GONE);
                    } else {
                        callsTab.listView.setVisibility(View.VISIBLE);
                    }
                }
            } else if(this.settings.isVipSmsNumber(phone)) {
                UiHelper.showToast(this, this.getString(R.string.contact_already_vip), Toast.LENGTH_LONG);
            } else {
                if(name == null || name.length() == 0) {
                    name = phone;
                }

                smsTab = (ConfigurationSmsVipNumbers)this.getCurrentActivity();
                NamedValue newVip = new NamedValue(name, phone);
                smsTab.vipNumbers.add(newVip);
                Collections.sort(smsTab.vipNumbers);
                smsTab.vipAdapter.notifyDataSetChanged();
                if(smsTab.vipNumbers.size() == 0) {
                    smsTab.vipListView.setVisibility(View.GONE);
                } else {
                    smsTab.vipListView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            UiHelper.showToast(this, this.getString(R.string.contact_without_phone_number), Toast.LENGTH_LONG);
        }

    }

    /**
     * Builds the two tabs in a fixed order that addVipNumber depends on: calls at index 0, SMS at
     * index 1.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.settings = CallSettings.getInstance(this.getApplicationContext());
        this.setContentView(R.layout.all_vip_numbers_config);
        this.tabHost = this.getTabHost();
        Intent callTabIntent = new Intent(this, ConfigurationCallVipNumbers.class);
        TabHost.TabSpec tabSpec = this.tabHost.newTabSpec("numeros_vip_llamadas");
        tabSpec.setIndicator(this.getString(R.string.call_vips));
        tabSpec.setContent(callTabIntent);
        this.tabHost.addTab(tabSpec);
        Intent messageTabIntent = new Intent(this, ConfigurationSmsVipNumbers.class);
        tabSpec = this.tabHost.newTabSpec("numeros_vip_sms");
        tabSpec.setIndicator(this.getString(R.string.sms_vips));
        tabSpec.setContent(messageTabIntent);
        this.tabHost.addTab(tabSpec);
        TabWidget tabWidget = this.tabHost.getTabWidget();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so each tab is 35 density-independent pixels
        // high, for example 70 pixels on a display with density 2.
        int tabHeight = (int) TypedValue.applyDimension(1, 35.0F, this.getResources().getDisplayMetrics());

        // Every tab gets the fixed height, the inverse background and title text colour -16777216,
        // which is opaque black as an ARGB int.
        for(int i = 0; i < this.tabHost.getTabWidget().getTabCount(); ++i) {
            tabWidget.getChildAt(i).getLayoutParams().height = tabHeight;
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.inverse_tab_background);
            ((TextView)tabWidget.getChildAt(i).findViewById(android.R.id.title)).setTextColor(-16777216);
        }

        Button addManual = (Button)this.findViewById(R.id.buttonAddVIPNumber);
        addManual.setOnClickListener(new AddVipNumberClickListener(this));
    }
}
