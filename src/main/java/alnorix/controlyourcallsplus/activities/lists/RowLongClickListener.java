package alnorix.controlyourcallsplus.activities.lists;

import android.app.AlertDialog;
import android.view.View;

import alnorix.controlyourcallsplus.rows.CallEntry;
import alnorix.controlyourcallsplus.util.UiHelper;

/**
 * Long-press handler for one call row: it vibrates, then shows a dialog listing the row's labels,
 * with a PhoneCallToggleListener handling the choice. Returning true marks the long press as
 * consumed.
 */
final class RowLongClickListener implements View.OnLongClickListener
{
  RowLongClickListener(CallListActivity callListActivity, CallEntry details)
  {
    activity = callListActivity;
    row = details;
  }

  @Override
  public final boolean onLongClick(View view)
  {
	UiHelper.vibrate3(activity);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setItems(row.getLabels(), new PhoneCallToggleListener(this));
    builder.show();
    return true;
  }

  final CallListActivity activity;
  /**
   * The row's details, whose labels fill the dialog.
   */
  final CallEntry row;
}
