/*
 * Broadcast receiver that turns the name in the intent's "WARNING" extra into a VibrationPattern
 * and vibrates it, but only while the phone reports an off-hook call state.
 */
package alnorix.controlyourcalls.runnables;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.core.VibrationPattern;

public class LauncherConsumeNotification extends BroadcastReceiver  {

	@Override
	public void onReceive(Context context, Intent intent) {
		 // Enum valueOf throws IllegalArgumentException for a name matching no constant, and
		 // NullPointerException when the extra is absent.
		 VibrationPattern pattern = VibrationPattern.valueOf((String) intent.getSerializableExtra("WARNING"));
		 
		 TelephonyManager phoneService = (TelephonyManager) context.getSystemService(
			        Context.TELEPHONY_SERVICE);
		 
			if(phoneService.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK)
			UiHelper.vibratePattern(context, pattern);
	}

}
