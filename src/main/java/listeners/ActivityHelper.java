/*
 * Implements the billing library's purchase callback with an empty body, so whatever result and
 * purchase list arrive, null included, are dropped without any effect.
 */
package listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The purchases listener that AboutProActivity hands to its billing client. The app starts no
 * billing flow, so no purchase reaches it and it changes nothing.
 */
public final class ActivityHelper implements PurchasesUpdatedListener {

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
    }
}
