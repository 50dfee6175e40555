/*
 * Click handler for the call list's next arrow: it vibrates, then asks the activity to advance one
 * period and redraw.
 */
package alnorix.controlyourcallsplus.activities.lists;

import android.view.View;

import alnorix.controlyourcallsplus.util.UiHelper;

final class CallNextClickListener implements View.OnClickListener
{
  CallNextClickListener(CallListActivity callListActivity)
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
  final CallListActivity activity;
}
