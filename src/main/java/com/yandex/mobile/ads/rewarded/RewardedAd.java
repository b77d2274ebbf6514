/*
 * Public entry point for a rewarded ad. It runs a check on each call, queues loading and showing,
 * and forwards the remaining calls to a delegate gx built in the constructor. Every public method
 * first runs t90.a(). loadAd and show hand a task to r90 and do not act directly. The static b and
 * a helpers reach the private load and show steps. destroy releases the checker, the queue and the
 * delegate, in that order.
 */
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import app.ui.listeners.ViewTaskRunnable;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.impl.gx;
import com.yandex.mobile.ads.impl.hw;
import com.yandex.mobile.ads.impl.ny0;
import com.yandex.mobile.ads.impl.o60;
import com.yandex.mobile.ads.impl.ox;
import com.yandex.mobile.ads.impl.r90;
import com.yandex.mobile.ads.impl.t90;

import tasks.LoadAdTask;

public final class RewardedAd extends hw {

    private final r90 b;

    private final t90 a;

    private final gx<RewardedAdEventListener> c;

    public RewardedAd(Context context) {
        super(context);
        this.b = new r90();
        t90 checker = new t90(context);
        this.a = checker;
        // The check also runs once here, before the delegate is created.
        checker.a();
        this.c = new ox<>(new ny0()).a(context);
    }

    private void a(AdRequest adRequest) {
        this.c.a(adRequest);
    }

    public static void b(RewardedAd rewardedAd, AdRequest adRequest) {
        rewardedAd.a(adRequest);
    }

    public static void a(RewardedAd rewardedAd) {
        rewardedAd.a();
    }

    private void a() {
        // Shows the ad only when the delegate reports it as loaded. Otherwise it logs a hint and
        // does nothing else.
        if (this.c.a()) {
            this.c.b();
        } else {
            o60.a("Failed to show not loaded ad. We recommend checking whether the ad was actually loaded. To do this, call the 'isLoaded()' method.", new Object[0]);
        }
    }

    public void destroy() {
        this.a.a();
        this.b.a();
        this.c.c();
    }

    public boolean isLoaded() {
        this.a.a();
        return this.c.a();
    }

    public void loadAd(AdRequest adRequest) {
        this.a.a();
        // Loading does not start in this call. A LoadAdTask with code 1, holding this ad and the
        // request, is passed to r90.
        this.b.a(new LoadAdTask(1, this, adRequest));
    }

    public void setAdUnitId(String str) {
        this.a.a();
        this.c.a(str);
    }

    public void setRewardedAdEventListener(RewardedAdEventListener rewardedAdEventListener) {
        this.a.a();
        this.c.a(rewardedAdEventListener);
    }

    public void setShouldOpenLinksInApp(boolean z) {
        this.a.a();
        this.c.setShouldOpenLinksInApp(z);
    }

    public void show() {
        this.a.a();
        // Showing is queued the same way, with code 2 and this ad.
        this.b.a(new ViewTaskRunnable(2, this));
    }
}
