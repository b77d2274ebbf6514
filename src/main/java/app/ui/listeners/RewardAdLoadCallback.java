package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.RewardUpdateActivity;

/** Callback run by the ads initializer; requests the rewarded ad. */
public final class RewardAdLoadCallback implements h3.b_2 {

    public final RewardUpdateActivity activity;

    public RewardAdLoadCallback(RewardUpdateActivity activity) { this.activity = activity; }

    @Override public void a() {
        RewardUpdateActivity act = activity;
        d3.e_2.a_2 requestBuilder = new d3.e_2.a_2();
        d3.e_2 request = new d3.e_2(requestBuilder);
        String adUnitId = act.getString(R.string.admob_rewarded_ad_code);
        t3.b_2.b(act, adUnitId, request, new RewardUpdateCallback(act));
    }
}
