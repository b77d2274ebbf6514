package app.ui.listeners;

import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.ProfileActivity;

import android.content.Context;
import android.content.Intent;

/**
 * Runnable whose action selects what to do. Both stored objects are cast per action, so their
 * field names do not describe their contents.
 */
public final class DispatchRunnable implements Runnable {
   public final int action;
   public final Object instanceCounters;
   public final Object pendingLock;

   public DispatchRunnable(int action, Object first, Object second) {
      this.action = action;
      this.instanceCounters = first;
      this.pendingLock = second;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         ProfileActivity profileActivity = (ProfileActivity)this.instanceCounters;
         Context context = (Context)this.pendingLock;
         // The profile activity is finished after starting onboarding, so Back does not return to
         // it.
         Intent intent = new Intent(context, OnboardingActivity.class);
         profileActivity.startActivity(intent);
         profileActivity.finish();
         return;
      }
   }
}
