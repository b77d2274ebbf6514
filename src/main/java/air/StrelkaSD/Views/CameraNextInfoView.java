/*
 * Draws a compact strip for one camera: its type icon at the left, then a round sign for each
 * positive speed limit, with the whole strip faded when ahead is false. setInfo stores the values
 * and asks for a redraw, and onDraw reads only those fields. The two static helpers are shared
 * drawing routines that take their canvas, context and paint from the caller.
 */
package air.StrelkaSD.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.support.CameraTypes;

/**
 * The camera after the nearest one: its type icon and its speed limits, dimmed while it is not
 * ahead.
 */
public class CameraNextInfoView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used to turn the default 120 x 40 dp size into pixels.
     */
    public final float dp = getResources().getDisplayMetrics().density;
    public short type, limit, avgLimit;
    public boolean ahead = true;

    public CameraNextInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfo(short type, short limit, short avgLimit, boolean ahead) {
        this.type = type;
        this.limit = limit;
        this.avgLimit = avgLimit;
        this.ahead = ahead;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // resolveSize keeps an exact size from the parent, caps the default at an at-most limit,
        // and uses the default when the spec is unspecified.
        setMeasuredDimension(resolveSize((int) (120 * dp), widthSpec), resolveSize((int) (40 * dp), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height sets the whole layout: a 40 dp view gives r = 20 dp, an icon 40 dp wide,
        // and sign centres at 60 dp and 100 dp with radius 18 dp, which fits in 120 dp.
        float r = getHeight() / 2f;
        // Everything drawn until restore is faded as one layer, at 110 of 255 alpha when the
        // camera is not ahead.
        canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), ahead ? 255 : 110);
        drawTypeIcon(canvas, getContext(), type, 0, 0, (int) (2 * r));
        float x = 3 * r;
        for (short s : new short[]{limit, avgLimit}) {
            // A zero or negative limit draws no sign and takes no slot, so the average limit moves
            // left into the first slot.
            if (s > 0) {
                drawLimitSign(canvas, paint, x, r, r * 0.9f, s, false);
                x += 2 * r;
            }
        }
        // Restoring composites the faded layer onto the canvas.
        canvas.restore();
    }

    /** The icon named by the type's drawable key, in a size x size square at (left, top). */
    public static void drawTypeIcon(Canvas canvas, Context context, short type, int left, int top, int size) {
        int id = context.getResources().getIdentifier(CameraTypes.getCameraTypeInfo(type).drawableKey, "drawable", context.getPackageName());
        Drawable icon = ContextCompat.getDrawable(context, id);
        icon.setBounds(left, top, left + size, top + size);
        icon.draw(canvas);
    }

    /** A round limit sign: white disc, red ring and the limit, red text when it is exceeded. */
    public static void drawLimitSign(Canvas canvas, Paint paint, float cx, float cy, float r, short limit, boolean exceeded) {
        // The shared paint is left in fill style with these text settings, so callers must set
        // whatever they need afterwards.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r * 0.18f);
        paint.setColor(Color.RED);
        // The ring's stroke is 0.18 r wide and centred at 0.9 r, so it covers 0.81 r to 0.99 r and
        // stays inside the disc.
        canvas.drawCircle(cx, cy, r * 0.9f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(exceeded ? Color.RED : Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r * 0.8f);
        // The baseline sits 0.28 r below the centre so that digits drawn at text size 0.8 r look
        // roughly centred.
        canvas.drawText(String.valueOf(limit), cx, cy + r * 0.28f, paint);
    }
}
