/*
 * Shows the first wizard splash layout and starts a SplashWaitThread that is given this activity.
 * A touch-down on the screen clears splashActive.
 */
package alnorix.controlyourcalls.activities.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import alnorix.controlyourcalls.R;

public class Wizard1SplashActivity extends Activity {
	
	protected boolean splashActive = true;
	protected int splashDelayMs = 4000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wiz_1_splash);
		
		// Starting delay thread
		Thread splashTimer = new SplashWaitThread(this);
		splashTimer.start();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			splashActive = false;
		}
		// Returns true for every touch event, not only ACTION_DOWN, so all of them count as
		// consumed.
		return true;
	}
}
