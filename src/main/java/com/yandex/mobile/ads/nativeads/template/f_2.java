/*
 * A text view that draws an underline beneath each laid-out line of text and then draws the text.
 * The stroke width and the gap below the baseline are set once in pixels in the constructor
 * through eh1.a. onDraw reuses one Rect and one Paint on every frame.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.widget.TextView;

import com.yandex.mobile.ads.impl.eh1;

final class f_2 extends TextView {

    private Rect a;

    private Paint b;

    private int c;

    private int d;

    public f_2(Context context) {
        super(context);
        // Reused by onDraw, so drawing allocates no new objects on each frame.
        this.a = new Rect();
        this.b = new Paint();
        this.c = eh1.a(getContext(), 1.0f);
        this.d = eh1.a(getContext(), 4.0f);
    }

    // Draws an underline under every text line in a translucent text color
    @Override
    public final void onDraw(Canvas canvas) {
        int lineColor = eh1.a(getCurrentTextColor(), 85.0f);
        Paint paint = this.b;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.c);
        paint.setColor(lineColor);
        int lineCount = getLineCount();
        Layout layout = getLayout();
        for (int i = 0; i < lineCount; i++) {
            // getLineBounds fills the rect and returns the line's baseline y. The underline sits d
            // pixels below that baseline.
            int lineBounds = getLineBounds(i, this.a);
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float primaryHorizontal = layout.getPrimaryHorizontal(lineStart);
            // Width of the line's first character. It is added to the x position where the last
            // character starts, so the line reaches past that character.
            float firstCharWidth = layout.getPrimaryHorizontal(lineStart + 1) - primaryHorizontal;
            float lineEndX = layout.getPrimaryHorizontal(lineEnd - 1) + firstCharWidth;
            float lineY = lineBounds + this.d;
            canvas.drawLine(primaryHorizontal, lineY, lineEndX, lineY, paint);
        }
        // The parent class draws the text after the underlines, so the text sits on top of them.
        super.onDraw(canvas);
    }
}
