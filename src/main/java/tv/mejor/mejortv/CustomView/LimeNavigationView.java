/*
 * Builds the drawer menu in code, on top of the views the layout already places inside this
 * LinearLayout. initializationMenu inserts the header at index 0 and the rows after it, which
 * pushes the layout's policy and terms links below them. It then wires those links to open their
 * pages in a full-screen WebView dialog. Row taps go to the OnClickItemMenuListener and then close
 * the DrawerLayout passed in. Calling it a second time would add a second header and a second set
 * of rows.
 */
package tv.mejor.mejortv.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import tv.mejor.mejortv.BuildConfig;
import tv.mejor.mejortv.Configuration.ConfigurationApp;
import tv.mejor.mejortv.Interfaces.OnClickItemMenuListener;
import tv.mejor.mejortv.R;
import tv.mejor.mejortv.databinding.DialogWebViewBinding;
import tv.mejor.mejortv.databinding.NavHeaderMainBinding;

/**
 * The side menu: the nav_header_main header, the menu rows, then the policy and terms texts that
 * activity_main places inside this view.
 */
public class LimeNavigationView extends LinearLayout {

    /**
     * Only the XML constructor exists, so the view comes from inflation and has no menu until
     * initializationMenu runs.
     */
    public LimeNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the header and the rows above the texts from the layout. Each row calls its listener
     * method and closes the drawer; the header icon calls onClickByApplicationIcon.
     */
    public void initializationMenu(OnClickItemMenuListener listener, DrawerLayout drawerLayout) {
        // attachToRoot is false, so the header gets this view's layout params but is added only by
        // the addView below, at index 0.
        NavHeaderMainBinding header = NavHeaderMainBinding.inflate(LayoutInflater.from(getContext()), this, false);
        header.applicationIcon.setOnClickListener(v -> listener.onClickByApplicationIcon());
        header.versionNameText.setText(getContext().getString(R.string.version_name, BuildConfig.VERSION_NAME));
        addView(header.getRoot(), 0);

        // Positions count from 1, after the header: rate 1, share 2, email 3, settings 4 and
        // contacts 5.
        int position = 1;
        addRow(position++, R.string.menu_rate, listener::openRateDialog, drawerLayout);
        addRow(position++, R.string.menu_share, listener::openShareDialog, drawerLayout);
        addRow(position++, R.string.menu_email, listener::openEmailDialog, drawerLayout);
        addRow(position++, R.string.menu_settings, listener::openSettingsActivity, drawerLayout);
        if (ConfigurationApp.isItemContactsNeed) {
            // position is not incremented here because contacts is the last row.
            addRow(position, R.string.menu_contacts, listener::openContactsActivity, drawerLayout);
        }

        // Both ids must be among the layout's children, or findViewById returns null and this line
        // throws a NullPointerException.
        findViewById(R.id.textViewPersonalPolicy).setOnClickListener(v -> openPage(R.string.privacy_policy_url));
        findViewById(R.id.textViewTermOfUse).setOnClickListener(v -> openPage(R.string.terms_of_use_url));
    }

    private void addRow(int position, int textId, Runnable action, DrawerLayout drawerLayout) {
        // 16 dp converted to pixels for the screen density; at density 2.0 this is 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        TextView row = new TextView(getContext());
        row.setText(textId);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(v -> {
            // The action runs before the drawer starts to close.
            action.run();
            drawerLayout.closeDrawer(Gravity.START);
        });
        // Full-width params, so the whole row can be tapped whatever default this LinearLayout
        // would give.
        addView(row, position, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the page in dialog_web_view; webviewLoading stays visible until the page has loaded.
     */
    private void openPage(int urlId) {
        Dialog dialog = new Dialog(getContext());
        DialogWebViewBinding binding = DialogWebViewBinding.inflate(LayoutInflater.from(getContext()));
        // A WebViewClient also keeps links followed inside the page in this WebView instead of
        // handing them to another app.
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.webviewLoading.setVisibility(GONE);
            }
        });
        binding.webview.loadUrl(getContext().getString(urlId));
        // requestWindowFeature must come before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.show();
        // Set after show, so the dialog fills the screen instead of wrapping its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
