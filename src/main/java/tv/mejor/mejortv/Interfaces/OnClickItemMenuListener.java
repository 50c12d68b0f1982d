/*
 * Each callback takes no arguments and returns nothing, so the implementer must already hold any
 * activity or data the action needs.
 */
package tv.mejor.mejortv.Interfaces;

/**
 * Taps in the navigation drawer (LimeNavigationView): one method per menu row and one for the
 * application icon of the header.
 */
public interface OnClickItemMenuListener {

    void openRateDialog();

    void openShareDialog();

    void openEmailDialog();

    void openSettingsActivity();

    void openContactsActivity();

    void onClickByApplicationIcon();
}
