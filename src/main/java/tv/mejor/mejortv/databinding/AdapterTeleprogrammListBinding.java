/*
 * Binds one row of the program list layout: a state image, the program time, its title and a hint,
 * under a LinearLayout root. Calling inflate with a parent and false lets a row take layout params
 * from its list without being added to it. Bind finds each child by id in field order and stops at
 * the first missing one with a NullPointerException that names it. The root itself also fills
 * linearLayoutTvProgramRoot.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class AdapterTeleprogrammListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** Отображение статуса самой программы. */
  @NonNull
  public final ImageView imageViewStateProgram;

  /** Самый главный ViewGroup. */
  @NonNull
  public final LinearLayout linearLayoutTvProgramRoot;

  /** Подсказка. */
  @NonNull
  public final TextView textViewTextHint;

  /** Само название програмы. */
  @NonNull
  public final TextView textViewTextProgram;

  /** Время программы. */
  @NonNull
  public final TextView textViewTimeProgram;

  private AdapterTeleprogrammListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewStateProgram,
      @NonNull LinearLayout linearLayoutTvProgramRoot, @NonNull TextView textViewTextHint,
      @NonNull TextView textViewTextProgram, @NonNull TextView textViewTimeProgram) {
    this.rootView = rootView;
    this.imageViewStateProgram = imageViewStateProgram;
    this.linearLayoutTvProgramRoot = linearLayoutTvProgramRoot;
    this.textViewTextHint = textViewTextHint;
    this.textViewTextProgram = textViewTextProgram;
    this.textViewTimeProgram = textViewTimeProgram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTeleprogrammListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTeleprogrammListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. It is added to parent below only when
    // attachToParent is true, and parent must then not be null.
    View root = inflater.inflate(R.layout.adapter_teleprogramm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTeleprogrammListBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup for the error message below.
    int id;
    missingId: {
      id = R.id.image_view_state_program;
      ImageView imageViewStateProgram = rootView.findViewById(id);
      if (imageViewStateProgram == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this field and getRoot return the same
      // object. A root of another type throws ClassCastException here.
      LinearLayout linearLayoutTvProgramRoot = (LinearLayout) rootView;

      id = R.id.text_view_text_hint;
      TextView textViewTextHint = rootView.findViewById(id);
      if (textViewTextHint == null) {
        break missingId;
      }

      id = R.id.text_view_text_program;
      TextView textViewTextProgram = rootView.findViewById(id);
      if (textViewTextProgram == null) {
        break missingId;
      }

      id = R.id.text_view_time_program;
      TextView textViewTimeProgram = rootView.findViewById(id);
      if (textViewTimeProgram == null) {
        break missingId;
      }

      return new AdapterTeleprogrammListBinding((LinearLayout) rootView, imageViewStateProgram,
          linearLayoutTvProgramRoot, textViewTextHint, textViewTextProgram, textViewTimeProgram);
    }
    // Turns the failing id into its resource name, for example package:id/text_view_text_hint if
    // the hint is absent while the image exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
