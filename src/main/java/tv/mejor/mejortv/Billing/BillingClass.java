/*
 * Tracks whether the user holds one of three subscriptions through the Play Billing client.
 * initBilling must run first: it builds the client and, once the connection is set up, loads the
 * details of the three SKUs into productDetailsMap and reads the held purchases. Every read of
 * purchases, including the one after a finished purchase flow, goes through handlePurchases. That
 * method updates isPurchased and calls BillingInterface on the UI thread only when the state
 * flips. launchBilling needs the details to be loaded before it can start a flow.
 */
package tv.mejor.mejortv.Billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subscriptions through Google Play Billing. Ads stay on until the store reports a purchased
 * subscription to one of the three SKUs. BillingInterface hears adsComplete when one appears and
 * adsInstall when it goes.
 */
public class BillingClass {

    public interface BillingInterface {
        void adsInstall();
        void adsComplete();
    }

    private Activity activity;
    private List<String> skuList;
    /**
     * Written in the details callback and read by getProductDetails; the concurrent map keeps
     * these safe across threads.
     */
    private Map<String, ProductDetails> productDetailsMap = new ConcurrentHashMap<>();
    private BillingClient billingClient;
    private BillingInterface billingInterface;
    /**
     * Volatile because it is written in the purchases callback and read by isShowingAds and by the
     * task posted to the UI thread.
     */
    private volatile boolean isPurchased = false;

    public BillingClass(Activity activity, String sku1, String sku2, String sku3) {
        this.activity = activity;
        // The three SKUs are kept in a fixed order, and the list cannot be modified.
        this.skuList = Collections.unmodifiableList(Arrays.asList(sku1, sku2, sku3));
    }

    public void setBillingInterface(BillingInterface billingInterface) {
        this.billingInterface = billingInterface;
    }

    /** Connects, then queries the three subscriptions and the purchases held. */
    public void initBilling() {
        // Pending purchases are allowed, but they are not in the PURCHASED state, so
        // handlePurchases ignores them until they complete.
        billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener((billingResult, purchases) -> {
                    // A finished purchase flow: the held purchases are read again.
                    if (billingResult.getResponseCode() == BillingResponseCode.OK)
                        queryPurchases();
                })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // After a failed setup nothing is queried, so isPurchased stays false and ads stay
                // on.
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    queryProductDetails();
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** True unless a purchase of one of the SKUs is held. */
    public boolean isShowingAds() {
        // Before the first purchases query completes, this is true.
        return !isPurchased;
    }

    public List<String> getSkuList() {
        return skuList;
    }

    /** The store's details of a SKU, or null when the store gave none. */
    public ProductDetails getProductDetails(String productId) {
        return productDetailsMap.get(productId);
    }

    /** Starts the purchase flow with the product's first offer; nothing for a product not queried. */
    public void launchBilling(Activity activity, String productId) {
        ProductDetails productDetails = getProductDetails(productId);
        if (productDetails == null) {
            return;
        }
        // The flow always uses the product's first subscription offer in the order the store
        // returned.
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                .build();
        billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
    }

    private void queryProductDetails() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String sku : skuList) {
            // All three SKUs are asked for as subscriptions in one request.
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku).setProductType(BillingClient.ProductType.SUBS).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, list) -> {
                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                        for (ProductDetails productDetails : list) {
                            // Details are keyed by product id; a SKU the store does not return
                            // gets no entry, so getProductDetails gives null for it.
                            productDetailsMap.put(productDetails.getProductId(), productDetails);
                        }
                    }
                });
    }

    private void queryPurchases() {
        // Only subscriptions are read, so one-time products never affect isPurchased.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingResponseCode.OK)
                        handlePurchases(purchases);
                });
    }

    /**
     * A purchased one of the SKUs turns ads off (and is acknowledged if not yet); none turns them on.
     */
    private void handlePurchases(List<Purchase> purchases) {
        boolean purchased = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && !Collections.disjoint(purchase.getProducts(), skuList)) {
                purchased = true;
                if (!purchase.isAcknowledged()) {
                    // Play refunds purchases that are not acknowledged within three days, so each
                    // unacknowledged one is acknowledged here; the result is not checked.
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken()).build(),
                            result -> {
                            });
                }
            }
        }
        // An unchanged state sends no callback. For example, the first query finding a purchase
        // flips false to true and calls adsComplete; an identical later query returns here.
        if (purchased == isPurchased) {
            return;
        }
        isPurchased = purchased;
        // The callback runs on the UI thread and reads isPurchased when it runs; billingInterface
        // must be set by then.
        activity.runOnUiThread(() -> {
            if (isPurchased)
                billingInterface.adsComplete();
            else
                billingInterface.adsInstall();
        });
    }
}
