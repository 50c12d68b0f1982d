/*
 * Binds the estimate_dialog layout, a LinearLayout root with cancel and send buttons and five star
 * ImageViews, and exposes each as a final field. inflate produces the tree and passes it to bind.
 * bind resolves the seven ids one after another and either returns a binding holding all of them
 * or throws a NullPointerException naming the first id it could not find. The button ids match
 * those of the estimate_dialog_bad layout, but each binding searches only its own root.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class EstimateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEstimateCancel;

  @NonNull
  public final Button buttonEstimateSend;

  /**
   * The star fields are declared and passed in name order (five, four, one, three, two), not
   * numeric order, so match them by name rather than by position.
   */
  @NonNull
  public final ImageView imageViewStarFive;

  @NonNull
  public final ImageView imageViewStarFour;

  @NonNull
  public final ImageView imageViewStarOne;

  @NonNull
  public final ImageView imageViewStarThree;

  @NonNull
  public final ImageView imageViewStarTwo;

  private EstimateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonEstimateCancel, @NonNull Button buttonEstimateSend,
      @NonNull ImageView imageViewStarFive, @NonNull ImageView imageViewStarFour,
      @NonNull ImageView imageViewStarOne, @NonNull ImageView imageViewStarThree,
      @NonNull ImageView imageViewStarTwo) {
    this.rootView = rootView;
    this.buttonEstimateCancel = buttonEstimateCancel;
    this.buttonEstimateSend = buttonEstimateSend;
    this.imageViewStarFive = imageViewStarFive;
    this.imageViewStarFour = imageViewStarFour;
    this.imageViewStarOne = imageViewStarOne;
    this.imageViewStarThree = imageViewStarThree;
    this.imageViewStarTwo = imageViewStarTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EstimateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstimateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used only for layout params during inflation. Attaching happens
    // through addView, so the same root reaches bind either way.
    View root = inflater.inflate(R.layout.estimate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstimateDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.button_estimate_cancel;
      Button buttonEstimateCancel = rootView.findViewById(id);
      if (buttonEstimateCancel == null) {
        break missingId;
      }

      id = R.id.button_estimate_send;
      Button buttonEstimateSend = rootView.findViewById(id);
      if (buttonEstimateSend == null) {
        break missingId;
      }

      // Stars are checked in the same name order as the fields. For example, with both buttons
      // present but star one and star two missing, the block exits at image_view_star_one and the
      // message names that id.
      id = R.id.image_view_star_five;
      ImageView imageViewStarFive = rootView.findViewById(id);
      if (imageViewStarFive == null) {
        break missingId;
      }

      id = R.id.image_view_star_four;
      ImageView imageViewStarFour = rootView.findViewById(id);
      if (imageViewStarFour == null) {
        break missingId;
      }

      id = R.id.image_view_star_one;
      ImageView imageViewStarOne = rootView.findViewById(id);
      if (imageViewStarOne == null) {
        break missingId;
      }

      id = R.id.image_view_star_three;
      ImageView imageViewStarThree = rootView.findViewById(id);
      if (imageViewStarThree == null) {
        break missingId;
      }

      id = R.id.image_view_star_two;
      ImageView imageViewStarTwo = rootView.findViewById(id);
      if (imageViewStarTwo == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly, since all five stars
      // share the ImageView type and a swap would still compile.
      return new EstimateDialogBinding((LinearLayout) rootView, buttonEstimateCancel,
          buttonEstimateSend, imageViewStarFive, imageViewStarFour, imageViewStarOne,
          imageViewStarThree, imageViewStarTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
