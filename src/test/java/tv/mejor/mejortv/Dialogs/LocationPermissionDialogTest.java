/*
 * Shows LocationPermissionDialog on a fresh activity, clicks one of its buttons and collects what
 * the dialog reports through its callback. It checks that allow gives true, disallow gives false,
 * and that both buttons dismiss the dialog.
 */
package tv.mejor.mejortv.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import tv.mejor.mejortv.R;

@RunWith(RobolectricTestRunner.class)
public class LocationPermissionDialogTest {

    /**
     * Each call builds its own activity and dialog, so the two clicks share no state. The returned
     * list holds every callback value, so a doubled callback would show as two entries and fail
     * the equality check.
     */
    private List<Boolean> answerAfterClick(int buttonId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        LocationPermissionDialog dialog = new LocationPermissionDialog();
        dialog.setDialogLocationInterface(answers::add);
        dialog.showDialog(activity);
        assertTrue(dialog.isShowing());

        // The button is looked up through the latest dialog Robolectric has recorded, which is the
        // one showDialog just opened.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();

        assertFalse(dialog.isShowing());
        return answers;
    }

    @Test
    public void allowReportsTrueAndDisallowFalseAndEachDismisses() {
        assertEquals(List.of(true), answerAfterClick(R.id.button_location_allow));
        assertEquals(List.of(false), answerAfterClick(R.id.button_location_disallow));
    }
}
