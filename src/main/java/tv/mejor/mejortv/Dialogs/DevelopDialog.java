/*
 * Builds a new developer dialog each time openDevDialog runs. It has a version line, a tappable
 * list of six label–value rows read when the dialog opens, and the change_root_api form placed
 * above the update button. The form's spinner can fill the root field from a fixed variant list.
 * Update writes both fields through StaticMethods and reports them, and clear restores the
 * resource defaults. The listener is called on row taps and on update, so
 * setDevelopDialogInterface must be called before the dialog is used.
 */
package tv.mejor.mejortv.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import tv.mejor.mejortv.BuildConfig;
import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Classes.Ua;
import tv.mejor.mejortv.Cloud.TokenGenerations;
import tv.mejor.mejortv.R;
import tv.mejor.mejortv.databinding.ChangeRootApiBinding;
import tv.mejor.mejortv.databinding.DialogDevBinding;
import tv.mejor.mejortv.databinding.DialogDevItemBinding;

/**
 * The developer dialog: the app version, one row per device and session value, and the API root
 * and X-Test-IP fields (change_root_api) with their update and clear buttons.
 */
public class DevelopDialog {

    public interface DevelopDialogInterface {
        /** A tapped row's value. */
        void getDevInformation(String information);

        /** Called after update saved both values. */
        void upDateButtonClick(String rootApi, String xTestIp);
    }

    private Activity activity;
    private LayoutInflater layoutInflater;
    private DevelopDialogInterface developDialogInterface;

    public DevelopDialog(Activity activity, LayoutInflater layoutInflater) {
        this.activity = activity;
        this.layoutInflater = layoutInflater;
    }

    public void setDevelopDialogInterface(DevelopDialogInterface developDialogInterface) {
        this.developDialogInterface = developDialogInterface;
    }

    /**
     * Picking an API variant fills the root field. Update saves the root and X-Test-IP as
     * StaticMethods reads them, closes the dialog and reports them; clear puts the defaults back in
     * the fields and saves them.
     */
    public void openDevDialog() {
        // A new Dialog and new bindings are made on every call, so the fields always start from
        // the saved values, not from earlier unsaved edits.
        Dialog dialog = new Dialog(activity);
        DialogDevBinding binding = DialogDevBinding.inflate(layoutInflater);
        binding.textViewAppVersion.setText(activity.getString(R.string.version_name, BuildConfig.VERSION_NAME));
        setUpRows(binding.recyclerViewDialogDev);

        ChangeRootApiBinding rootApi = ChangeRootApiBinding.inflate(layoutInflater);
        // The form is inserted into the update button's parent at the button's index, which puts
        // it just above that button.
        ViewGroup content = (ViewGroup) binding.buttonDialogDevUpdateParameters.getParent();
        content.addView(rootApi.getRoot(), content.indexOfChild(binding.buttonDialogDevUpdateParameters));
        rootApi.editTextApi.setText(StaticMethods.getRootApi(activity));
        rootApi.editTextXIp.setText(StaticMethods.getXTestIp(activity));
        setUpVariants(rootApi);

        binding.buttonDialogDevUpdateParameters.setOnClickListener(v -> {
            String root = rootApi.editTextApi.getText().toString();
            String xTestIp = rootApi.editTextXIp.getText().toString();
            StaticMethods.saveRootApi(activity, root);
            StaticMethods.saveXTestIp(activity, xTestIp);
            dialog.dismiss();
            // The dialog closes before the listener runs. Both values are already saved, so the
            // listener gets the same root and X-Test-IP that StaticMethods now returns.
            developDialogInterface.upDateButtonClick(root, xTestIp);
        });
        binding.buttonDialogDevClearParameters.setOnClickListener(v -> {
            // Clear leaves the dialog open and calls no listener; the spinner is not moved to
            // match the default.
            rootApi.editTextApi.setText(R.string.root_api_default);
            rootApi.editTextXIp.setText(R.string.x_test_ip_default);
            StaticMethods.saveRootApi(activity, activity.getString(R.string.root_api_default));
            StaticMethods.saveXTestIp(activity, activity.getString(R.string.x_test_ip_default));
        });

        // Android requires the no-title feature to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.show();
        // Set after show, so the window spans the screen width and wraps its height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void setUpRows(RecyclerView recyclerView) {
        // labels and values are parallel arrays: the label at index i names the value at index i,
        // so both must keep the same order and length.
        int[] labels = {R.string.dev_device_id, R.string.dev_package, R.string.root_api_label,
                R.string.hint_x_test_ip, R.string.dev_session_id, R.string.dev_push_token};
        // Values are read once, when the dialog is built, and do not follow later saves.
        String[] values = {Ua.getDeviceId(activity), activity.getPackageName(), StaticMethods.getRootApi(activity),
                StaticMethods.getXTestIp(activity), StaticMethods.getSession(activity), TokenGenerations.getToken(activity)};
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // row view.
                return new RecyclerView.ViewHolder(DialogDevItemBinding.inflate(layoutInflater, parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                DialogDevItemBinding item = DialogDevItemBinding.bind(holder.itemView);
                // String.valueOf shows a null value as the text "null", and a tap passes that same
                // text to the listener.
                String value = String.valueOf(values[position]);
                item.textViewDialogDevItemText.setText(labels[position]);
                item.textViewDialogDevItemInformation.setText(value);
                item.getRoot().setOnClickListener(v -> developDialogInterface.getDevInformation(value));
            }

            @Override
            public int getItemCount() {
                return labels.length;
            }
        });
    }

    /**
     * The spinner shows the saved root when it is one of the variants. Its first selection comes
     * from the layout pass, not the user, so it leaves the field alone.
     */
    private void setUpVariants(ChangeRootApiBinding rootApi) {
        String[] variants = activity.getResources().getStringArray(R.array.api_variants);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, variants);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rootApi.spinnerApiVariants.setAdapter(adapter);
        // indexOf gives -1 for a saved root that is not one of the variants, and max turns that
        // into 0. The spinner then shows the first variant while the field keeps the saved root.
        rootApi.spinnerApiVariants.setSelection(Math.max(0, Arrays.asList(variants).indexOf(StaticMethods.getRootApi(activity))));
        rootApi.spinnerApiVariants.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private boolean first = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Later picks overwrite whatever was typed in the root field; nothing is saved
                // until update.
                if (!first)
                    rootApi.editTextApi.setText(variants[position]);
                first = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
