/*
 * Decides which image slots a native ad template shows, based on the ad's favicon, icon, main
 * image, media and a type code. The constructor copies these once, and each boolean query reads
 * them, often through the others. Media being present (e) rules out every main-image case. The
 * icon shows (c) when the type code is 2 or there is no small image (f). The favicon shows (b)
 * only when the icon does not and no small image is present.
 */
package com.yandex.mobile.ads.nativeads.template;

import com.yandex.mobile.ads.impl.zk0;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdMedia;
import com.yandex.mobile.ads.nativeads.NativeAdType;

public final class d_2 {

    private final int e;

    private final NativeAdImage a;

    private final NativeAdImage b;

    private final NativeAdImage c;

    private final NativeAdMedia d;

    public d_2(NativeAdAssets nativeAdAssets, NativeAdType nativeAdType) {
        this.a = nativeAdAssets.getFavicon();
        this.b = nativeAdAssets.getIcon();
        this.c = nativeAdAssets.getImage();
        this.d = nativeAdAssets.getMedia();
        // Type code from zk0.a. A value of 2 lets the icon show beside any image and stops f()
        // from reporting a small image.
        this.e = zk0.a(nativeAdType);
    }

    public static boolean a(NativeAdImage nativeAdImage) {
        // Image kinds "large" and "wide" count as big. Any other kind, null included, counts as
        // small. The image itself must not be null.
        return "large".equals(nativeAdImage.a()) || "wide".equals(nativeAdImage.a());
    }

    public final boolean a() {
        if (!e()) {
            NativeAdImage nativeAdImage = this.c;
            // A "fill" image counts only when there is no media.
            if (nativeAdImage != null && "fill".equals(nativeAdImage.a())) {
                return true;
            }
        }
        return false;
    }

    public final boolean b() {
        boolean noSmallImage;
        if (e()) {
            noSmallImage = true;
        } else {
            NativeAdImage nativeAdImage = this.c;
            // A missing main image counts the same as a big one, so the favicon can still show.
            noSmallImage = nativeAdImage == null || a(nativeAdImage);
        }
        return !c() && this.a != null && noSmallImage;
    }

    public final boolean c() {
        return this.b != null && (2 == this.e || !f());
    }

    public final boolean d() {
        if (!e()) {
            NativeAdImage nativeAdImage = this.c;
            if (nativeAdImage != null && a(nativeAdImage)) {
                return true;
            }
        }
        return false;
    }

    public final boolean e() {
        return this.d != null;
    }

    public final boolean f() {
        boolean smallImage = false;
        if (!e()) {
            NativeAdImage nativeAdImage = this.c;
            if (nativeAdImage != null && !a(nativeAdImage) && 2 != this.e) {
                smallImage = true;
            }
        }
        return smallImage;
    }
}
