/*
 * Reacts to the billing connection result for AboutProActivity. Nothing is queried unless the
 * activity is alive and the app is visible; otherwise only updateUi runs, as it also does on
 * disconnection. A failed setup calls loadPaymentDialogFlag, and a successful one starts an
 * asynchronous query for a single in-app product.
 */
package app.ui.listeners;

import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.MainApplication;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Once the billing client has connected, queries the details of the lifetime pro product and hands
 * the result to DataCallbackAdapter.handlePurchases.
 */
public final class ProBillingListener implements BillingClientStateListener {
    public final AboutProActivity activity;

    public ProBillingListener(AboutProActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        int responseCode = result.getResponseCode();

        if (!activity.isFinishing() && !activity.isDestroyed() && MainApplication.isVisible()) {
            // Response code 0 is the billing library's OK code.
            if (result.getResponseCode() == 0) {
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                productBuilder.setProductId("air.strelkahudfree.pro.lifetime.ru");
                productBuilder.setProductType("inapp");
                QueryProductDetailsParams.Product product = productBuilder.build();

                QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                paramsBuilder.setProductList(Collections.singletonList(product));
                QueryProductDetailsParams params = paramsBuilder.build();

                // Without a client the query cannot run, so the UI is refreshed and TaggedRunnable
                // kind 0 is posted to the UI thread.
                if (activity.billingClient == null) {
                    activity.updateUi();
                    activity.runOnUiThread(new TaggedRunnable(0, activity));
                    return;
                }

                BillingClient billingClient = activity.billingClient;
                DataCallbackAdapter listener = new DataCallbackAdapter(activity);

                // The callback ignores the result code and copies the returned list into a new
                // ArrayList before passing it on.
                billingClient.queryProductDetailsAsync(params, (detailsResult, list) -> listener.handlePurchases(new ArrayList<>(list)));

            } else {
                activity.loadPaymentDialogFlag();
            }

        } else {
            activity.updateUi();
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        activity.updateUi();
    }
}
