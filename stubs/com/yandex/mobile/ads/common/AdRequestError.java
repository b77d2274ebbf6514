// Stand-in for the Yandex Mobile Ads SDK's AdRequestError: the code of a failed load (3 = network error).
package com.yandex.mobile.ads.common;

public final class AdRequestError {

    private final int code;

    public AdRequestError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
