/*
 * Inflates or wraps the programm_items_layout layout, whose RelativeLayout root holds a single
 * RecyclerView exposed as recyclerViewTvProgram. Either inflate overload hands the inflated view
 * to bind, which locates the RecyclerView by id and builds the binding, or throws naming that id.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class ProgrammItemsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewTvProgram;

  private ProgrammItemsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewTvProgram) {
    this.rootView = rootView;
    this.recyclerViewTvProgram = recyclerViewTvProgram;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgrammItemsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML have no container to be resolved
    // against, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgrammItemsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.programm_items_layout, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgrammItemsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.recycler_view_tv_program;
      RecyclerView recyclerViewTvProgram = rootView.findViewById(id);
      if (recyclerViewTvProgram == null) {
        break missingId;
      }

      // The view passed to bind must itself be the RelativeLayout root; a different view type
      // fails this cast even if it contains the RecyclerView.
      return new ProgrammItemsLayoutBinding((RelativeLayout) rootView, recyclerViewTvProgram);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
