/*
 * Checks that MenuRateApp's rating dialog routes by star count. Each test opens the dialog on a
 * bare Robolectric activity, then taps one star and then the send button through rateAndSend. It
 * then checks whether a store page was started, or whether the newest dialog holds the feedback
 * text field.
 */
package tv.mejor.mejortv.MenuFunctionaly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tv.mejor.mejortv.R;

@RunWith(RobolectricTestRunner.class)
public class MenuRateAppTest {

    /**
     * JUnit builds a new test instance per method, so each test gets a fresh activity whose shadow
     * holds only that test's started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void rateAndSend(int starId) {
        MenuRateApp.rateApp(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(starId).performClick();
        dialog.findViewById(R.id.button_estimate_send).performClick();
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        rateAndSend(R.id.image_view_star_five);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void twoStarsOpenTheFeedbackDialog() {
        rateAndSend(R.id.image_view_star_two);
        // A null here means two stars never launched the store.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edit_text_estimate_text));
    }
}
