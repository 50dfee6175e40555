/*
 * Carries out the social menu's choice: item 0 opens this app's store page, item 1 sends a
 * plain-text recommendation to any app that accepts shared text, and every other index opens a
 * mail chooser. A missing store or mail app is reported as a long toast.
 */
package alnorix.controlyourcalls.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.core.UiHelper;

final class SocialShareItemListener implements DialogInterface.OnClickListener {

    SocialShareClickListener parent;

    SocialShareItemListener(SocialShareClickListener parent) {
        this.parent = parent;
    }

                @Override
                public final void onClick(final DialogInterface dialog, final int which) {
                    if (which == 0) {
                        try {
                            final Intent myIntent = new Intent(Intent.ACTION_VIEW);
                            myIntent.setData(Uri.parse("market://details?id=alnorix.controlyourcalls"));
                            parent.activity.startActivity(myIntent);
                        } catch (final Exception exception) {
                            UiHelper.showToast(parent.activity.getApplicationContext(), parent.activity.getApplicationContext().getString(R.string.no_web_program), Toast.LENGTH_LONG);
                        }
                    } else if (which == 1) {
                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // Subject and body come from string resources, so translations change the
                        // shared text.
                        intent.putExtra(Intent.EXTRA_SUBJECT, parent.activity.getResources().getString(R.string.recommendation_subject));
                        intent.putExtra(Intent.EXTRA_TEXT, parent.activity.getResources().getString(R.string.recommendation_body));
                        parent.activity.startActivity(intent);
                    } else {
                        try {
                            final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            // Spaces are replaced with %20 after joining, so a subject such as
                            // "Write us" becomes Write%20us in the URI; other characters stay as
                            // written.
                            final Uri mailUri = Uri.parse(("mailto:" + "android@support.example" + "?subject=" + parent.activity.getString(R.string.write_us_subject)).replace(" ", "%20"));
                            emailIntent.setData(mailUri);
                            // ACTION_SENDTO with a mailto URI limits the chooser to apps that
                            // handle that scheme.
                            parent.activity.startActivity(Intent.createChooser(emailIntent, parent.activity.getString(R.string.send_mail)));
                        } catch (final Exception exception) {
                            UiHelper.showToast(parent.activity.getApplicationContext(), parent.activity.getApplicationContext().getString(R.string.no_email_program), Toast.LENGTH_LONG);
                        }
                    }
                }

}
