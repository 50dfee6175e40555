/*
 * Activity with no screen of its own: on creation it launches the startup flow with two flags and
 * finishes at once.
 */
package alnorix.controlyourcalls.activities;

import android.app.Activity;
import android.os.Bundle;

import alnorix.controlyourcalls.core.UiHelper;

public class NewVersionHintActivity extends Activity
{

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    UiHelper.launchStartup(NewVersionHintActivity.this, false, true);
    finish();
  }

}
