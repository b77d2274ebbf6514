package app.ui.listeners;

import air.StrelkaSD.AboutProActivity;

import java.util.ArrayList;

public final class DataCallbackAdapter {
    public final Object target;

    public final void handlePurchases(ArrayList arrayList) {
        AboutProActivity aboutProActivity = (AboutProActivity) this.target;

        int REQUEST_NONE = AboutProActivity.REQUEST_NONE;

        if (arrayList.size() > 0) {
            com.android.billingclient.api.e_2 productDetails = (com.android.billingclient.api.e_2) arrayList.get(0);

            com.android.billingclient.api.e_2.a_2 offerDetails = null;

            if (productDetails.h != null && !productDetails.h.isEmpty()) {
                offerDetails = (com.android.billingclient.api.e_2.a_2) productDetails.h.get(0);
            }

            if (offerDetails != null) {
                com.android.billingclient.api.e_2.a_2 offerDetails2 = null;

                if (productDetails.h != null && !productDetails.h.isEmpty()) {
                    offerDetails2 = (com.android.billingclient.api.e_2.a_2) productDetails.h.get(0);
                }

                if (offerDetails2.a.equalsIgnoreCase("RUB")) {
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
