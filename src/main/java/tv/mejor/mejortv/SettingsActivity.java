/*
 * Builds the settings list at run time. onCreate checks each ConfigurationApp flag and calls
 * addSwitch or addSleepTimer, which read the current value through StaticMethods, create the
 * control and write every change back at once. Every control goes through addRow, which pads it
 * and appends it to linearLayoutRootInScroll, so the rows appear in the order of the checks.
 */
package tv.mejor.mejortv;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import tv.mejor.mejortv.Classes.StaticMethods;
import tv.mejor.mejortv.Configuration.ConfigurationApp;
import tv.mejor.mejortv.databinding.ActivitySettingsBinding;

/**
 * The settings screen (activity_settings): one row per player setting whose
 * ConfigurationApp.SETTINGS_COMPONENT_ switch is on, saved where the player reads it.
 */
public class SettingsActivity extends AppCompatActivity {

    /** The sleep timer bar's end; 0 turns the timer off. */
    private static final int MAX_SLEEP_MINUTES = 180;

    private ActivitySettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.linearLayoutButtonBack.setOnClickListener(v -> finish());
        binding.textViewVersionName.setText(getString(R.string.version_name, BuildConfig.VERSION_NAME));

        // Rows are appended in this order, after anything the layout already holds in
        // linearLayoutRootInScroll.
        if (ConfigurationApp.SETTINGS_COMPONENT_RATIO_VIDEO) {
            addSwitch(R.string.settings_ratio, StaticMethods.KEY_PLAYER_RATIO, ConfigurationApp.DEFAULT_VALUE_RATIO_VIDEO);
        }
        if (ConfigurationApp.SETTINGS_COMPONENT_BRIGHTNESS) {
            addSwitch(R.string.settings_brightness, StaticMethods.KEY_PLAYER_BRIGHTNESS, ConfigurationApp.DEFAULT_VALUE_BRIGHTNESS);
        }
        if (ConfigurationApp.SETTINGS_COMPONENT_SLEEP_BAR) {
            addSleepTimer();
        }
        if (ConfigurationApp.SETTINGS_COMPONENT_QUALITY_VIDEO) {
            // No DEFAULT_VALUE_ exists for quality; the player reads it with true as well.
            addSwitch(R.string.settings_quality, StaticMethods.KEY_PLAYER_QUALITY, true);
        }
        if (ConfigurationApp.SETTINGS_COMPONENT_SOUND) {
            addSwitch(R.string.settings_sound, StaticMethods.KEY_PLAYER_SOUND, ConfigurationApp.DEFAULT_VALUE_SOUND);
        }
    }

    private void addSwitch(int textId, String key, boolean defaultValue) {
        SwitchCompat row = new SwitchCompat(this);
        row.setText(textId);
        // Set before the listener is attached, so showing the current value does not write it
        // back.
        row.setChecked(StaticMethods.getPlayerSetting(this, key, defaultValue));
        // Each toggle is saved at once; there is no save button and no batch save when leaving the
        // screen.
        row.setOnCheckedChangeListener((button, checked) -> StaticMethods.savePlayerSetting(this, key, checked));
        addRow(row);
    }

    /** A label with the minutes and a bar of 0..MAX_SLEEP_MINUTES. */
    private void addSleepTimer() {
        TextView label = new TextView(this);
        SeekBar bar = new SeekBar(this);
        bar.setMax(MAX_SLEEP_MINUTES);
        // The SeekBar clamps the stored minutes to 0..MAX_SLEEP_MINUTES. No listener is attached
        // yet, so restoring the value does not trigger a save.
        bar.setProgress(StaticMethods.getPlayerSleepTimer(this));
        // The label is filled in by hand because the listener below did not exist yet when the
        // progress was set.
        label.setText(sleepTimerText(bar.getProgress()));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                label.setText(sleepTimerText(progress));
                // Saves on every progress step while dragging, not only on release; the tracking
                // callbacks add nothing.
                StaticMethods.savePlayerSleepTimer(SettingsActivity.this, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addRow(label);
        addRow(bar);
    }

    private String sleepTimerText(int minutes) {
        // For example, 0 shows settings_sleep_timer_off, and 45 shows settings_sleep_timer
        // formatted with 45.
        return minutes > 0 ? getString(R.string.settings_sleep_timer, minutes) : getString(R.string.settings_sleep_timer_off);
    }

    private void addRow(View row) {
        // 12 dp converted to pixels for this screen, such as 24 px at a density of 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Only the top and bottom padding change; the view keeps its own left and right padding.
        row.setPadding(row.getPaddingLeft(), padding, row.getPaddingRight(), padding);
        binding.linearLayoutRootInScroll.addView(row, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
