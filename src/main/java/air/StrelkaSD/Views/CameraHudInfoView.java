/*
 * Shows the nearest camera on the main screen. update() stores the camera data, computes the
 * camera-to-user distance and requests a redraw. onDraw then lays out, left to right, the type
 * icon, up to two limit signs and the distance, with a direction line below. Icon and sign drawing
 * goes through CameraNextInfoView's static helpers, which use this view's Paint.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREF.R;
import air.StrelkaSD.API.GeoUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The nearest camera on the main screen: type icon, speed limit and average-section limit,
 * distance to it, the directions it watches and whether it is the user's own object.
 */
public class CameraHudInfoView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float dp = getResources().getDisplayMetrics().density;
    public short limit, avgLimit, type;
    public byte direction;
    public int distance;
    public float speed;
    public boolean mapped;

    public CameraHudInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** heading is the camera's rating, which this view does not show; speed is in m/s. */
    public void update(short limit, short avgLimit, short type, byte direction, float heading, float camLat, float camLng,
                       float userLat, float userLng, float speed, boolean mapped) {
        this.limit = limit;
        this.avgLimit = avgLimit;
        this.type = type;
        this.direction = direction;
        // The float coordinates widen to double, and the result is rounded to whole metres.
        this.distance = GeoUtils.distance(camLat, camLng, userLat, userLng);
        this.speed = speed;
        this.mapped = mapped;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (300 * dp), widthSpec), resolveSize((int) (96 * dp), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All layout is measured in units of the 64 dp icon height h.
        int h = (int) (64 * dp);
        CameraNextInfoView.drawTypeIcon(canvas, getContext(), type, 0, 0, h);
        float x = h + h / 2f;
        // A limit of 0 or less draws no sign and does not move x, so the distance text follows
        // straight after whichever signs are shown.
        for (short s : new short[]{limit, avgLimit}) {
            if (s > 0) {
                // The over-limit flag compares rounded km/h: 16.7 m/s gives 60, which is not over
                // a 60 limit, while 17 m/s gives 61, which is.
                CameraNextInfoView.drawLimitSign(canvas, paint, x, h / 2f, h * 0.45f, s, Math.round(speed * 3.6f) > s);
                x += h;
            }
        }
        paint.setColor(Color.WHITE);
        // Alignment and size are set here so the text does not depend on what drawLimitSign left
        // on the shared Paint.
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(28 * dp);
        canvas.drawText(distance + " " + getContext().getString(R.string.meters_short), x - h / 2f + 8 * dp, h * 0.65f, paint);
        paint.setTextSize(14 * dp);
        String[] directions = getResources().getStringArray(R.array.cam_directions);
        // A direction outside the string array, including a negative byte, shows an empty line.
        String line = direction >= 0 && direction < directions.length ? directions[direction] : "";
        if (mapped) line += "  " + getContext().getString(R.string.cam_user_object);
        canvas.drawText(line, 0, h + 20 * dp, paint);
    }
}
