/*
 * Touch listener that turns a press-and-release on a view into a swipe callback on a
 * SlideAnimation, or into a click when the finger moved too little. The press position is stored
 * on ACTION_DOWN and compared with the release position on ACTION_UP. Horizontal movement is
 * checked before vertical, so a diagonal swipe past both thresholds counts as horizontal.
 */
package alnorix.controlyourcalls.core;

import android.view.MotionEvent;
import android.view.View;

import alnorix.controlyourcalls.core.animation.SlideAnimation;

public final class SwipeListener implements View.OnTouchListener {
	
	private float downX;
	private float downY;
	private float upX;
	private float upY;
	
	private SlideAnimation callback = null;
	
	public SwipeListener(SlideAnimation callback) {
		this.callback = callback;
	}

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
       switch (event.getAction()) {
           case MotionEvent.ACTION_DOWN:
               downX = event.getX();
               downY = event.getY();
               // Returning true claims the gesture, so the later ACTION_UP reaches this listener.
               return true;
           case MotionEvent.ACTION_UP:
               upX = event.getX();
               upY = event.getY();

               // Deltas are down minus up, so a positive deltaX means the finger moved left: down
               // at x 300 and up at x 150 gives 150, past the 100-pixel threshold, hence
               // right2left.
               float deltaX = downX - upX;
               float deltaY = downY - upY;

               // horizontal swipe detection
               if (Math.abs(deltaX) > 100) {
                   // left or right
                   if (deltaX < 0) { this.callback.left2right(v); return true; }
                   if (deltaX > 0) { this.callback.right2left(v); return true; }
               } 

               // vertical swipe detection
               if (Math.abs(deltaY) > 100) {
                   // top or down
            	   if (deltaY < 0) { this.callback.top2bottom(v); return true; }
                   if (deltaY > 0) { this.callback.bottom2top(v); return true; }
               }

               // no swipe: treat it as a click
               v.performClick();
       		// After a click the method still returns false, as it does for moves and all other
       		// actions.
       		break;
           default:
          
       }
       return false;
   }
}
