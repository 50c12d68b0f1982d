/*
 * Binds the settings screen layout, with its back button, a scroll view, the container inside it
 * and the version text, to typed fields. Inflate loads the layout and passes its root to bind.
 * Bind looks up each child by id in field order and casts the root itself to LinearLayout for
 * linearLayoutMainRoot. Any missing id ends binding with a NullPointerException naming it, so
 * every field is non-null once a binding exists.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** Кнопка назад. */
  @NonNull
  public final LinearLayout linearLayoutButtonBack;

  /** Корневой ViewGroup активити. */
  @NonNull
  public final LinearLayout linearLayoutMainRoot;

  /**
   * Bind only requires a view with this id somewhere under the root. It does not check that the
   * view sits inside scrollViewActivitySettings.
   */
  @NonNull
  public final LinearLayout linearLayoutRootInScroll;

  @NonNull
  public final ScrollView scrollViewActivitySettings;

  /** Версия приложения. */
  @NonNull
  public final TextView textViewVersionName;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutButtonBack, @NonNull LinearLayout linearLayoutMainRoot,
      @NonNull LinearLayout linearLayoutRootInScroll, @NonNull ScrollView scrollViewActivitySettings,
      @NonNull TextView textViewVersionName) {
    this.rootView = rootView;
    this.linearLayoutButtonBack = linearLayoutButtonBack;
    this.linearLayoutMainRoot = linearLayoutMainRoot;
    this.linearLayoutRootInScroll = linearLayoutRootInScroll;
    this.scrollViewActivitySettings = scrollViewActivitySettings;
    this.textViewVersionName = textViewVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attachment is done below, and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the exception after the block reports the missing
    // view.
    int id;
    missingId: {
      // The back-button id is resolved only within this root, so the same id used in another
      // layout does not clash.
      id = R.id.linear_layout_button_back;
      LinearLayout linearLayoutButtonBack = rootView.findViewById(id);
      if (linearLayoutButtonBack == null) {
        break missingId;
      }

      // The root is cast here, after the back button is found. A non-LinearLayout root throws
      // ClassCastException at this point.
      LinearLayout linearLayoutMainRoot = (LinearLayout) rootView;

      id = R.id.linear_layout_root_in_scroll;
      LinearLayout linearLayoutRootInScroll = rootView.findViewById(id);
      if (linearLayoutRootInScroll == null) {
        break missingId;
      }

      id = R.id.scroll_view_activity_settings;
      ScrollView scrollViewActivitySettings = rootView.findViewById(id);
      if (scrollViewActivitySettings == null) {
        break missingId;
      }

      id = R.id.text_view_version_name;
      TextView textViewVersionName = rootView.findViewById(id);
      if (textViewVersionName == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((LinearLayout) rootView, linearLayoutButtonBack,
          linearLayoutMainRoot, linearLayoutRootInScroll, scrollViewActivitySettings,
          textViewVersionName);
    }
    // Reached only by a break, that is, when a lookup returned null. The message carries the name
    // of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
