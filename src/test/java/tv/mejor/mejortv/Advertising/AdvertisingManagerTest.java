package tv.mejor.mejortv.Advertising;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingManagerTest {

    @Test
    public void showInterstitialIsFalseBeforeLoadAndTrueOnceLoaded() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdvertisingManager manager = new AdvertisingManager(activity, new LinearLayout(activity), null);
        assertFalse(manager.showInterstitial());

        manager.loadInterstitial();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.showInterstitial());
    }
}
