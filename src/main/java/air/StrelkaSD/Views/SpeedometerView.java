/*
 * Shows the current speed, an average speed in angle brackets and the speed unit, inside a
 * ConstraintLayout that must be created with an Activity context. setSpeed only stores a target. A
 * Timer runs SpeedAnimTask every 25 ms on a background thread, moving displayedSpeed toward
 * targetSpeed and posting work to the UI thread, and the task stops the timer once the two match.
 * The view's lock guards the timer between setSpeed and the task. Colour codes are ignored while
 * overspeeding, and the displayed speed survives a state save and restore.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREF.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.overlay.SwitchRunnable;

import radar.OverspeedTask;

import java.util.Timer;
import java.util.TimerTask;

public class SpeedometerView extends ConstraintLayout {
    public final Context context;
    public final Activity activity;
    public TextView averageSpeedView;
    public TextView speedView;
    public TextView unitsView;
    public boolean overSpeeding;
    /**
     * targetSpeed is the latest value passed to setSpeed. displayedSpeed is the value the
     * animation has reached, and it is the one saved with the view state.
     */
    public short targetSpeed;
    public short displayedSpeed;
    public Timer timer;

    public SpeedometerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = (Activity) context;

        var inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ConstraintLayout view = (ConstraintLayout) inflater.inflate(R.layout.speedometer, this, false);
        addView(view);

        averageSpeedView = view.findViewById(R.id.avg_speed);
        averageSpeedView.setVisibility(GONE);
        speedView = view.findViewById(R.id.speed);
        unitsView = view.findViewById(R.id.speed_units);
        // displayedSpeed is still 0 at this point, so setSpeed(0) starts no timer.
        setSpeedUnits((byte) 1);
        setSpeed((short) 0);
        setAverageSpeed((short) 0);
        averageSpeedView.setVisibility(VISIBLE);

        overSpeeding = false;
        targetSpeed = 0;
        displayedSpeed = 0;
        speedView.setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public synchronized void setSpeed(short speed) {
        targetSpeed = speed;
        // A timer starts only when the shown value differs and none is running, because a running
        // task reads targetSpeed on every tick and follows a new target. For example, with 0
        // displayed, setSpeed(50) starts the 25 ms timer at once.
        if (speed != displayedSpeed) {
            if (timer == null) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                timer = new Timer();
                timer.scheduleAtFixedRate(new SpeedAnimTask(), 0, 25);
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle bundle) {
            // Only displayedSpeed is restored; targetSpeed is not. The posted task runs only while
            // the activity is neither destroyed nor finishing.
            Parcelable superState = bundle.getParcelable("SpeedometerViewState");
            displayedSpeed = bundle.getShort("speedOnDisplay");
            if (context != null && !activity.isDestroyed() & !activity.isFinishing()) {
                activity.runOnUiThread(new OverspeedTask(2, this));
            }
            super.onRestoreInstanceState(superState);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SpeedometerViewState", super.onSaveInstanceState());
        bundle.putShort("speedOnDisplay", displayedSpeed);
        return bundle;
    }

    public void setAverageSpeed(short speed) {
        averageSpeedView.setText(new StringBuilder().append("<").append(speed).append(">"));
    }

    public void setColor(byte color) {
        // While overspeeding, colour requests are dropped so the white override stays. Codes
        // outside 1–10 change nothing, and code 6 sets blue directly.
        if (overSpeeding) return;
        int colorRes;
        switch (color) {
            case 1 -> colorRes = R.color.hudGreen;
            case 2 -> colorRes = R.color.hudOrange;
            case 3 -> colorRes = R.color.hudRed;
            case 4 -> colorRes = R.color.hudPink;
            case 5 -> colorRes = R.color.hudCyan;
            case 6 -> {
                speedView.setTextColor(ContextCompat.getColor(getContext(), R.color.hudBlue));
                unitsView.setTextColor(ContextCompat.getColor(getContext(), R.color.hudBlue));
                averageSpeedView.setTextColor(ContextCompat.getColor(getContext(), R.color.hudBlue));
                return;
            }
            case 7 -> colorRes = R.color.hudMagenta;
            case 8 -> colorRes = R.color.hudWhite;
            case 9 -> colorRes = R.color.hudEmerald;
            case 10 -> colorRes = R.color.hudFireRed;
            default -> {
                return;
            }
        }
        speedView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        averageSpeedView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        unitsView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setOverSpeeding(Boolean overSpeeding) {
        // Only entering the overspeed state changes colour. Clearing it keeps white until the next
        // setColor call.
        if (this.overSpeeding == overSpeeding) return;
        this.overSpeeding = overSpeeding;
        if (overSpeeding) {
            speedView.setTextColor(ContextCompat.getColor(getContext(), R.color.hudWhite));
            averageSpeedView.setTextColor(ContextCompat.getColor(getContext(), R.color.hudWhite));
            unitsView.setTextColor(ContextCompat.getColor(getContext(), R.color.hudWhite));
        }
    }

    public void setSpeedUnits(byte units) {
        // Only 1 (kph) and 2 (mph) are handled; any other value leaves the label unchanged.
        switch (units) {
            case 1 -> unitsView.setText(getContext().getString(R.string.kph));
            case 2 -> unitsView.setText(getContext().getString(R.string.mph));
        }
    }

    // Moves the displayed speed a tenth of the way (at least 1) towards the target on each tick
    public final class SpeedAnimTask extends TimerTask {
        public final SpeedometerView outer = SpeedometerView.this;

        @Override
        public final void run() {
            short displayed = displayedSpeed;
            short target = targetSpeed;
            // Integer division truncates toward zero. From 0 toward 50 the first step is -50/10 =
            // -5, giving 5, then -45/10 = -4, giving 9. Within 9 of the target the quotient is 0
            // and the minimum step of 1 applies. Going down from 100 toward 40, the first step is
            // 6, giving 94.
            if (displayed > target) {
                displayedSpeed -= Math.max(1, (displayed - target) / 10);
            } else if (displayed < target) {
                displayedSpeed -= Math.min(-1, (displayed - target) / 10);
            } else {
                // Stops the timer once the target is reached; with timer null, the next setSpeed
                // starts a new one. Locked with setSpeed, so a target set meanwhile keeps it running.
                synchronized (outer) {
                    if (timer != null && targetSpeed == displayed) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
            // The task runs on the Timer thread, so its work is posted with runOnUiThread, and
            // only while the activity is alive. This also happens on the tick that stops the
            // timer.
            if (context != null && !activity.isDestroyed() & !activity.isFinishing()) {
                activity.runOnUiThread(new SwitchRunnable(0, this));
            }
        }
    }
}
