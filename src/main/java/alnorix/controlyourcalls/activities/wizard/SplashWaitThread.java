package alnorix.controlyourcalls.activities.wizard;

import android.content.Intent;

final class SplashWaitThread extends Thread {
	final Wizard1SplashActivity activity;

	SplashWaitThread(final Wizard1SplashActivity splashActivity) {
		activity = splashActivity;
	}

	/**
	 * Esperar para continuar
	 */
	@Override
	public final void run() {
		int ellapsed = 0;
		try {
			// Waits in 100 ms steps until splashDelayMs has passed or splashActive turns false.
			// Time only counts while the splash is active.
			while (activity.splashActive && (ellapsed < activity.splashDelayMs)) {
				// Pause 100mS and ellapsed the waiting time.
				sleep(100);
				if (activity.splashActive) {
					ellapsed = ellapsed + 100;
				}
			}
		} catch (InterruptedException e) {
		} finally {
			// Close the splash screen and start the first screen, unless the splash was left
			// (back) or rebuilt (rotation) meanwhile: then that screen's own thread goes on.
			if (!activity.isFinishing() && !activity.isDestroyed()) {
				activity.finish();
				Intent intent = new Intent(activity.getApplicationContext(), Wizard2WelcomeActivity.class);
				activity.startActivity(intent);
			}
			activity.splashActive = false;
		}
	} // run()
} // class
