/*
 * Inflates or wraps the text_view_quality layout, whose root is itself a TextView, so the binding
 * holds no child views and getRoot is its only access point. Both inflate overloads pass the
 * inflated view straight to bind, which casts and wraps it.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class TextViewQualityBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TextViewQualityBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_view_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewQualityBinding bind(@NonNull View rootView) {
    // This binding checks for null itself, since it has no findViewById call that would fail first.
    if (rootView == null) {
      // The @NonNull annotation is not enforced at runtime, so a null argument is reported here by
      // parameter name.
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView fails this cast with ClassCastException.
    return new TextViewQualityBinding((TextView) rootView);
  }
}
