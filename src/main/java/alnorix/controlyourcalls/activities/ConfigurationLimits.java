/*
 * Edits the call, SMS and billing limits held in the shared CallSettings object. onCreate binds
 * every widget, restricts the numeric fields to ranges, fills them from the settings and builds a
 * sorted country list from the regions libphonenumber supports. onResume then sets the counter
 * spinner and the two limit check boxes, and calls updateLayoutVisibility to show the matching
 * blocks. onPause reads every widget back into the settings and saves them, so changes persist
 * whenever the screen leaves the foreground. Several fields and updateLayoutVisibility are
 * package-private, and each listener is constructed with this activity.
 */
package alnorix.controlyourcalls.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.core.RangeInputFilter;
import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.model.PhoneType;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConfigurationLimits extends Activity {
    /**
     * Process-wide instance from CallSettings.getInstance. It is read in onCreate, onResume and
     * updateLayoutVisibility and written in onPause, so it must be set before any of those run.
     */
    private CallSettings settings = null;
    Spinner limitTypeSpinner = null;
    private EditText timeLimitText = null;
    private EditText mobileTimeLimitText = null;
    private EditText landlineTimeLimitText = null;
    private EditText callsLimitText = null;
    private EditText mobileCallsLimitText = null;
    private EditText landlineCallsLimitText = null;
    private EditText firstDayOfBillingText = null;
    private CheckBox hasCallsLimitCheckBox = null;
    LinearLayout totalCallsLimitLayout = null;
    LinearLayout splitCallsLimitLayout = null;
    private LinearLayout totalLimitLayout = null;
    private LinearLayout splitLimitLayout = null;
    Spinner counterTypeSpinner = null;
    Spinner countrySpinner = null;
    private CheckBox hasSmsLimitCheckBox = null;
    LinearLayout smsLimitLayout = null;
    private EditText smsLimitText = null;
    private CheckBox roundDurationCheckBox = null;
    private CheckBox allCallsAreValidCheckBox = null;
    /**
     * Display names of the supported regions in the default locale. After sorting, the order of
     * this list defines the positions in the country spinner.
     */
    final List countryNames = new ArrayList();
    /**
     * Maps each display name back to its region code. If two regions shared a display name, the
     * later code would overwrite the earlier one here, while the list would hold the name twice.
     */
    final Map countryCodesByName = new HashMap();

    /**
     * Shows either the single-total blocks or the split mobile/landline blocks, depending on
     * selectedPeriod, which onResume takes from the counter spinner's item id. Example: id 1 with
     * the calls limit checked makes splitLimitLayout and splitCallsLimitLayout visible and hides
     * both total layouts. With the calls limit unchecked, both calls-limit layouts stay hidden
     * whatever the id. It also reloads the rounding and all-calls check boxes from the saved
     * settings, which discards any unsaved toggle of those two.
     */
    final void updateLayoutVisibility(long selectedPeriod) {
        // Hide both calls-limit blocks first; the branches below only show one of them when the
        // box is checked.
        if(!hasCallsLimitCheckBox.isChecked()) {
            splitCallsLimitLayout.setVisibility(View.GONE);
            totalCallsLimitLayout.setVisibility(View.GONE);
        }

        if(hasSmsLimitCheckBox.isChecked())
            smsLimitLayout.setVisibility(View.VISIBLE);
        else
            smsLimitLayout.setVisibility(View.GONE);

        // Id 0 means a single total; any other id selects the split blocks.
        if(selectedPeriod == 0L) {
            totalLimitLayout.setVisibility(View.VISIBLE);
            splitLimitLayout.setVisibility(View.GONE);
            if(hasCallsLimitCheckBox.isChecked()) {
                splitCallsLimitLayout.setVisibility(View.GONE);
                totalCallsLimitLayout.setVisibility(View.VISIBLE);
            }
        } else {
            splitLimitLayout.setVisibility(View.VISIBLE);
            totalLimitLayout.setVisibility(View.GONE);
            if(hasCallsLimitCheckBox.isChecked()) {
                totalCallsLimitLayout.setVisibility(View.GONE);
                splitCallsLimitLayout.setVisibility(View.VISIBLE);
            }
        }

        roundDurationCheckBox.setChecked(settings.isRoundDurationToMinutes());
        allCallsAreValidCheckBox.setChecked(settings.isAllCallsAreValid());
    }

    /**
     * Fills every text field from the settings but leaves the counter spinner and the calls and
     * SMS check boxes to onResume. onResume runs after this and also works out which layouts are
     * visible.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.limits_config);
        this.settings = CallSettings.getInstance(this.getApplicationContext());
        this.limitTypeSpinner = (Spinner)this.findViewById(R.id.spinnerLimitType);
        ArrayAdapter adapter1 = ArrayAdapter.createFromResource(this, R.array.periodTypes, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.limitTypeSpinner.setAdapter(adapter1);
        this.limitTypeSpinner.setOnItemSelectedListener(new ConfigurationLimitsSpinnerListener(this));
        // Maps the stored period type to spinner position 0 for MONTH and 1 for DAY, the same
        // mapping onPause reverses. Any other value leaves the spinner at its default position.
        if(this.settings.getPeriodType().equals("MONTH")) {
            this.limitTypeSpinner.setSelection(0);
        } else if(this.settings.getPeriodType().equals("DAY")) {
            this.limitTypeSpinner.setSelection(1);
        }

        this.firstDayOfBillingText = (EditText)this.findViewById(R.id.textFirstDayOfBilling);
        // The billing start day is limited to 1..31 by RangeInputFilter; the limit fields below
        // use 1..10000.
        this.firstDayOfBillingText.setFilters(new InputFilter[]{new RangeInputFilter("1", "31")});
        this.firstDayOfBillingText.setText(String.valueOf(this.settings.getFirstDayOfBilling()));
        this.roundDurationCheckBox = (CheckBox)this.findViewById(R.id.checkBoxHasRoundDurationToMinutes);
        this.splitLimitLayout = (LinearLayout)this.findViewById(R.id.splitLimitLayout);
        this.totalLimitLayout = (LinearLayout)this.findViewById(R.id.totalLimitLayout);
        this.smsLimitLayout = (LinearLayout)this.findViewById(R.id.SmsLimitLayout);
        this.splitCallsLimitLayout = (LinearLayout)this.findViewById(R.id.splitCallsLimitLayout);
        this.totalCallsLimitLayout = (LinearLayout)this.findViewById(R.id.totalCallsLimitLayout);
        this.allCallsAreValidCheckBox = (CheckBox)this.findViewById(R.id.checkBoxAllCallsAreValid);
        this.counterTypeSpinner = (Spinner)this.findViewById(R.id.spinnerCounterType);
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.counterTypes, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.counterTypeSpinner.setAdapter(adapter);
        this.counterTypeSpinner.setOnItemSelectedListener(new ConfigurationLimitsSecondSpinnerListener(this));
        this.timeLimitText = (EditText)this.findViewById(R.id.textTimeLimit);
        this.timeLimitText.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
        this.timeLimitText.setText(String.valueOf(this.settings.getLimitInMinutes()));
        this.callsLimitText = (EditText)this.findViewById(R.id.textCallsLimit);
        this.callsLimitText.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
        this.callsLimitText.setText(String.valueOf(this.settings.getLimitInCalls()));
        this.smsLimitText = (EditText)this.findViewById(R.id.textSmsLimit);
        this.smsLimitText.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
        this.smsLimitText.setText(String.valueOf(this.settings.getSmsLimit()));
        // Each region that libphonenumber supports becomes one spinner entry. A Locale built with
        // an empty language and the region code gives the country name in the device's default
        // language.
        Iterator regionIterator = PhoneNumberUtil.getInstance().getSupportedRegions().iterator();

        while(regionIterator.hasNext()) {
            String regionCode = (String)regionIterator.next();
            Locale regionLocale = new Locale("", regionCode);
            String countryName = regionLocale.getDisplayCountry();
            this.countryCodesByName.put(countryName, regionCode);
            this.countryNames.add(countryName);
        }

        // Sorting happens before the adapter is built, so spinner positions follow alphabetical
        // order.
        Collections.sort(this.countryNames);
        this.countrySpinner = (Spinner)this.findViewById(R.id.spinnerCountry);
        ArrayAdapter adapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.countryNames.toArray(new String[this.countryNames.size()]));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.countrySpinner.setAdapter(adapter2);
        // whenever a country is stored, Spain is preselected
        if(this.settings.getEffectiveCountry() != null) {
            this.countrySpinner.setSelection(this.countryNames.indexOf(new Locale("", "ES").getDisplayCountry()));
        }

        this.countrySpinner.setOnItemSelectedListener(new ConfigurationLimitsCountrySpinnerListener(this));
        this.mobileTimeLimitText = (EditText)this.findViewById(R.id.textMobileTimeLimit);
        this.mobileTimeLimitText.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
        this.mobileTimeLimitText.setText(String.valueOf(this.settings.getMobileLimitInMinutes()));
        this.landlineTimeLimitText = (EditText)this.findViewById(R.id.textLandlineTimeLimit);
        this.landlineTimeLimitText.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
        this.landlineTimeLimitText.setText(String.valueOf(this.settings.getLandlineLimitInMinutes()));
        this.mobileCallsLimitText = (EditText)this.findViewById(R.id.textMobileCallsLimit);
        this.mobileCallsLimitText.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
        this.mobileCallsLimitText.setText(String.valueOf(this.settings.getMobileLimitInCalls()));
        this.landlineCallsLimitText = (EditText)this.findViewById(R.id.textLandlineCallsLimit);
        this.landlineCallsLimitText.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
        this.landlineCallsLimitText.setText(String.valueOf(this.settings.getLandlineLimitInCalls()));
        this.hasCallsLimitCheckBox = (CheckBox)this.findViewById(R.id.checkBoxHasCallsLimit);
        // The listeners are attached after the fields are filled. The setChecked calls in onResume
        // still fire them when the stored state differs from the box's current state.
        this.hasCallsLimitCheckBox.setOnCheckedChangeListener(new ConfigurationLimitsCheckListener(this));
        ((CheckBox)this.findViewById(R.id.checkBoxHasDifferentNumbersLimit)).setOnCheckedChangeListener(new ConfigurationLimitsDifferentNumbersListener(this));
        this.hasSmsLimitCheckBox = (CheckBox)this.findViewById(R.id.checkBoxHasSmsLimit);
        this.hasSmsLimitCheckBox.setOnCheckedChangeListener(new ConfigurationLimitsVisibilityListener(this));
    }

    /**
     * Writes every widget back and saves. Because this runs on every pause, the values persist
     * even when the user leaves without any confirm step.
     */
    protected void onPause() {
        super.onPause();
        // Item ids 0 and 1 map back to MONTH and DAY; any other id keeps the stored period type.
        if(this.limitTypeSpinner.getSelectedItemId() == 0L) {
            this.settings.setPeriodType("MONTH");
        } else if(this.limitTypeSpinner.getSelectedItemId() == 1L) {
            this.settings.setPeriodType("DAY");
        }

        // Counter id 1 turns on counting by phone type, and id 0 turns it off.
        if(this.counterTypeSpinner.getSelectedItemId() == 0L) {
            this.settings.setCountByPhoneType(false);
        } else if(this.counterTypeSpinner.getSelectedItemId() == 1L) {
            this.settings.setCountByPhoneType(true);
        }

        this.settings.setCountry(PhoneType.es);
        this.settings.setFirstDayOfBilling(UiHelper.readInt(this.firstDayOfBillingText, 1));
        this.settings.setLimitInMinutes(UiHelper.readInt(this.timeLimitText, 1));
        this.settings.setMobileLimitInMinutes(UiHelper.readInt(this.mobileTimeLimitText, 1));
        this.settings.setLandlineLimitInMinutes(UiHelper.readInt(this.landlineTimeLimitText, 1));
        this.settings.setLimitInMinutes(UiHelper.readInt(this.timeLimitText, 1));
        this.settings.setLimitInCalls(UiHelper.readInt(this.callsLimitText, 0));
        this.settings.setMobileLimitInCalls(UiHelper.readInt(this.mobileCallsLimitText, 0));
        this.settings.setLandlineLimitInCalls(UiHelper.readInt(this.landlineCallsLimitText, 0));
        this.settings.setHasCallsLimit(this.hasCallsLimitCheckBox.isChecked());
        this.settings.setHasSmsLimit(this.hasSmsLimitCheckBox.isChecked());
        this.settings.setSmsLimit(UiHelper.readInt(this.smsLimitText, 0));
        this.settings.setRoundDurationToMinutes(this.roundDurationCheckBox.isChecked());
        this.settings.setAllCallsAreValid(this.allCallsAreValidCheckBox.isChecked());
        // save is called once, after all the setters above have run.
        this.settings.save();
    }

    /**
     * Restores the counter spinner and the two limit check boxes from the settings, then applies
     * visibility for the selected counter id. This runs after onCreate and again on every return
     * to the screen.
     */
    protected void onResume() {
        super.onResume();
        // A country-aware setting selects position 1, the split counter; otherwise position 0, the
        // single total.
        if(this.settings.isCountryAware()) {
            this.counterTypeSpinner.setSelection(1);
        } else {
            this.counterTypeSpinner.setSelection(0);
        }

        this.hasCallsLimitCheckBox.setChecked(this.settings.isCallLimitActive());
        this.hasSmsLimitCheckBox.setChecked(this.settings.isSmsLimitActive());
        // Passes the counter spinner's id, not the period spinner's, so visibility follows how
        // calls are counted.
        this.updateLayoutVisibility(this.counterTypeSpinner.getSelectedItemId());
    }
}
