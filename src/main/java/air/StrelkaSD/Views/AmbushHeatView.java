/*
 * Draws a horizontal risk bar whose filled width is heat times the view width, with a label and
 * rounded percentage below it. setHeat stores the value and requests a redraw.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREF.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ambush risk meter: a bar filled to the risk (0 to 1), orange turning red from 0.6, with the
 * percentage.
 */
public class AmbushHeatView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float dp = getResources().getDisplayMetrics().density;
    public float heat;

    public AmbushHeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No clamping is done, so callers must keep heat within 0..1; a value of 1.2 would be labelled
     * 120%.
     */
    public void setHeat(float heat) {
        this.heat = heat;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Asks for 160 by 40 dp, adjusted by resolveSize to what the parent allows.
        setMeasuredDimension(resolveSize((int) (160 * dp), widthSpec), resolveSize((int) (40 * dp), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), bar = 10 * dp;
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, w, bar, paint);
        // A heat of 0.6 and above is drawn red, so 0.59 stays orange.
        paint.setColor(heat >= 0.6f ? Color.RED : 0xFFFF9800);
        canvas.drawRect(0, 0, w * heat, bar, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * dp);
        // The text baseline sits 18 dp under the 10 dp bar.
        canvas.drawText(getContext().getString(R.string.ambush_risk) + " " + Math.round(heat * 100) + "%", 0, bar + 18 * dp, paint);
    }
}
