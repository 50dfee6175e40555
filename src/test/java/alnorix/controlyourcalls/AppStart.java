/*
 * Dumps the class name of the launched screen, then every text Screens.texts collects from its
 * view tree, without asserting anything.
 */
package alnorix.controlyourcalls;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app under Robolectric as Android would and prints the screen that shows.
 * Not part of the test run; run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		Activity screen = Screens.launch();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.print(Screens.texts(screen.getWindow().getDecorView()));
	}
}
