/*
 * Draws a blue rounded box across the whole view with one line of text: the section distance in
 * metres, followed by the average speed in km/h once a non-negative speed has been set. Each
 * setter stores its value and requests a redraw.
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
 * Average-speed section: the distance covered in it and, where set, the average speed (m/s,
 * shown in km/h). A tap is handled by the listener its owner sets.
 */
public class AverageSectionView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float dp = getResources().getDisplayMetrics().density;
    public int distance;
    /**
     * -1 means no average yet; any negative value hides the speed part.
     */
    public float averageSpeed = -1;

    public AverageSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAverageSectionDistance(int meters) {
        distance = meters;
        invalidate();
    }

    public void setAverageSpeed(float speed) {
        averageSpeed = speed;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (200 * dp), widthSpec), resolveSize((int) (40 * dp), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFF1565C0);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), 6 * dp, 6 * dp, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * dp);
        String text = getContext().getString(R.string.average_section) + " " + distance + " " + getContext().getString(R.string.meters_short);
        // Converts m/s to km/h with the 3.6 factor and rounds, so 25 m/s shows as 90.
        if (averageSpeed >= 0) text += "  " + Math.round(averageSpeed * 3.6f) + " " + getContext().getString(R.string.kph);
        // The baseline sits 6 dp below the vertical centre and 8 dp from the left edge.
        canvas.drawText(text, 8 * dp, getHeight() / 2f + 6 * dp, paint);
    }
}
