/*
 * Shows a modal, titleless dialog that asks whether to allow location and reports the answer
 * through a callback. Set the listener with setDialogLocationInterface before the user taps, then
 * call showDialog. Each showDialog call builds a new Dialog and replaces the stored one, so
 * dismissDialog and isShowing act only on the latest dialog. Back presses and outside taps do not
 * close it, so it ends through a button tap or through dismissDialog.
 */
package tv.mejor.mejortv.Dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.Window
import android.widget.Button
import tv.mejor.mejortv.R

/**
 * Location permission dialog
 */
class LocationPermissionDialog {

    /**
     * Gets true from the allow button and false from the disallow button, once per tap, after
     * dismiss has been called.
     */
    interface DialogLocationInterface {
        fun isUserAllowLocation(isUserAllowLocation : Boolean)
    }

    private var dialog: Dialog? = null
    private var dialogInterface: DialogLocationInterface? = null

    /**
     * Bottom offset in dp, used only in portrait, where it is multiplied by the screen density to
     * get pixels.
     */
    private var BOTTOM_MARGIN = 76

    fun setDialogLocationInterface(dialogInterface: DialogLocationInterface?) {
        this.dialogInterface = dialogInterface
    }

    fun dismissDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    fun showDialog(context: Context) {
        dialog = Dialog(context)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.dialog_location_permission)
        // Both are off, so back presses and outside taps cannot close the dialog without an
        // answer.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val buttonAllow : Button? = dialog?.findViewById(R.id.button_location_allow)
        if (buttonAllow != null) {
            buttonAllow.setOnClickListener {
                // Both buttons become unclickable before the dismiss, so a fast second tap cannot
                // send the callback again.
                dialog?.findViewById<Button>(R.id.button_location_allow)?.isClickable = false
                dialog?.findViewById<Button>(R.id.button_location_disallow)?.isClickable = false
                dialog?.dismiss()
                if (dialogInterface != null) {
                    dialogInterface!!.isUserAllowLocation(true)

                }
            }
        }
        val buttonDisallow : Button? = dialog?.findViewById(R.id.button_location_disallow)
        if (buttonDisallow != null) {
            buttonDisallow.setOnClickListener {
                dialog?.window?.decorView?.isClickable = false
                dialog?.findViewById<Button>(R.id.button_location_allow)?.isClickable = false
                dialog?.findViewById<Button>(R.id.button_location_disallow)?.isClickable = false
                dialog?.dismiss()
                if (dialogInterface != null) {
                    dialogInterface!!.isUserAllowLocation(false)
                }
            }
        }
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog?.window?.attributes?.gravity = Gravity.BOTTOM
            // For example, 76 dp on a screen with density 2.75 gives 76 * 2.75 = 209 px; toInt
            // drops any fraction.
            dialog?.window?.attributes?.y = (BOTTOM_MARGIN * context.resources.displayMetrics.density).toInt()
        } else {
            dialog?.window?.attributes?.gravity = Gravity.CENTER
            // In landscape the offset is 0, so the window sits exactly at the centre.
            dialog?.window?.attributes?.y = 0
        }
        // A transparent window background lets the layout draw its own background in place of the
        // default window frame.
        dialog?.window?.setBackgroundDrawableResource(R.color.tt_transparent)
        dialog?.show()
    }

    fun isShowing(): Boolean {
        // Returns false before showDialog is first called, while dialog is still null.
        return dialog?.isShowing ?: false
    }
}
