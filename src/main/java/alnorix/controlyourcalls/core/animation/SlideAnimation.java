package alnorix.controlyourcalls.core.animation;

import android.view.View;

/** Slide based animations of a view.
 * 
 */
public interface SlideAnimation {

	/**
	 * Each method takes the view to slide; the method name gives the direction.
	 */
	void left2right(View bodyLayout);

	void right2left(View bodyLayout);

	void top2bottom(View bodyLayout);

	void bottom2top(View bodyLayout);

}
