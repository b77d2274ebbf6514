// Stand-in for a Yandex Mobile Ads SDK internal value passed to ft0's factory (minified name).
package com.yandex.mobile.ads.impl;

public final class gr0 {
}
