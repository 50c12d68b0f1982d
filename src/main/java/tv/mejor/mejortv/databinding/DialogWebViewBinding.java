/*
 * Binds the dialog_web_view layout, a LinearLayout root holding a WebView and a ProgressBar, and
 * exposes both as final fields. inflate creates the tree and always goes through bind. bind checks
 * the WebView first and the progress bar second, so when both are missing only webview is named in
 * the thrown NullPointerException.
 */
package tv.mejor.mejortv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.mejor.mejortv.R;

public final class DialogWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webview;

  @NonNull
  public final ProgressBar webviewLoading;

  private DialogWebViewBinding(@NonNull LinearLayout rootView, @NonNull WebView webview,
      @NonNull ProgressBar webviewLoading) {
    this.rootView = rootView;
    this.webview = webview;
    this.webviewLoading = webviewLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the caller must pass a non-null parent, since the root is added to
    // it by addView after inflation.
    View root = inflater.inflate(R.layout.dialog_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webviewLoading;
      ProgressBar webviewLoading = rootView.findViewById(id);
      if (webviewLoading == null) {
        break missingId;
      }

      return new DialogWebViewBinding((LinearLayout) rootView, webview, webviewLoading);
    }
    // getResourceName turns the int id into its full resource name, so the message shows the
    // layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
