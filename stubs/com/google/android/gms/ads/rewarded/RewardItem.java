// Stand-in for Google Mobile Ads' RewardItem: the app reads nothing from it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
