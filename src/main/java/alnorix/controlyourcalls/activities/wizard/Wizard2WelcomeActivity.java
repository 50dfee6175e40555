/*
 * Shows the wizard's welcome screen and calls GlobalSettings.clearPda each time the activity is
 * created. It then wires the continue and tutorial buttons to listeners that each receive this
 * activity.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.GlobalSettings;

public class Wizard2WelcomeActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wiz_2_welcome);
		
		// Getting the settings 
		GlobalSettings globalSettings = GlobalSettings.getInstance(this);
		// Runs on every onCreate, including when Android recreates the activity.
		globalSettings.clearPda();
		
		// "Continue to next screen" button
		Button nextScreenButton = (Button) findViewById(R.id.nextScreen);
		nextScreenButton.setOnClickListener(new WelcomeNextClickListener(this));
		
		// "Tutorial" button
		nextScreenButton = (Button) findViewById(R.id.buttonTutorial);
		// The button variable is reused for the tutorial button; the continue button keeps the
		// listener set above.
		nextScreenButton.setOnClickListener(new TutorialListener(this));
	}
}
