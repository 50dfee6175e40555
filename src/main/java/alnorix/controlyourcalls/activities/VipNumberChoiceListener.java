/*
 * Handles a pick from a contact list dialog: the tapped index selects an entry of contacts, which
 * is added as a VIP number under the stored key.
 */
package alnorix.controlyourcalls.activities;

import android.content.DialogInterface;

final class VipNumberChoiceListener implements DialogInterface.OnClickListener {

  ConfigurationVipNumbers vipNumbers;
  String key;
  CharSequence [] contacts;


  VipNumberChoiceListener(ConfigurationVipNumbers vipNumbers, String key,
      CharSequence [] contacts) {
    this.vipNumbers = vipNumbers;
    this.key = key;
    this.contacts = contacts;
  }

    @Override
    public final void onClick(final DialogInterface arg0, final int arg1) {
    // arg1 is the tapped item's position, so contacts must list entries in the same order as the
    // dialog's items.
    vipNumbers.addVipNumber(key, contacts[arg1].toString());
    }

}
