/*
 * Collects a single minutes limit and an optional calls limit that apply to all numbers, prefilled
 * from the shared CallSettings. onCreate wires the fields and listeners, each listener receiving
 * this activity. The static saveSettings reads the fields back and saves them, so onCreate must
 * have run first. The calls-limit checkbox both sets a flag and toggles the calls limit layout
 * between VISIBLE and GONE.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.core.RangeInputFilter;
import alnorix.controlyourcalls.core.UiHelper;

public class Wizard4TotalLimitsActivity extends Activity {
	
	CallSettings settings = null;
	
	EditText timeLimitField = null;
	
	EditText callsLimitField = null;
	
	CheckBox hasCallsLimitCheckBox = null;
	
	RelativeLayout callsLimitLayout = null;
	
	// Stores the values entered in the form
	static void saveSettings(Wizard4TotalLimitsActivity activity) {
		// The minutes limit passes 1 to readInt and the calls limit passes 0.
		activity.settings.setLimitInMinutes(UiHelper.readInt(activity.timeLimitField, 1));
		activity.settings.setLimitInCalls(UiHelper.readInt(activity.callsLimitField, 0));
		activity.settings.setHasCallsLimit(activity.hasCallsLimitCheckBox.isChecked());
		activity.settings.save();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wiz_4_total_limits);
		
		// Getting the settings
		settings = CallSettings.getInstance(getApplicationContext());
		
		callsLimitLayout = (RelativeLayout) findViewById(R.id.callsLimitLayout);
		
		// Time limit field
		timeLimitField = (EditText)findViewById(R.id.textTimeLimit);
		timeLimitField.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
		// append adds the stored value after any text the layout already gave the field, whereas
		// setText would replace that text.
		timeLimitField.append(String.valueOf(settings.getLimitInMinutes()));
		
		// Calls limit field
		callsLimitField = (EditText)findViewById(R.id.textCallsLimit);
		callsLimitField.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
		callsLimitField.append(String.valueOf(settings.getLimitInCalls()));
		
		// Has calls limit checkbox
		hasCallsLimitCheckBox = ((CheckBox) findViewById(R.id.checkBoxHasCallsLimit));
		// The checked state is set before the listener is attached, so the listener does not
		// handle the initial visibility. It is set explicitly below, in both branches.
		hasCallsLimitCheckBox.setChecked(settings.isCallLimitActive());
		hasCallsLimitCheckBox.setOnCheckedChangeListener(new TotalLimitsVisibilityListener(this));
		if (settings.isCallLimitActive()) {
			callsLimitLayout.setVisibility(View.VISIBLE);
		} else {
			callsLimitLayout.setVisibility(View.GONE);
		}
		
		// Has different limits for mobile and landline checkbox
		CheckBox differentNumbersLimitCheckBox = ((CheckBox) findViewById(R.id.checkBoxHasDifferentNumbersLimit));
		// Not prefilled from settings; its initial state comes from the layout.
		differentNumbersLimitCheckBox.setOnCheckedChangeListener(new TotalLimitsDifferentNumbersListener(this));
		
		// Back to previous screen button
		Button nextScreenButton = (Button) findViewById(R.id.previousScreen);
		nextScreenButton.setOnClickListener(new Wizard4TotalBackClickListener(this));
		
		// "Continue to next screen" button
		nextScreenButton = (Button) findViewById(R.id.nextScreen);
		nextScreenButton.setOnClickListener(new Wizard4TotalNextClickListener(this));
	}
}
