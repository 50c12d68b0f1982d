/*
 * Inflates or wraps the purchase_item layout, a LinearLayout root with one Button exposed as
 * buttonPurchase. Both inflate overloads pass the new view to bind, which finds the button by id
 * and wraps both, or throws naming button_purchase when it is absent.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class PurchaseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonPurchase;

  private PurchaseItemBinding(@NonNull LinearLayout rootView, @NonNull Button buttonPurchase) {
    this.rootView = rootView;
    this.buttonPurchase = buttonPurchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.button_purchase;
      Button buttonPurchase = rootView.findViewById(id);
      if (buttonPurchase == null) {
        break missingId;
      }

      // Only the root is cast; a root that is not a LinearLayout fails here with
      // ClassCastException even if it contains the button.
      return new PurchaseItemBinding((LinearLayout) rootView, buttonPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
