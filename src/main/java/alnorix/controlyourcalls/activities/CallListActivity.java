/*
 * Lists every call in the current billing period, one inflated row per call-log record, under a
 * header line naming the VIP numbers. The whole list is rebuilt on each resume from
 * CallRepository, which is read through a cursor over the period interval. Each row's icon comes
 * from the record's isPhoneCall flag, its VIP status and, when counting by phone type, the
 * effective country's landline and mobile patterns. Most rows also get a long-click listener that
 * receives the call date, the number and the icon view.
 */
package alnorix.controlyourcalls.activities;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.db.CallRepository;
import alnorix.controlyourcalls.model.NamedValue;
import alnorix.controlyourcalls.stats.PeriodUtils;

import java.text.DateFormat;
import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

public class CallListActivity extends Activity {
    CallSettings dataStore = null;
    LayoutInflater inflater = null;

    /**
     * The icon view is handed over so the long-click handler can change the row's icon in place.
     */
    private void bindLongClick(RelativeLayout listLayout, boolean isPhoneCall, String phoneNumber, long callDate, ImageView imageType) {
        listLayout.setOnLongClickListener(new CallListLongClickListener(this, isPhoneCall, callDate, phoneNumber, imageType));
    }

    /**
     * The settings and the inflater are cached here, because onResume uses both for every row.
     */
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.call_list);
        dataStore = CallSettings.getInstance(this);
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ImageView infoImage = (ImageView)findViewById(R.id.imageInfoHeader);
        infoImage.setVisibility(View.VISIBLE);
        infoImage.setOnClickListener(new CallListHelpClickListener(this));
    }

    /**
     * Runs on every return to the screen. It clears the old rows first, so that rebuilding does
     * not add duplicates.
     */
    protected void onResume() {
        super.onResume();
        LinearLayout listLayout = (LinearLayout)findViewById(R.id.listLayout);
        listLayout.removeAllViews();
        DateMidnight currentDate = new DateMidnight();
        TextView vipNumbersTextView = (TextView)findViewById(R.id.textVips);
        StringBuilder stringBuilder = new StringBuilder(getString(R.string.text_vips));
        // Example: VIP values "111" and "222" give "<label> 111 - 222"; with no VIPs the header
        // reads "<label> -".
        if (dataStore.getVipCallsList().size() == 0) {
            stringBuilder.append(" -");
        } else {
            boolean isFirstVip = true;
            List vipList = dataStore.getVipCallsList();
            int vipListSize = vipList.size();
            int vipIndex = 0;
            while (vipIndex < vipListSize) {
                NamedValue vipNumber = (NamedValue)vipList.get(vipIndex++);
                if (isFirstVip) {
                    isFirstVip = false;
                    stringBuilder.append(" ");
                } else {
                    stringBuilder.append(" - ");
                }
                stringBuilder.append(vipNumber.getValue());
            }
        }
        vipNumbersTextView.setText(stringBuilder);
        UiHelper.setSettingsFlag(this, false);
        // The period starts on the configured first billing day, counted from today's midnight.
        Interval stats = PeriodUtils.intervalFor(currentDate, dataStore.getFirstDayOfBilling());
        CallRepository callRepository = new CallRepository(this, false);
        Cursor iterator = callRepository.queryCallsInRange(stats);
        // Column positions are looked up once, before the loop, and then reused for every row.
        int phoneNumberIndex = iterator.getColumnIndex("callPhoneNumber");
        int durationIndex = iterator.getColumnIndex("callDuration");
        int dateIndex = iterator.getColumnIndex("callDate");
        int phoneCallIndex = iterator.getColumnIndex("isPhoneCall");
        while (iterator.moveToNext()) {
            // Inflating with a null parent skips layout parameters from the container; the row is
            // added to the list at the end of the loop.
            RelativeLayout row = (RelativeLayout)inflater.inflate(R.layout.call_list_row, null);
            TextView dateTextView = (TextView)row.findViewById(R.id.textDate);
            long callDate = iterator.getLong(dateIndex);
            // Medium date with short time, in the device locale, followed by " - " to separate it
            // from the number.
            String formattedDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(callDate);
            dateTextView.setText(formattedDate + " - ");
            TextView phoneNumberTextView = (TextView)row.findViewById(R.id.textPhoneNumber);
            String phoneNumber = iterator.getString(phoneNumberIndex);
            phoneNumberTextView.setText(phoneNumber);
            TextView durationTextView = (TextView)row.findViewById(R.id.textDuration);
            int duration = iterator.getInt(durationIndex);
            String formattedDuration = UiHelper.formatDuration(duration, this, dataStore);
            durationTextView.setText(formattedDuration);
            ImageView typeImageView = (ImageView)row.findViewById(R.id.imageType);
            String phoneCallFlag = iterator.getString(phoneCallIndex);
            // "Y" marks a phone call, "N" gets the viber icon and is bound as a non-phone call,
            // and any other value gets the placeholder icon.
            if (phoneCallFlag.equals("Y")) {
                // VIP calls only get their icon; no long-click handler is bound to them.
                if (dataStore.isVipCallNumber(phoneNumber)) {
                    typeImageView.setImageResource(R.drawable.vip_call);
                } else {
                    if (dataStore.isCountByPhoneType()) {
                        // Landline is tested before mobile, so a number that matches both patterns
                        // shows as landline. A number that matches neither gets the unknown icon.
                        boolean isLandlineNumber = dataStore.getEffectiveCountry().matchesLandline(phoneNumber);
                        if (isLandlineNumber) {
                            typeImageView.setImageResource(R.drawable.landline);
                        } else {
                            boolean isMobileNumber = dataStore.getEffectiveCountry().matchesMobile(phoneNumber);
                            if (isMobileNumber) {
                                typeImageView.setImageResource(R.drawable.mobile);
                            } else {
                                typeImageView.setImageResource(R.drawable.unknown_type);
                            }
                        }
                        bindLongClick(row, true, phoneNumber, callDate, typeImageView);
                    } else {
                        // The icon keeps its space, so the rows stay aligned.
                        typeImageView.setVisibility(View.INVISIBLE);
                        bindLongClick(row, true, phoneNumber, callDate, typeImageView);
                    }
                }
            } else {
                if (phoneCallFlag.equals("N")) {
                    typeImageView.setImageResource(R.drawable.viber);
                    bindLongClick(row, false, phoneNumber, callDate, typeImageView);
                } else {
                    typeImageView.setImageResource(R.drawable.nulo);
                    bindLongClick(row, true, phoneNumber, callDate, typeImageView);
                }
            }
            listLayout.addView(row);
        }
        // Cursor and repository are closed only after every row has been built from them.
        iterator.close();
        callRepository.close();
    }
}
