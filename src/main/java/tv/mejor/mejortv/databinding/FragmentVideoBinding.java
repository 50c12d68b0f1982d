/*
 * Gives typed access to the fragment_video layout: a LinearLayout root that is also exposed as
 * linearLayoutFragmentVideoRoot, and two RelativeLayout containers found by id. inflate builds the
 * tree and passes it to bind. bind casts the root first, then resolves the two containers in order
 * and throws naming the first missing one. An instance is made only after both lookups pass.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutFragmentVideoRoot;

  @NonNull
  public final RelativeLayout relativeLayoutEpg;

  @NonNull
  public final RelativeLayout relativeLayoutFragmentVideo;

  private FragmentVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutFragmentVideoRoot,
      @NonNull RelativeLayout relativeLayoutEpg,
      @NonNull RelativeLayout relativeLayoutFragmentVideo) {
    this.rootView = rootView;
    this.linearLayoutFragmentVideoRoot = linearLayoutFragmentVideoRoot;
    this.relativeLayoutEpg = relativeLayoutEpg;
    this.relativeLayoutFragmentVideo = relativeLayoutFragmentVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; a given parent only
    // supplies layout params, and the attach is done below.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The root serves as this field, and the cast runs before any lookup, so a root of the wrong
      // type throws ClassCastException before an id check can break out.
      LinearLayout linearLayoutFragmentVideoRoot = (LinearLayout) rootView;

      // relative_layout_epg is checked first, so if both containers are missing, its name is the
      // one reported.
      id = R.id.relative_layout_epg;
      RelativeLayout relativeLayoutEpg = rootView.findViewById(id);
      if (relativeLayoutEpg == null) {
        break missingId;
      }

      id = R.id.relative_layout_fragment_video;
      RelativeLayout relativeLayoutFragmentVideo = rootView.findViewById(id);
      if (relativeLayoutFragmentVideo == null) {
        break missingId;
      }

      // The root and linearLayoutFragmentVideoRoot are the same object passed twice.
      return new FragmentVideoBinding((LinearLayout) rootView, linearLayoutFragmentVideoRoot,
          relativeLayoutEpg, relativeLayoutFragmentVideo);
    }
    // Reached only through a break; for example, a missing video container gives a message ending
    // in ":id/relative_layout_fragment_video".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
