package tv.mejor.mejortv.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.R;

@RunWith(RobolectricTestRunner.class)
public class DevelopDialogTest {

    @Test
    public void updateSavesRootAndXTestIpAndReportsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> updates = new ArrayList<>();
        DevelopDialog developDialog = new DevelopDialog(activity, activity.getLayoutInflater());
        developDialog.setDevelopDialogInterface(new DevelopDialog.DevelopDialogInterface() {
            @Override
            public void getDevInformation(String information) {
            }

            @Override
            public void upDateButtonClick(String rootApi, String xTestIp) {
                updates.add(rootApi + " " + xTestIp);
            }
        });
        developDialog.openDevDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_api)).setText("10.0.2.2:9443");
        ((EditText) dialog.findViewById(R.id.edit_text_x_ip)).setText("203.0.113.7");

        dialog.findViewById(R.id.button_dialog_dev_update_parameters).performClick();

        assertEquals("10.0.2.2:9443", StaticMethods.getRootApi(activity));
        assertEquals("203.0.113.7", StaticMethods.getXTestIp(activity));
        assertEquals(List.of("10.0.2.2:9443 203.0.113.7"), updates);
        assertFalse(dialog.isShowing());
    }
}
