/*
 * Runnable that cancels one toast when run, so a Handler can end it early.
 */
package alnorix.controlyourcalls.core;

import android.widget.Toast;

final class ToastCanceler implements Runnable {
	
	final Toast toast;
	
	ToastCanceler(Toast toast) {
		this.toast = toast;
	}
	
	@Override
	public final void run() {
		toast.cancel();
	}

}
