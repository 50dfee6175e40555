package alnorix.controlyourcallsplus.activities;

import android.app.Dialog;
import android.view.View;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcallsplus.util.UiHelper;

/**
 * Click handler for the help icon: it vibrates, then shows a dialog with the call-list help title
 * and layout, which a touch outside the dialog dismisses.
 */
final class AllListHelpClickListener implements View.OnClickListener
{
  AllListHelpClickListener(AllListActivity allListActivity)
  {
    activity = allListActivity;
  }

  @Override
  public final void onClick(View view) {
	UiHelper.vibrate3(activity);
	final Dialog dialog = new Dialog(activity);
	dialog.setTitle(R.string.help_call_list_title);
	dialog.setContentView(R.layout.info_call_list_plus);
	
	dialog.setCanceledOnTouchOutside(true);
	
	dialog.show();
	
  }

  /**
   * Activity used as the dialog's context and for the vibration.
   */
  final AllListActivity activity;
}
