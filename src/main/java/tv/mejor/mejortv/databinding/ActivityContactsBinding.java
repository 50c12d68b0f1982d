/*
 * Exposes the views of the contacts screen layout as typed fields. Both inflate overloads load the
 * layout and pass its root to bind. Bind looks up each required child by id and hands them to the
 * constructor, which only stores them. A layout missing any required id therefore fails the same
 * way whether it was inflated here or passed to bind directly. The layout's root serves both as
 * rootView and as linearLayoutMainRoot.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class ActivityContactsBinding implements ViewBinding {
  /** The root of this binding. */
  @NonNull
  private final LinearLayout rootView;

  /** Кнопка "назад". */
  @NonNull
  public final LinearLayout linearLayoutButtonBack;

  /** Корневой ViewGroup активити. */
  @NonNull
  public final LinearLayout linearLayoutMainRoot;

  /** Поле с названием компании. */
  @NonNull
  public final TextView textViewCompanyName;

  @NonNull
  public final TextView textViewContactsInformation;

  /** E-mail для обратной связи. */
  @NonNull
  public final TextView textViewEmail;

  private ActivityContactsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutButtonBack, @NonNull LinearLayout linearLayoutMainRoot,
      @NonNull TextView textViewCompanyName, @NonNull TextView textViewContactsInformation,
      @NonNull TextView textViewEmail) {
    this.rootView = rootView;
    this.linearLayoutButtonBack = linearLayoutButtonBack;
    this.linearLayoutMainRoot = linearLayoutMainRoot;
    this.textViewCompanyName = textViewCompanyName;
    this.textViewContactsInformation = textViewContactsInformation;
    this.textViewEmail = textViewEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given, it only supplies layout params.
    // Attaching happens separately below, so root stays the layout's own top view rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so when the block is left early it names the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.linear_layout_button_back;
      LinearLayout linearLayoutButtonBack = rootView.findViewById(id);
      if (linearLayoutButtonBack == null) {
        break missingId;
      }

      // This is not a lookup: the field is the root itself, cast to LinearLayout. A root of
      // another type throws ClassCastException here, after the back-button lookup has succeeded.
      LinearLayout linearLayoutMainRoot = (LinearLayout) rootView;

      id = R.id.textViewCompanyName;
      TextView textViewCompanyName = rootView.findViewById(id);
      if (textViewCompanyName == null) {
        break missingId;
      }

      id = R.id.textViewContactsInformation;
      TextView textViewContactsInformation = rootView.findViewById(id);
      if (textViewContactsInformation == null) {
        break missingId;
      }

      id = R.id.textViewEmail;
      TextView textViewEmail = rootView.findViewById(id);
      if (textViewEmail == null) {
        break missingId;
      }

      return new ActivityContactsBinding((LinearLayout) rootView, linearLayoutButtonBack,
          linearLayoutMainRoot, textViewCompanyName, textViewContactsInformation, textViewEmail);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // names the absent view. Lookups run in field order and stop at the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
