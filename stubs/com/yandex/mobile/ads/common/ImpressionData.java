// Stand-in for the Yandex Mobile Ads SDK's ImpressionData: no ad is shown here, so it carries nothing.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
