package tv.mejor.mejortv.Billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingClassTest {

    @Test
    public void adsStayOnWithoutPurchase() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        BillingClass billingClass = new BillingClass(activity, "sku_a", "sku_b", "sku_c");
        billingClass.setBillingInterface(new BillingClass.BillingInterface() {
            @Override
            public void adsInstall() {
                calls.add("adsInstall");
            }

            @Override
            public void adsComplete() {
                calls.add("adsComplete");
            }
        });

        billingClass.initBilling();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(billingClass.isShowingAds());
        assertEquals(List.of(), calls);
    }
}
