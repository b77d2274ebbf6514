/*
 * Rasterises a drawable into an ARGB_8888 bitmap that the caller owns.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapUtils {

    /** Draws the drawable at its own size into a new bitmap (1x1 for a drawable without a size). */
    public static Bitmap fromDrawable(Drawable drawable) {
        // A drawable with no intrinsic size reports -1, which Math.max turns into 1, giving a 1 x
        // 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
