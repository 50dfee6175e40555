/*
 * Collects an optional SMS limit, prefilled from the shared CallSettings. The static saveSettings
 * reads the field and checkbox back and saves them, so onCreate must have run first. The checkbox
 * shows or hides the limit layout, and a listener handles later changes.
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

public class Wizard6SmsLimitsActivity extends Activity {
	
	CallSettings settings = null;
	
	EditText smsLimitField = null;
	
	CheckBox hasSmsLimitCheckBox = null;
	
	RelativeLayout smsLimitLayout = null;
	
	// Stores the values entered in the form
	static void saveSettings(Wizard6SmsLimitsActivity activity) {
		// 0 is passed to readInt here, while the field itself only accepts 1 to 10000.
		activity.settings.setSmsLimit(UiHelper.readInt(activity.smsLimitField, 0));
		activity.settings.setHasSmsLimit(activity.hasSmsLimitCheckBox.isChecked());
		activity.settings.save();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wiz_6_sms_limits);
		
		// Getting the settings
		settings = CallSettings.getInstance(getApplicationContext());
		
		// SMS limit layout and field
		smsLimitLayout = (RelativeLayout) findViewById(R.id.smsLimitLayout);
		smsLimitField = (EditText)findViewById(R.id.textSmsLimit);
		smsLimitField.setFilters(new InputFilter[]{new RangeInputFilter("1", "10000")});
		// append adds the stored count after any text the layout already put in the field.
		smsLimitField.append(String.valueOf(settings.getSmsLimit()));
		
		// Has SMS limit checkbox
		hasSmsLimitCheckBox = ((CheckBox) findViewById(R.id.checkBoxHasSmsLimit));
		// This is set before the listener is attached, so the initial state produces no callback
		// and visibility is set below instead.
		hasSmsLimitCheckBox.setChecked(settings.isSmsLimitActive());
		hasSmsLimitCheckBox.setOnCheckedChangeListener(new SmsLimitsVisibilityListener(this));
		if (settings.isSmsLimitActive()) {
			smsLimitLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the layout's space, unlike the GONE used on the calls limit screens.
			smsLimitLayout.setVisibility(View.INVISIBLE);
		}
		
		// Back to previous screen button
		Button nextScreenButton = (Button) findViewById(R.id.previousScreen);
		nextScreenButton.setOnClickListener(new Wizard6BackClickListener(this));
		
		// "Next screen" button
		nextScreenButton = (Button) findViewById(R.id.nextScreen);
		nextScreenButton.setOnClickListener(new Wizard6NextClickListener(this));
	}
}
