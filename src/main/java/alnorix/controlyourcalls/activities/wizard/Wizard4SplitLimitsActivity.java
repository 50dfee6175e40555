/*
 * Collects call limits split between mobile and landline numbers, both in minutes and in number of
 * calls, plus whether a calls limit applies. It also fills a country spinner from the regions that
 * libphonenumber supports. onCreate prefills every field from the shared CallSettings and attaches
 * listeners that receive this activity. The static saveSettings reads the package-visible fields
 * back and saves them, so onCreate must have run first. The calls-limit checkbox decides whether
 * the split limits layout is shown.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import java.util.Set;

public class Wizard4SplitLimitsActivity extends Activity {
	
	CallSettings settings = null;
	
	EditText mobileTimeLimitField = null;
	
	EditText landlineTimeLimitField = null;
	
	EditText mobileCallsLimitField = null;
	
	EditText landlineCallsLimitField = null;
	
	CheckBox hasCallsLimitCheckBox = null;
	
	LinearLayout splitLimitsLayout = null;
	
	Spinner countrySpinner = null;
	
	// Countries choice
	final List countryNames = new ArrayList();
	
	/**
	 * Maps each display name to its ISO region code, while countryNames holds the same names in
	 * sorted order for the spinner. If two regions share a display name, the later code overwrites
	 * the map entry but the name appears twice in the list.
	 */
	final Map countryCodesByName = new HashMap();
	
	// Stores the values entered in the form
	static void saveSettings(Wizard4SplitLimitsActivity activity) {
		activity.settings.setCountry(PhoneType.es);
		// The minute limits pass 1 to readInt and the call limits pass 0, so the two kinds of
		// limit have different defaults.
		activity.settings.setMobileLimitInMinutes(UiHelper.readInt(activity.mobileTimeLimitField, 1));
		activity.settings.setLandlineLimitInMinutes(UiHelper.readInt(activity.landlineTimeLimitField, 1));
		activity.settings.setMobileLimitInCalls(UiHelper.readInt(activity.mobileCallsLimitField, 0));
		activity.settings.setLandlineLimitInCalls(UiHelper.readInt(activity.landlineCallsLimitField, 0));
		activity.settings.setHasCallsLimit(activity.hasCallsLimitCheckBox.isChecked());
		activity.settings.save();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wiz_4_split_time_limits);
		
		// Getting the settings
		settings = CallSettings.getInstance(getApplicationContext());
		
		splitLimitsLayout = (LinearLayout) findViewById(R.id.splitCallsLimitLayout);
		
		// Loading countries
		Set isoCountryCodes = PhoneNumberUtil.getInstance().getSupportedRegions();
		
		// Each supported region code becomes a Locale with only a country part, and its
		// getDisplayCountry gives the name in the device's default locale.
		for (Iterator iter = isoCountryCodes.iterator(); iter.hasNext();) {
			
			String isoCountryCode = (String) iter.next();
			Locale countryLocale = new Locale("", isoCountryCode);
			
			String countryName = countryLocale.getDisplayCountry();
			
			countryCodesByName.put(countryName, isoCountryCode);
			countryNames.add(countryName);
		}
		
		// Sorting uses String natural order, so it is case-sensitive and not locale-aware. Spinner
		// positions then equal indexes into countryNames.
		Collections.sort(countryNames);
		
		// Fill the spinner with the countries
	    countrySpinner = (Spinner) findViewById(R.id.spinnerCountry);
		
	    // The array is built after sorting, so the adapter shows the names in the same order as
	    // countryNames.
	    ArrayAdapter countrySpinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, countryNames.toArray(new String[countryNames.size()]));
	    countrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    countrySpinner.setAdapter(countrySpinnerAdapter);
	    // Preselect Spain if a country is already set
	    if (settings.getEffectiveCountry() != null) {
	    	Locale country = new Locale("", "ES");
	    	// Looks up Spain's display name in the sorted list; indexOf returns -1 when the name
	    	// is absent.
	    	countrySpinner.setSelection(countryNames.indexOf(country.getDisplayCountry()));
	    }
	    countrySpinner.setOnItemSelectedListener(new CountrySpinnerListener(this));
		
		// Mobile time limit field
		mobileTimeLimitField = (EditText)findViewById(R.id.textMobileTimeLimit);
		// All four limit fields accept values from 1 to 10000 through RangeInputFilter.
		mobileTimeLimitField.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
		mobileTimeLimitField.setText(String.valueOf(settings.getMobileLimitInMinutes()));
		
		// Landline time limit field
		landlineTimeLimitField = (EditText)findViewById(R.id.textLandlineTimeLimit);
		landlineTimeLimitField.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
		landlineTimeLimitField.setText(String.valueOf(settings.getLandlineLimitInMinutes()));
		
		// Mobile calls limit field
		mobileCallsLimitField = (EditText)findViewById(R.id.textMobileCallsLimit);
		mobileCallsLimitField.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
		mobileCallsLimitField.setText(String.valueOf(settings.getMobileLimitInCalls()));
		
		// Landline calls limit field
		landlineCallsLimitField = (EditText)findViewById(R.id.textLandlineCallsLimit);
		landlineCallsLimitField.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
		landlineCallsLimitField.setText(String.valueOf(settings.getLandlineLimitInCalls()));
		
		// Has calls limit checkbox
		hasCallsLimitCheckBox = ((CheckBox) findViewById(R.id.checkBoxHasCallsLimit));
		// setChecked runs before the listener is attached, so the initial state triggers no
		// callback and visibility is set by hand below.
		hasCallsLimitCheckBox.setChecked(settings.isCallLimitActive());
		hasCallsLimitCheckBox.setOnCheckedChangeListener(new SplitLimitsVisibilityListener(this));
		if (!hasCallsLimitCheckBox.isChecked()) {
			// GONE also removes the layout's space, so the screen collapses while no calls limit
			// is set.
			splitLimitsLayout.setVisibility(View.GONE);
		}
		
		// Has different limits for mobile and landline checkbox
		CheckBox differentNumbersLimitCheckBox = ((CheckBox) findViewById(R.id.checkBoxHasDifferentNumbersLimit));
		// This checkbox is not prefilled from settings, so it starts in the state given by the
		// layout.
		differentNumbersLimitCheckBox.setOnCheckedChangeListener(new SplitLimitsDifferentNumbersListener(this));
		
		// Back to previous screen button
		Button nextScreenButton = (Button) findViewById(R.id.previousScreen);
		nextScreenButton.setOnClickListener(new Wizard4SplitBackClickListener(this));
		
		// "Continue to next screen" button
		nextScreenButton = (Button) findViewById(R.id.nextScreen);
		nextScreenButton.setOnClickListener(new Wizard4SplitNextClickListener(this));
	}
}
