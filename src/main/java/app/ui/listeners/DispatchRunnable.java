/*
 * Packs a deferred action and two arguments into one Runnable: run switches on the action code,
 * casts first and second to the types that code expects, and makes a single call with them. Code 0
 * starts OnboardingActivity from a ProfileActivity and then finishes the profile screen. Code 1
 * updates a ConstraintTrackingWorker's future while holding its lock. Codes 2 to 7 and the default
 * case each pass both objects to one static method of the ads library. If the code and the objects
 * don't match, run fails with a ClassCastException.
 */
package app.ui.listeners;

import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.ProfileActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.impl.ac_2;
import com.yandex.mobile.ads.impl.e40;
import com.yandex.mobile.ads.impl.w31;
import com.yandex.mobile.ads.impl.ym;
import com.yandex.mobile.ads.impl.z30;
import com.yandex.mobile.ads.instream.InstreamAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.SliderAd;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.Set;

/**
 * Runnable whose action selects what to do. Both stored objects are cast per action.
 */
public final class DispatchRunnable implements Runnable {
   public final int action;
   public final Object first;
   public final Object second;

   public DispatchRunnable(int action, Object first, Object second) {
      this.action = action;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         ProfileActivity profileActivity = (ProfileActivity)this.first;
         // second supplies the Context for the Intent, while the first object starts the activity
         // and then finishes itself.
         Context context = (Context)this.second;
         Intent intent = new Intent(context, OnboardingActivity.class);
         profileActivity.startActivity(intent);
         profileActivity.finish();
         return;
      case 1:
         ConstraintTrackingWorker worker = (ConstraintTrackingWorker)this.first;
         f6.b_2 innerFuture = (f6.b_2)this.second;
         // The check of h and the update of i happen together while holding worker.g, as one step
         // for any code that also locks that object.
         synchronized (worker.g) {
            if (worker.h) {
               k2.c_2<androidx.work.c_2.a_2> future = worker.i;
               String tag = m2.a_2.a;
               future.i(new androidx.work.c_2.a_2.b_2());
            } else {
               worker.i.k(innerFuture);
            }
         }
         return;
      case 2:
         com.yandex.mobile.ads.banner.g_2.a((com.yandex.mobile.ads.banner.g_2)this.first, (AdRequest)this.second);
         return;
      case 3:
         com.yandex.mobile.ads.exo.drm.f_2.a_2.a((com.yandex.mobile.ads.exo.drm.f_2.a_2)this.first, (com.yandex.mobile.ads.exo.drm.f_2)this.second);
         return;
      case 4:
         ac_2.a_2.g((ac_2.a_2)this.first, (ym)this.second);
         return;
      case 5:
         e40.n((Set)this.first, (VideoAd)this.second);
         return;
      case 6:
         w31.b((w31)this.first, (SurfaceTexture)this.second);
         return;
      case 7:
         z30.b((z30)this.first, (InstreamAdRequestConfiguration)this.second);
         return;
      default:
         // Any code above 7 or below 0 lands here.
         com.yandex.mobile.ads.nativeads.t_2.c((com.yandex.mobile.ads.nativeads.t_2)this.first, (SliderAd)this.second);
      }
   }
}
