/*
 * Runs one of several activity tasks, chosen by the kind given at construction. Kind 0 shows a
 * dialog on AboutProActivity, 1 starts radar detection on MainActivity, 2 creates and loads a
 * rewarded ad on RewardUpdateYandexActivity, and any other value relaunches the activity. The
 * activity is cast to the class that the kind needs, so the caller must pair each kind with the
 * matching activity or run throws ClassCastException. The instance keeps only its two fields, and
 * every call to run builds its objects anew.
 */
package app.ui.listeners;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.RewardUpdateYandexActivity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.rewarded.RewardedAd;

import java.lang.reflect.Method;

public final class ActivityRunnable2 implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActivityRunnable2(final Activity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final AboutProActivity aboutProActivity = (AboutProActivity) activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(aboutProActivity);

                builder.setMessage(aboutProActivity.getString(R.string.google_play_russia_restrictions));
                // The positive button's listener gets kind 1 and this same activity; a null
                // negative listener leaves that button only closing the dialog.
                builder.setPositiveButton(R.string.btn_open_site, new AlertDialogClickListener(aboutProActivity, 1));
                builder.setNegativeButton(R.string.btn_got_it, null);

                // The shown dialog is kept in the activity's alertDialog field, so the activity
                // can reach it after this task returns.
                aboutProActivity.alertDialog = builder.show();
                return;
            }
            case 1: {
                final MainActivity act = (MainActivity) activity;
                var state = act.state;
                // Detection starts only when the radar is not active and the app is either
                // visible or set to keep its service running.
                if (!state.isActive && (MainApplication.isVisible() || MainApplication.keepServiceRunning)) {
                    act.startRadarService();
                }

                return;
            }
            case 2: {
                final RewardUpdateYandexActivity rewardActivity = (RewardUpdateYandexActivity) activity;
                // Each run replaces any ad already stored on the activity. The event listener is
                // attached before loadAd so that every load event reaches RewardAdListener.
                rewardActivity.rewardedAd = new RewardedAd(rewardActivity);
                String code = rewardActivity.getString(R.string.yandex_ad_code);
                rewardActivity.rewardedAd.setAdUnitId(code);
                AdRequest request = (new AdRequest.Builder()).build();
                rewardActivity.rewardedAd.setRewardedAdEventListener(new app.ui.listeners.RewardAdListener(rewardActivity));
                rewardActivity.rewardedAd.loadAd(request);
                return;
            }
            default: {
                Activity act = activity;
                int i = h0.b_2.b;
                // An activity that is already finishing is left as it is, and neither relaunch
                // path runs.
                if (act.isFinishing()) return;
                int sdk = Build.VERSION.SDK_INT;
                boolean relaunched = false;
                // From API 28 the plain recreate() is used, and no reflected member is touched.
                if (sdk >= 28) {
                    Class<?> threadClass = h0.f_2.a;
                    act.recreate();
                    relaunched = true;
                } else {
                    // Older releases relaunch through reflected framework members; any failure falls back to recreate()
                    Class<?> threadClass = h0.f_2.a;
                    // API 26 and 27 also need the reflected method in h0.f_2.f. Every older level
                    // needs h0.f_2.e or h0.f_2.d to be non-null. If these checks fail, relaunched
                    // stays false and recreate() runs at the end.
                    boolean isOreo = sdk == 26 || sdk == 27;
                    Method performStop = h0.f_2.f;
                    if ((!isOreo || performStop != null) && (h0.f_2.e != null || h0.f_2.d != null)) {
                        try {
                            Object token = h0.f_2.c.get(act);
                            // The second reflected field is read only when the first one gave a
                            // value. If either comes back null, the whole block is skipped and the
                            // fallback below runs.
                            Object thread = token == null ? null : h0.f_2.b.get(act);
                            if (token != null && thread != null) {
                                Application application = act.getApplication();
                                h0.f_2.a_2 callbacks = new h0.f_2.a_2(act);
                                // The callbacks are registered before the relaunch step. The d_2
                                // task is posted in the finally block with the application and the
                                // callbacks, so it is queued whether the relaunch step returns or
                                // throws.
                                application.registerActivityLifecycleCallbacks(callbacks);
                                Handler handler = h0.f_2.g;
                                handler.post(new h0.c_2(callbacks, token));
                                try {
                                    if (isOreo) {
                                        // The count and order of these nine arguments must match
                                        // the reflected method's parameters exactly; otherwise
                                        // invoke throws, the catch swallows the error, and
                                        // recreate() runs as the fallback.
                                        Object[] args = new Object[9];
                                        args[0] = token;
                                        args[1] = null;
                                        args[2] = null;
                                        args[3] = 0;
                                        args[4] = Boolean.FALSE;
                                        args[5] = null;
                                        args[6] = null;
                                        args[7] = Boolean.FALSE;
                                        args[8] = Boolean.FALSE;
                                        performStop.invoke(thread, args);
                                    } else {
                                        act.recreate();
                                    }
                                } finally {
                                    handler.post(new h0.d_2(application, callbacks));
                                }
                                relaunched = true;
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }

                // Fallback for every path that left relaunched false: a skipped check, a null
                // reflected value, or any Throwable caught above.
                if (!relaunched) act.recreate();
            }
        }
    }
}
