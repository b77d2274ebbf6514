/*
 * Draws the camera type icon, its positive speed limits and the watched-direction text in a
 * compact 40 dp row, reusing CameraNextInfoView's static helpers. setInfo stores the four values
 * and requests a redraw.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREF.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The nearest camera in the overlay window: type icon, speed limits and the directions it watches. */
public class CameraInfoView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float dp = getResources().getDisplayMetrics().density;
    public short type, limit, avgLimit;
    public byte direction;

    public CameraInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfo(short type, byte direction, short limit, short avgLimit) {
        this.type = type;
        this.direction = direction;
        this.limit = limit;
        this.avgLimit = avgLimit;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (160 * dp), widthSpec), resolveSize((int) (56 * dp), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = (int) (40 * dp);
        CameraNextInfoView.drawTypeIcon(canvas, getContext(), type, 0, 0, h);
        // Signs start one and a half icon heights in, and each sign shown moves x on by one
        // height.
        float x = h * 1.5f;
        for (short s : new short[]{limit, avgLimit}) {
            if (s > 0) {
                // The over-limit flag is always false here, since this view holds no speed.
                CameraNextInfoView.drawLimitSign(canvas, paint, x, h / 2f, h * 0.45f, s, false);
                x += h;
            }
        }
        String[] directions = getResources().getStringArray(R.array.cam_directions);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        // Alignment and size are reset after the helpers have used the shared Paint.
        paint.setTextSize(12 * dp);
        // An out-of-range or negative direction shows nothing.
        canvas.drawText(direction >= 0 && direction < directions.length ? directions[direction] : "", 0, h + 14 * dp, paint);
    }
}
