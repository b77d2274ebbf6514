package app.ui.listeners;

import air.StrelkaSD.AboutProActivity;

import java.util.ArrayList;

public final class DataCallbackAdapter {
    public final Object target;

    public final void handlePurchases(ArrayList arrayList) {
        AboutProActivity aboutProActivity = (AboutProActivity) this.target;

        int REQUEST_NONE = AboutProActivity.REQUEST_NONE;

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

        aboutProActivity.updateUi();

        aboutProActivity.runOnUiThread(new TaggedRunnable(0, aboutProActivity));
    }

    public DataCallbackAdapter(Object obj) {
        this.target = obj;
    }
}
