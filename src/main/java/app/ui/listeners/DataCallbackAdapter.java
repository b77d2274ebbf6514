/*
 * Another multi-interface adapter over a single target object. Each entry point casts target to
 * its own type and serves one caller: a cursor reader, a product-price check for the Pro screen, a
 * latch release, a variable lookup and a forwarding hook. Calling an entry point that does not
 * match the target fails with ClassCastException.
 */
package app.ui.listeners;

import air.StrelkaSD.AboutProActivity;

import android.database.Cursor;

import com.yandex.mobile.ads.impl.bx0;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class DataCallbackAdapter implements y2.y_2.a_2, g5.a_2, n9.n, bx0.b_2 {
    public final Object target;

    @Override
    public final Object apply(Object obj) {
        y2.y_2 messageQueue = (y2.y_2) this.target;
        Cursor cursor = (Cursor) obj;

        o2.b_2 ignored = y2.y_2.g;

        // Walks the rows from the cursor's current position, passing column 0 as an int and column
        // 1 as a string to d with MESSAGE_TOO_OLD for each row; an empty cursor makes no calls.
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);

            String string = cursor.getString(1);

            messageQueue.d(i, u2.c_2.a_2.MESSAGE_TOO_OLD, string);
        }

        return null;
    }

    public final void handlePurchases(ArrayList arrayList) {
        AboutProActivity aboutProActivity = (AboutProActivity) this.target;

        // Only the first product is checked: a one-time offer priced in RUB, in any letter case so
        // "rub" also matches, opens the payment dialog and returns early.
        if (arrayList.size() > 0) {
            com.android.billingclient.api.ProductDetails productDetails = (com.android.billingclient.api.ProductDetails) arrayList.get(0);

            com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails offerDetails = null;

            if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                offerDetails = productDetails.getOneTimePurchaseOfferDetails();
            }

            if (offerDetails != null) {
                com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails offerDetails2 = null;

                if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                    offerDetails2 = productDetails.getOneTimePurchaseOfferDetails();
                }

                if (offerDetails2.getPriceCurrencyCode().equalsIgnoreCase("RUB")) {
                    aboutProActivity.loadPaymentDialogFlag();

                    return;
                }
            }
        }

        // Reached for an empty list, for a product without a one-time offer, or for another
        // currency such as USD.
        aboutProActivity.updateUi();

        aboutProActivity.runOnUiThread(new TaggedRunnable(0, aboutProActivity));
    }

    @Override
    public final Object f(g5.i_2 task) {
        ((CountDownLatch) this.target).countDown();

        return null;
    }

    @Override
    public final Object get(String str) {
        Object value;
        m8.j_2 controller = (m8.j_2) this.target;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "$variableController");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "variableName");

        m9.d_2 variable = controller.b(str);

        // An unknown name gives null rather than an error, unlike the lookup in
        // VariableCallbackAdapter.
        if (variable == null) {
            value = null;
        } else {
            value = variable.b();
        }

        return value;
    }

    public DataCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void a(bx0 requester, int i) {
        // Forwards the requester and the code to the static b, with target as the first argument.
        com.yandex.mobile.ads.exo.offline.c_2.b((com.yandex.mobile.ads.exo.offline.c_2) this.target, requester, i);
    }
}
