/*
 * Shows the last, text-only step of the wizard and wires its two buttons. Back returns to the SMS
 * VIP numbers screen; next finishes the wizard through Wizard8FinishClickListener.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;

public class Wizard8ExplanationActivity extends Activity {
	CallSettings store = null;
	EditText editText = null;
	CheckBox checkBox = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load layout and controls
		setContentView(R.layout.wiz_7_explanation);

		// The layout must hold previousScreen and nextScreen buttons, or the cast result is null
		// and setOnClickListener throws.
		Button button = (Button) findViewById(R.id.previousScreen);
		button.setOnClickListener(new Wizard8BackClickListener(this));
		button = (Button) findViewById(R.id.nextScreen);
		button.setOnClickListener(new Wizard8FinishClickListener(this));

	} // OnCreate()
}
