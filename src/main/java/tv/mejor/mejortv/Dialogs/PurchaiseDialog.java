/*
 * Lists subscription buttons, one per SKU, taken from billingClass or else from the three
 * ConfigurationApp SKU ids. Each button's text comes from itemText, which reads the store's
 * ProductDetails when billingClass has them. A tap hands the SKU to the PurchaiseInterface. Two
 * links open the purchase and privacy policy pages in whatever app handles a VIEW intent.
 */
package tv.mejor.mejortv.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;

import java.util.Arrays;
import java.util.List;

import tv.mejor.mejortv.Billing.BillingClass;
import tv.mejor.mejortv.Configuration.ConfigurationApp;
import tv.mejor.mejortv.R;
import tv.mejor.mejortv.databinding.PurchaseDialogBinding;
import tv.mejor.mejortv.databinding.PurchaseItemBinding;

/**
 * One button per SKU with the store's title and price, or the SKU id when the store gave none
 * (always so without billingClass). A tap closes the dialog and hands the SKU to the listener.
 */
public class PurchaiseDialog {

    public interface PurchaiseInterface {
        void onPurchaiseClick(String productId);
    }

    private Activity activity;
    private BillingClass billingClass;
    private PurchaiseInterface purchaiseInterface;

    public PurchaiseDialog(Activity activity, BillingClass billingClass) {
        this.activity = activity;
        this.billingClass = billingClass;
    }

    /** Read at the tap, so it may be set after the dialog opened. */
    public void setPurchaiseInterface(PurchaiseInterface purchaiseInterface) {
        this.purchaiseInterface = purchaiseInterface;
    }

    public void openPurchaiseDialog() {
        Dialog dialog = new Dialog(activity);
        PurchaseDialogBinding binding = PurchaseDialogBinding.inflate(activity.getLayoutInflater());
        // The fallback order is month, three months, half year, which is also the order of the
        // buttons.
        List<String> skuList = billingClass != null ? billingClass.getSkuList()
                : Arrays.asList(ConfigurationApp.skuIdMonth, ConfigurationApp.skuIdThreeMonth, ConfigurationApp.skuIdHalfYear);
        binding.recyclerViewPurchase.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerViewPurchase.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
                return new RecyclerView.ViewHolder(PurchaseItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String sku = skuList.get(position);
                PurchaseItemBinding item = PurchaseItemBinding.bind(holder.itemView);
                item.buttonPurchase.setText(itemText(sku));
                item.buttonPurchase.setOnClickListener(v -> {
                    // Dismissing first means the dialog closes even when no listener is set; in
                    // that case the tap does nothing else.
                    dialog.dismiss();
                    if (purchaiseInterface != null)
                        purchaiseInterface.onPurchaiseClick(sku);
                });
            }

            @Override
            public int getItemCount() {
                return skuList.size();
            }
        });
        // Both links go through openPage, which only logs a missing viewer app.
        binding.textViewPurchasePolicy.setOnClickListener(v -> openPage(R.string.purchase_policy_url));
        binding.textViewPurchasePrivacy.setOnClickListener(v -> openPage(R.string.privacy_policy_url));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }

    /** Title and the recurring price (the last pricing phase of the first offer). */
    private String itemText(String sku) {
        // Falls back step by step: no details gives the SKU id, no offers gives the title alone,
        // and an empty phase list also gives the title.
        ProductDetails details = billingClass != null ? billingClass.getProductDetails(sku) : null;
        if (details == null)
            return sku;
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty())
            return details.getTitle();
        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
        // With phases [trial at zero, then monthly], the text is the title, a dash and the monthly
        // formatted price as the store sends it, e.g. "Title — $4.99".
        return phases.isEmpty() ? details.getTitle() : details.getTitle() + " — " + phases.get(phases.size() - 1).getFormattedPrice();
    }

    private void openPage(int urlResId) {
        try {
            // A URL that no app can view throws ActivityNotFoundException, which is only logged;
            // the dialog stays as it is.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlResId))));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
