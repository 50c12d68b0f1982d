/*
 * Binds the dialog_epg layout to typed fields for its root and three TextViews; the root must be a
 * RelativeLayout. Either inflate overload creates the tree and passes it to bind. bind looks the
 * three IDs up in a fixed order and returns a binding only if all exist. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class DialogEpgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView. It comes from the root by a cast, not from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayoutDialogEpgRoot;

  @NonNull
  public final TextView textViewDialogEpgTvButton;

  @NonNull
  public final TextView textViewDialogEpgTvEpg;

  @NonNull
  public final TextView textViewDialogEpgTvName;

  private DialogEpgBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayoutDialogEpgRoot,
      @NonNull TextView textViewDialogEpgTvButton, @NonNull TextView textViewDialogEpgTvEpg,
      @NonNull TextView textViewDialogEpgTvName) {
    this.rootView = rootView;
    this.relativeLayoutDialogEpgRoot = relativeLayoutDialogEpgRoot;
    this.textViewDialogEpgTvButton = textViewDialogEpgTvButton;
    this.textViewDialogEpgTvEpg = textViewDialogEpgTvEpg;
    this.textViewDialogEpgTvName = textViewDialogEpgTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root element's layout_ attributes have no container to apply to.
   * The caller adds getRoot() to a hierarchy later.
   */
  @NonNull
  public static DialogEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEpgBinding bind(@NonNull View rootView) {
    int id;
    // The cast root needs no null check. The three TextView lookups that follow each set id before
    // they search.
    missingId: {
      RelativeLayout relativeLayoutDialogEpgRoot = (RelativeLayout) rootView;

      id = R.id.text_view_dialog_epg_tv_button;
      TextView textViewDialogEpgTvButton = rootView.findViewById(id);
      if (textViewDialogEpgTvButton == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_epg_tv_epg;
      TextView textViewDialogEpgTvEpg = rootView.findViewById(id);
      if (textViewDialogEpgTvEpg == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_epg_tv_name;
      TextView textViewDialogEpgTvName = rootView.findViewById(id);
      if (textViewDialogEpgTvName == null) {
        break missingId;
      }

      return new DialogEpgBinding((RelativeLayout) rootView, relativeLayoutDialogEpgRoot,
          textViewDialogEpgTvButton, textViewDialogEpgTvEpg, textViewDialogEpgTvName);
    }
    // Example: if text_view_dialog_epg_tv_epg is absent, id still holds that ID after the break,
    // and the message ends in id/text_view_dialog_epg_tv_epg. The tv_name lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
