// Stand-in for Play Billing's ProductDetails: a product's one-time offer and its price currency. The
// billing stand-in has no store to list products from, so it makes none.
package com.android.billingclient.api;

public final class ProductDetails {

    private final OneTimePurchaseOfferDetails offer;

    private ProductDetails(OneTimePurchaseOfferDetails offer) {
        this.offer = offer;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {

        private final String priceCurrencyCode;

        private OneTimePurchaseOfferDetails(String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
