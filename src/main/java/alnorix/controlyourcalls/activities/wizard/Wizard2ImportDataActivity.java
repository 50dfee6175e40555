package alnorix.controlyourcalls.activities.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;

public class Wizard2ImportDataActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wiz_2_import_data);
		
		// Getting the settings
		CallSettings settings = CallSettings.getInstance(this);
		
		// "Import data" checkbox
		CheckBox checkBoxImportData = (CheckBox) findViewById(R.id.checkImportData);
		// Uncheck "import data" if an initial date is already set, check it otherwise
		if(settings.getInitialDate() != null) {
			checkBoxImportData.setChecked(false);
		} else {
			checkBoxImportData.setChecked(true);
		}
		
		// "Back to previous screen" button
		Button nextScreenButton = (Button) findViewById(R.id.previousScreen);
		// The same variable holds both buttons; this one is the back button.
		nextScreenButton.setOnClickListener(new Wizard2BackClickListener(this));
		
		// "Continue to next screen" button
		nextScreenButton = (Button) findViewById(R.id.nextScreen);
		// The checkbox itself is passed, not its current state.
		nextScreenButton.setOnClickListener(new Wizard2NextClickListener(this, checkBoxImportData, settings));
	}
}
