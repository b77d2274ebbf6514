// Stand-in for the Yandex Mobile Ads SDK's SliderAd (no registry serves it), as a type the library code left in the app
// casts to; no job reaches it.
package com.yandex.mobile.ads.nativeads;

public interface SliderAd {
}
