/*
 * Inflates every layout through its view binding class with the app theme, so each layout's view
 * lookups are checked in one loop. Reflection calls the static inflate(LayoutInflater) on each
 * class in BINDINGS, so a layout is only checked if its binding is listed there.
 */
package tv.mejor.mejortv;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.mejor.mejortv.databinding.*;

/**
 * Inflates every layout through its binding class: bind() throws when a view the binding looks up
 * is missing or has another type.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Each binding is checked on its own; the first one that throws ends the test, and a new
     * layout is only covered once its binding is added here.
     */
    private static final Class<?>[] BINDINGS = {
            ActivityContactsBinding.class, ActivityMainBinding.class, ActivitySettingsBinding.class,
            AdapterTeleprogrammListBinding.class, ChangeRootApiBinding.class, CustomPlayerControllerBinding.class,
            DialogDevBinding.class, DialogDevItemBinding.class, DialogEpgBinding.class, DialogErrorBinding.class,
            DialogLocationPermissionBinding.class, DialogViewBinding.class, DialogWebViewBinding.class,
            EmptyProgramItemsLayoutBinding.class, EstimateDialogBadBinding.class, EstimateDialogBinding.class,
            FragmentAllChannelsBinding.class, FragmentChannelsBinding.class, FragmentFavChannelsBinding.class,
            FragmentPlayerBinding.class, FragmentPlayerPagerBinding.class, FragmentStartDialogueBinding.class,
            FragmentVideoBinding.class, LayoutItemBaseChannelAdapterBinding.class, LayoutItemPlayerChannelBinding.class,
            LimeSearchViewBinding.class, MainContentBinding.class, NavHeaderMainBinding.class,
            ProgrammItemsLayoutBinding.class, PurchaseDialogBinding.class, PurchaseItemBinding.class,
            TextViewQualityBinding.class,
    };

    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (Class<?> binding : BINDINGS) {
            // inflate is static, so invoke gets null as the target. An exception from bind reaches
            // the test wrapped in InvocationTargetException and fails it.
            ViewBinding inflated = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            // The binding's simple name is the message, so a failure names its layout.
            assertNotNull(binding.getSimpleName(), inflated.getRoot());
        }
    }
}
