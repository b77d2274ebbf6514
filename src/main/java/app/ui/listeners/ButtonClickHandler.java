package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.RewardUpdateActivity;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.Views.OnboardResetSheet;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.ck;
import com.google.android.gms.internal.ads.ct;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.o10;
import com.google.android.gms.internal.ads.u10;

/** View.OnClickListener that fires a single activity/view action, chosen by kind. */
public final class ButtonClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ButtonClickHandler(int kind, Object target) {
        this.kind = kind; this.target = target;
    }

    @Override public void onClick(View v) {
        switch (kind) {
            case 0: { AboutProActivity act = (AboutProActivity) target;
                act.runOnUiThread(new RunnableTask(0, act));
                if (act.billingClient == null) {
                    PurchasesUpdateListener fr = act.helper;
                    if (fr == null) { throw new IllegalArgumentException("Please provide a valid listener for purchases updates."); }
                    act.billingClient = new com.android.billingclient.api.b_2(act, fr);
                }
                act.billingClient.e(new ProBillingListener(act));
                return; }
            case 1: { RewardUpdateActivity act = (RewardUpdateActivity) target;

                act.updateButton.setText(R.string.btn_preparing_for_update);
                act.updateButton.setEnabled(false);

                // Initialize the ads SDK; the callback then requests the rewarded ad
                RewardAdLoadCallback adCallback = new RewardAdLoadCallback(act);
                j3.n2_2 initializer = j3.n2_2.c();
                synchronized (initializer.a) {
                    if (initializer.c) {
                        initializer.b.add(adCallback);
                        return;
                    }
                    if (initializer.d) {
                        initializer.b();
                        adCallback.a();
                        return;
                    }
                    initializer.c = true;
                    initializer.b.add(adCallback);
                }
                synchronized (initializer.e) {
                    try {
                        initializer.a(act);
                        initializer.f.W0(new j3.m2_2(initializer));
                        initializer.f.y2(new ct());
                    } catch (RemoteException e) {
                        com.android.billingclient.api.v_2 ignored = u10.a;
                    }
                    ck.a(act);
                    if ((Boolean) ll.a.d() && (Boolean) j3.r_2.d.c.a(ck.w9)) {
                        u10.b("Initializing on bg thread");
                        o10.a.execute(new com.android.billingclient.api.c0_2(initializer, act));
                    } else if ((Boolean) ll.b.d() && (Boolean) j3.r_2.d.c.a(ck.w9)) {
                        o10.b.execute(new com.android.billingclient.api.d0_2(initializer, act));
                    } else {
                        u10.b("Initializing on calling thread");
                        initializer.e(act);
                    }
                }
                return; }
            case 2: { SettingsActivity act = (SettingsActivity) target;

                act.startActivity(new Intent(act, SettingsAlertsActivity.class)); return; }
            case 3: { SettingsAlertsActivity act = (SettingsAlertsActivity) target;
                act.helper.queueAlert(1, 3, 40, act.settings.getSpeakDistance() ? 700 : 0, false, act.settings.getRelativeVolume(), act.settings.getSoundChannel(), act.settings.isRequestAudioFocus());
                return; }
            default: { OnboardResetSheet sheet = (OnboardResetSheet) target;

                sheet.statistics.reset();
                sheet.onResetClicked();
                sheet.refreshViews(); return; }
        }
    }
}
