/*
 * Inflates or wraps the purchase_dialog layout, keeping its LinearLayout root plus a RecyclerView
 * and two text views as final public fields. The two inflate overloads differ only in whether a
 * parent is used. Both finish in bind, which checks the three ids in order and either constructs
 * the binding or throws naming the first one absent. Nothing in the class changes after
 * construction.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class PurchaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewPurchase;

  @NonNull
  public final TextView textViewPurchasePolicy;

  @NonNull
  public final TextView textViewPurchasePrivacy;

  private PurchaseDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewPurchase, @NonNull TextView textViewPurchasePolicy,
      @NonNull TextView textViewPurchasePrivacy) {
    this.rootView = rootView;
    this.recyclerViewPurchase = recyclerViewPurchase;
    this.textViewPurchasePolicy = textViewPurchasePolicy;
    this.textViewPurchasePrivacy = textViewPurchasePrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the parent's layout
    // parameters on the root while leaving attachment as an explicit step; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id, which is then reported.
    int id;
    // If recycler_view_purchase is present but both text views are missing, the message names
    // text_view_purchase_policy, the first lookup that fails.
    missingId: {
      id = R.id.recycler_view_purchase;
      RecyclerView recyclerViewPurchase = rootView.findViewById(id);
      if (recyclerViewPurchase == null) {
        break missingId;
      }

      id = R.id.text_view_purchase_policy;
      TextView textViewPurchasePolicy = rootView.findViewById(id);
      if (textViewPurchasePolicy == null) {
        break missingId;
      }

      id = R.id.text_view_purchase_privacy;
      TextView textViewPurchasePrivacy = rootView.findViewById(id);
      if (textViewPurchasePrivacy == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PurchaseDialogBinding((LinearLayout) rootView, recyclerViewPurchase,
          textViewPurchasePolicy, textViewPurchasePrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
