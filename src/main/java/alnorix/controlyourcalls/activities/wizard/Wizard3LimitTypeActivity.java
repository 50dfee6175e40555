/*
 * Lets the user pick the billing period type, the counter type, the first day of billing and
 * minute rounding, each prefilled from the shared CallSettings instance. onCreate binds every
 * control to its stored value and attaches listeners that receive this activity. The static
 * saveSettings reads the package-visible fields back, so it only works on an activity whose
 * onCreate has run. Spinner positions map to values by fixed index: for the period, 0 is MONTH and
 * 1 is DAY; for the counter, 0 is false and 1 is true.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.core.HelpHeaderBinder;
import alnorix.controlyourcalls.core.RangeInputFilter;
import alnorix.controlyourcalls.core.UiHelper;

public class Wizard3LimitTypeActivity extends Activity {
	
	/**
	 * Obtained from the application context in onCreate, so it stays null until then.
	 */
	CallSettings settings = null;
	
	private ArrayAdapter periodTypeAdapter = null;
	
	Spinner limitTypeSpinner = null;
	
	EditText firstDayOfBillingField = null;
	
	Spinner counterTypeSpinner = null;
	
	CheckBox roundDurationCheckBox = null;
	
	// Stores the values entered in the form
	static void saveSettings(Wizard3LimitTypeActivity activity) {
		// ArrayAdapter uses the position as the item id, so id 0 is the first entry of
		// R.array.periodTypes. Any other id leaves the stored period type unchanged.
		if (activity.limitTypeSpinner.getSelectedItemId() == 0L) {
			activity.settings.setPeriodType("MONTH");
		} else if (activity.limitTypeSpinner.getSelectedItemId() == 1L) {
			activity.settings.setPeriodType("DAY");
		}
		if (activity.counterTypeSpinner.getSelectedItemId() == 0L) {
			activity.settings.setCountByPhoneType(false);
		} else if (activity.counterTypeSpinner.getSelectedItemId() == 1L) {
			activity.settings.setCountByPhoneType(true);
		}
		// 1 is the default value handed to readInt; the field itself only accepts 1 to 31.
		activity.settings.setFirstDayOfBilling(UiHelper.readInt(activity.firstDayOfBillingField, 1));
		activity.settings.setRoundDurationToMinutes(activity.roundDurationCheckBox.isChecked());
		// save is called once, after every setter, so the four values are stored together.
		activity.settings.save();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wiz_3_limit_type);
		
		// Limit type selector
		periodTypeAdapter = ArrayAdapter.createFromResource(this, R.array.periodTypes, android.R.layout.simple_spinner_item);
		limitTypeSpinner = (Spinner)findViewById(R.id.spinnerLimitType);
		periodTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		limitTypeSpinner.setAdapter(periodTypeAdapter);
		limitTypeSpinner.setOnItemSelectedListener(new LimitTypeSpinnerListener(this));
		settings = CallSettings.getInstance(getApplicationContext());
		// A period type other than MONTH or DAY leaves the spinner at its initial position.
		if (settings.getPeriodType().equals("MONTH")) {
			limitTypeSpinner.setSelection(0);
		} else if (settings.getPeriodType().equals("DAY")) { // if day
			limitTypeSpinner.setSelection(1);
		}
		
		// First day of billing field
		firstDayOfBillingField = (EditText)findViewById(R.id.textFirstDayOfBilling);
		// RangeInputFilter gets the bounds 1 and 31 as strings, matching the days of a month.
		firstDayOfBillingField.setFilters(new InputFilter[]{new RangeInputFilter("1", "31")});
		firstDayOfBillingField.setText(String.valueOf(settings.getFirstDayOfBilling()));
		
		// Has round duration to minutes checkbox
		roundDurationCheckBox = ((CheckBox) findViewById(R.id.checkBoxHasRoundDurationToMinutes));
		roundDurationCheckBox.setChecked(settings.isRoundDurationToMinutes());
		
		// Counter type selector
		counterTypeSpinner = (Spinner)findViewById(R.id.spinnerCounterType);
		ArrayAdapter<CharSequence> countertypeAdapter = ArrayAdapter.createFromResource(this, R.array.counterTypes, android.R.layout.simple_spinner_item);
		countertypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		counterTypeSpinner.setAdapter(countertypeAdapter);
		if (settings.isCountByPhoneType()) {
			counterTypeSpinner.setSelection(1);
		} else {
			counterTypeSpinner.setSelection(0);
		}
		// This listener is attached after setSelection, while the period spinner's listener is
		// attached before its selection is set.
		counterTypeSpinner.setOnItemSelectedListener(new LimitTypeSecondSpinnerListener(this));
		
		HelpHeaderBinder.bindHelpHeader(this);
		
		// "Back to previous screen" button
		Button nextScreenButton = (Button) findViewById(R.id.previousScreen);
		nextScreenButton.setOnClickListener(new Wizard3BackClickListener(this));
		
		// "Go to next screen" button
		nextScreenButton = (Button) findViewById(R.id.nextScreen);
		nextScreenButton.setOnClickListener(new Wizard3NextClickListener(this));
	}
}
