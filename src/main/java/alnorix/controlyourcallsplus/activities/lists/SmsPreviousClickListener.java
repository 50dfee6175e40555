package alnorix.controlyourcallsplus.activities.lists;

import android.view.View;

import alnorix.controlyourcallsplus.util.UiHelper;

/**
 * Click handler for the SMS list's previous arrow: it vibrates, then asks the activity to step
 * back one period and redraw.
 */
final class SmsPreviousClickListener implements View.OnClickListener
{
  SmsPreviousClickListener(SmsListActivity callListActivity)
  {    
    activity = callListActivity;
  }

  @Override
  public final void onClick(View view)
  {
	UiHelper.vibrate3(activity);
    activity.showPrevious();
  }

  /**
   * The activity whose showPrevious runs on each click.
   */
  final SmsListActivity activity;
}
