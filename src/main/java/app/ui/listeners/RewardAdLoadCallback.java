/*
 * Second step of the rewarded-ad flow started by ButtonClickHandler kind 1. Once the ads SDK
 * reports that initialisation is done, it builds a default ad request, loads the rewarded ad for
 * the configured unit, and hands the outcome to RewardUpdateCallback.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.RewardUpdateActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

/** Callback run by the ads initializer; requests the rewarded ad. */
public final class RewardAdLoadCallback implements OnInitializationCompleteListener {

    public final RewardUpdateActivity activity;

    public RewardAdLoadCallback(RewardUpdateActivity activity) { this.activity = activity; }

    /**
     * The initialisation status is not inspected, so loading is attempted whatever the SDK
     * reports.
     */
    @Override public void onInitializationComplete(InitializationStatus status) {
        RewardUpdateActivity act = activity;
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest request = requestBuilder.build();
        String adUnitId = act.getString(R.string.admob_rewarded_ad_code);
        RewardedAd.load(act, adUnitId, request, new RewardUpdateCallback(act));
    }
}
