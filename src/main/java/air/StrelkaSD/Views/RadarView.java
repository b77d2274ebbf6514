/*
 * Draws the radar on each invalidate: three range rings, the car as a triangle at the centre, then
 * the three public point lists, placed around the car's latitude, longitude and bearing by
 * drawPoint. Callers fill the lists and position fields directly; only setOverSpeeding redraws by
 * itself. Later points paint over earlier ones, so active cameras sit on top.
 */
package air.StrelkaSD.Views;

import air.StrelkaSD.Settings.AppSettings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.traffic.Intersection;
import app.traffic.IntersectionSnapshot;
import app.traffic.ScaledIntersection;

import java.util.ArrayList;

/**
 * Bird's-eye radar: the car in the middle with its bearing up, and within RANGE metres the nearby
 * cameras (grey), the ambush points (orange) and the active cameras (yellow, red once detected,
 * fainter while their confidence scale is low). The rings turn red while over-speeding. With the
 * "draw radar rays" setting on, a ray joins the car to each camera shown.
 */
public class RadarView extends View {
    /**
     * Metres covered by the outer ring, so the rings are about 333 m apart.
     */
    public static final float RANGE = 1000f;
    public ArrayList<Intersection> cameras = new ArrayList<>();
    public ArrayList<ScaledIntersection> activeCameras = new ArrayList<>();
    public ArrayList<IntersectionSnapshot> ambushPoints = new ArrayList<>();
    public float latitude, longitude;
    public int bearing;
    public boolean overSpeeding;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float dp = getResources().getDisplayMetrics().density;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getOverSpeeding() {
        return overSpeeding;
    }

    public void setOverSpeeding(boolean overSpeeding) {
        this.overSpeeding = overSpeeding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outer ring gets 90% of the half-size, leaving a margin inside the view.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * dp);
        paint.setColor(overSpeeding ? Color.RED : Color.GRAY);
        for (int i = 1; i <= 3; i++) canvas.drawCircle(cx, cy, r * i / 3, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        Path car = new Path();
        // The triangle's tip points up, matching the bearing that drawPoint turns to the top.
        car.moveTo(cx, cy - 12 * dp);
        car.lineTo(cx - 8 * dp, cy + 8 * dp);
        car.lineTo(cx + 8 * dp, cy + 8 * dp);
        car.close();
        canvas.drawPath(car, paint);
        AppSettings settings = AppSettings.getInstance();
        // Settings are loaded on first use here, so drawing works even before any screen has
        // loaded them.
        if (!settings.loaded) settings.load();
        boolean rays = settings.drawRays;
        for (Intersection cam : cameras) drawPoint(canvas, cam.posLat, cam.posLng, Color.GRAY, 255, 5, r, rays);
        // Ambush points never get a ray, whatever the setting.
        for (IntersectionSnapshot p : ambushPoints) drawPoint(canvas, p.latitude, p.longitude, 0xFFFF9800, 255, 5, r, false);
        for (ScaledIntersection cam : activeCameras) {
            // A scale of 0 or below gives alpha 80, 50 gives 167, and 100 or above gives 255.
            int alpha = (int) (80 + 175 * Math.min(1f, Math.max(0f, cam.scale) / 100f));
            drawPoint(canvas, cam.posLat, cam.posLng, cam.reversed ? Color.RED : Color.YELLOW, alpha, 9, r, rays);
        }
    }

    // Metres north and east of the car, turned so that the bearing points up, scaled to the rings;
    // with ray, a line from the car to the point
    public final void drawPoint(Canvas canvas, float lat, float lng, int color, int alpha, float size, float r, boolean ray) {
        // 111320 m per degree of latitude; degrees of longitude shrink by the cosine of the car's
        // latitude.
        double north = (lat - latitude) * 111320.0;
        double east = (lng - longitude) * 111320.0 * Math.cos(Math.toRadians(latitude));
        double a = Math.toRadians(bearing);
        // Rotates by the bearing so it points up: with bearing 90, a camera 100 m east gives x 0
        // and y 100 and is drawn straight above the car.
        double x = east * Math.cos(a) - north * Math.sin(a);
        double y = north * Math.cos(a) + east * Math.sin(a);
        // Points beyond RANGE are skipped, so nothing is drawn outside the outer ring.
        if (Math.hypot(x, y) > RANGE) return;
        paint.setColor(color);
        // setColor also sets the alpha, so setAlpha must come after it.
        paint.setAlpha(alpha);
        // Screen y grows downward, hence the minus on y.
        float px = getWidth() / 2f + (float) (x * r / RANGE), py = getHeight() / 2f - (float) (y * r / RANGE);
        if (ray) canvas.drawLine(getWidth() / 2f, getHeight() / 2f, px, py, paint);
        canvas.drawCircle(px, py, size * dp, paint);
    }
}
