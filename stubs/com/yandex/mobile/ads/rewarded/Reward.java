// Stand-in for the Yandex Mobile Ads SDK's Reward: the app reads nothing from it.
package com.yandex.mobile.ads.rewarded;

public interface Reward {
}
