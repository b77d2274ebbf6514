// Stand-in for a Yandex Mobile Ads SDK internal owner of ft0 objects (minified name).
package com.yandex.mobile.ads.impl;

public final class yt {
}
