/*
 * Decides which text and image elements of a native ad template are shown, based on the ad's
 * assets and a type code. The constructor copies every asset once, and each query is a null test
 * on those copies. b(), g() and i() build on each other. The call-to-action stands alone (b) when
 * the type code is 1 or there is neither a rating nor a review count. g() adds the case of a large
 * or wide image. i() adds such an image only when there is no rating data.
 */
package com.yandex.mobile.ads.nativeads.template;

import com.yandex.mobile.ads.impl.zk0;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdType;

public final class e_2 {

    private final int a;

    private final String b;

    private final NativeAdImage c;

    private final Float d;

    private final String e;
    private final String f;

    private final String g;

    private final String h;

    private final String i;

    private final String j;

    private final String k;

    private final NativeAdImage l;

    private final NativeAdImage m;

    public e_2(NativeAdAssets nativeAdAssets, NativeAdType nativeAdType) {
        this.b = nativeAdAssets.getCallToAction();
        this.c = nativeAdAssets.getImage();
        this.d = nativeAdAssets.getRating();
        this.e = nativeAdAssets.getReviewCount();
        this.f = nativeAdAssets.getWarning();
        this.g = nativeAdAssets.getAge();
        this.h = nativeAdAssets.getSponsored();
        this.i = nativeAdAssets.getTitle();
        this.j = nativeAdAssets.getBody();
        this.k = nativeAdAssets.getDomain();
        this.l = nativeAdAssets.getIcon();
        this.m = nativeAdAssets.getFavicon();
        // Type code from zk0.a. A value of 1 lets b() show the call-to-action even when rating
        // data exists.
        this.a = zk0.a(nativeAdType);
    }

    // True when neither rating nor review count is present
    private boolean e() {
        return this.d == null && this.e == null;
    }

    public final boolean a() {
        // True when at least one of title, body, domain, icon or favicon is present.
        return (this.i == null && this.j == null && this.k == null && this.l == null && this.m == null) ? false : true;
    }

    public final boolean b() {
        return this.b != null && (1 == this.a || e());
    }

    public final boolean c() {
        NativeAdImage nativeAdImage = this.c;
        return nativeAdImage != null && ("large".equals(nativeAdImage.a()) || "wide".equals(this.c.a()));
    }

    public final boolean d() {
        // The age, the sponsored text or any element counted by a() is enough to make this true.
        return (this.g == null && this.h == null && !a()) ? false : true;
    }

    public final boolean f() {
        // True when at least one of call-to-action, rating or review count is present.
        return this.b != null || this.d != null || this.e != null;
    }

    public final boolean g() {
        return this.b != null && (b() || c());
    }

    public final boolean h() {
        return this.f != null;
    }

    public final boolean i() {
        return b() || (c() && e());
    }
}
