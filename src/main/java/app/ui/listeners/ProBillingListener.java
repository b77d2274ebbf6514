package app.ui.listeners;

import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.API.LogoutResponseHandler;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Once the billing client has connected, queries the details of the lifetime pro product and hands
 * the result to ProductDetailsListener.
 */
public final class ProBillingListener implements BillingClientStateListener {
    public final AboutProActivity activity;

    public ProBillingListener(AboutProActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        int responseCode = result.a;

        // Nothing is queried while the activity is finishing or destroyed, or while the app is not
        // visible; only the UI is refreshed.
        if (!activity.isFinishing() && !activity.isDestroyed() && MainApplication.isVisible()) {
            // Response code 0 means setup succeeded; any other code goes to loadPaymentDialogFlag.
            if (result.a == 0) {
                QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
                productBuilder.a = "air.strelkahudfree.pro.lifetime.ru";
                productBuilder.b = "inapp";
                QueryProductDetailsParams.Product product = new QueryProductDetailsParams.Product(productBuilder);

                e6.c_2.a_2 listFactory = e6.c_2.c;
                Object[] products = {product};

                // The product list holds exactly one element, and every element must be non-null.
                for (int index = 0; index < 1; index += 1) {

                    if (products[index] == null) {
                        throw new NullPointerException(new StringBuilder(20).append("at index ").append(index).toString());
                    }
                }

                e6.d_2 productList = new e6.d_2<>(1, products);
                QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();

                if (productList.isEmpty()) {

                    throw new IllegalArgumentException("Product list cannot be empty.");
                }

                HashSet set = new HashSet();
                e6.a_2 productIterator = productList.listIterator(0);

                while (productIterator.hasNext()) {
                    QueryProductDetailsParams.Product item = (QueryProductDetailsParams.Product) productIterator.next();

                    // play_pass_subs is left out of the same-type check. Here the one product is
                    // "inapp", so the set ends up with one type.
                    if (!"play_pass_subs".equals(item.b)) {
                        set.add(item.b);
                    }
                }

                if (set.size() > 1) {

                    throw new IllegalArgumentException("All products should be of the same product type.");
                }

                paramsBuilder.a = com.google.android.gms.internal.play_billing.e_2.r(productList);
                QueryProductDetailsParams params = new QueryProductDetailsParams(paramsBuilder);

                if (activity.billingClient == null) {
                    activity.updateUi();
                    activity.runOnUiThread(new ActivityTaskRunnable(0, activity));
                }

                com.android.billingclient.api.b_2 billingClient = activity.billingClient;
                ProductDetailsListener listener = new ProductDetailsListener(activity);
                ArrayList list;

                // In both fallback branches an empty list reaches the listener, so the UI still
                // receives a result.
                if (!billingClient.b()) {
                    billingClient.f.a(LogoutResponseHandler.createLogEvent(2, 7, com.android.billingclient.api.r_2.i));
                    list = new ArrayList<>();

                } else if (!billingClient.m) {
                    int playBillingVersion = com.google.android.gms.internal.play_billing.p_2.a;
                    billingClient.f.a(LogoutResponseHandler.createLogEvent(20, 7, com.android.billingclient.api.r_2.l));
                    list = new ArrayList<>();

                } else {
                    // A non-null return means the query was scheduled and the listener will be
                    // called from it. Otherwise an empty list is delivered below.
                    if (billingClient.i(new com.android.billingclient.api.e0(billingClient, params, listener),
                            new com.android.billingclient.api.g0(0, billingClient, listener), billingClient.f()) != null) {
                        return;
                    }

                    BillingResult result2 = billingClient.g();
                    billingClient.f.a(LogoutResponseHandler.createLogEvent(25, 7, result2));
                    list = new ArrayList<>();
                }

                listener.b(list);

            } else {
                activity.loadPaymentDialogFlag();
            }

        } else {
            activity.updateUi();
        }
    }

    /**
     * A lost billing connection only refreshes the UI.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        activity.updateUi();
    }
}
