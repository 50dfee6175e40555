package alnorix.controlyourcallsplus.activities.lists;

import android.view.View;

import alnorix.controlyourcallsplus.util.UiHelper;

/**
 * Click handler for the SMS list's next arrow: it vibrates, then asks the activity to advance one
 * period and redraw.
 */
final class SmsNextClickListener implements View.OnClickListener
{
  SmsNextClickListener(SmsListActivity callListActivity)
  {    
    activity = callListActivity;
  }

  @Override
  public final void onClick(View view)
  {
	UiHelper.vibrate3(activity);
    activity.showNext();
  }

  /**
   * The activity whose showNext runs on each click.
   */
  final SmsListActivity activity;
}
