// Stand-in for Play Billing's Purchase: nothing is bought here, so none exists.
package com.android.billingclient.api;

public final class Purchase {

    private Purchase() {
    }
}
