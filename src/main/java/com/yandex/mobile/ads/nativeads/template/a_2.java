/*
 * Turns an ad image's pixel size into the size it is shown at, using one of three sizing rules
 * picked by subclass. Each subclass clamps the constructor's scale through its own a(float) and
 * stores it in field a. Then a(Context, ...) combines that field with the available width and the
 * image size and returns a d_2 holding width and height. a_3 reads the scale as a width in dp, b_2
 * as a fraction of the available width, and c_2 as a fraction-of-width cap together with a height
 * cap taken from y11.a.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.util.TypedValue;

import com.yandex.mobile.ads.impl.y11;

abstract class a_2 {

    /**
     * The clamped scale, set once in the constructor from the subclass's a(float) and read by
     * every size computation.
     */
    protected final float a;

    public static final class a_3 extends a_2 {
        public a_3(float scale) {
            super(scale);
        }

        @Override
        public final float a(float ratio) {
            // Any value below 10 becomes 10 and there is no upper bound, so 4 gives 10 and 50
            // stays 50.
            return ratio < 10.0f ? 10.0f : ratio;
        }

        @Override
        public final a_2.d_2 a(Context context, int maxWidth, int imageWidth, int imageHeight) {
            // Unit 1 of applyDimension is dp, so the scale is converted to pixels for the current
            // screen and then capped at maxWidth.
            int width = Math.min(Math.round(TypedValue.applyDimension(1, this.a, context.getResources().getDisplayMetrics())), maxWidth);
            // Height keeps the image's aspect ratio. With width 300 and a 600x400 image, the
            // height is 400 * (300 / 600) = 200.
            return new a_2.d_2(width, Math.round(imageHeight * ((float) width / imageWidth)));
        }
    }

    public static final class b_2 extends a_2 {
        public b_2(float scale) {
            super(scale);
        }

        @Override
        public final float a(float ratio) {
            // Keeps the scale within 0.01..1, so at most the whole available width is used. For
            // example, 1.5 gives 1 and 0 gives 0.01.
            if (ratio < 0.01f) {
                return 0.01f;
            }
            return ratio > 1.0f ? 1.0f : ratio;
        }

        @Override
        public final a_2.d_2 a(Context context, int maxWidth, int imageWidth, int imageHeight) {
            // For example, scale 0.5 and maxWidth 720 give a width of 360, and the height then
            // follows the image's aspect ratio as in a_3.
            int width = Math.round(this.a * maxWidth);
            return new a_2.d_2(width, Math.round(imageHeight * ((float) width / imageWidth)));
        }
    }

    public static final class c_2 extends a_2 {
        public c_2(float scale) {
            super(scale);
        }

        @Override
        public final float a(float ratio) {
            if (ratio < 0.01f) {
                return 0.01f;
            }
            return ratio > 1.0f ? 1.0f : ratio;
        }

        @Override
        public final a_2.d_2 a(Context context, int maxWidth, int imageWidth, int imageHeight) {
            int maxHeight = y11.a(context, 1, 140.0f);
            int scaledMaxWidth = Math.round(maxWidth * this.a);
            // First the image shrinks to the width limit, keeping its aspect ratio. An 800x400
            // image with a limit of 400 becomes 400x200. Images already narrow enough keep their
            // size.
            if (imageWidth > scaledMaxWidth) {
                imageHeight = Math.round(imageHeight / ((float) imageWidth / scaledMaxWidth));
                imageWidth = scaledMaxWidth;
            }
            // Next the image shrinks to the height limit. An image already below the limit keeps
            // its height, so maxHeight is reused to hold the final height in both branches.
            if (imageHeight > maxHeight) {
                imageWidth = Math.round(imageWidth / ((float) imageHeight / maxHeight));
            } else {
                maxHeight = imageHeight;
            }
            return new a_2.d_2(imageWidth, maxHeight);
        }
    }

    public a_2(float scale) {
        // Calls the subclass override while the subclass is still being built, so an override must
        // not depend on its own fields. The overrides shown use only their argument.
        this.a = a(scale);
    }

    // Clamps the scale parameter to the range allowed by the implementation
    public abstract float a(float scale);

    // Computes the displayed size of an image for the given available width
    public abstract d_2 a(Context context, int maxWidth, int imageWidth, int imageHeight);

    public static final class d_2 {

        /**
         * Pixel width, which the getter b() returns.
         */
        private final int a;

        /**
         * Pixel height, which the getter a() returns.
         */
        private final int b;

        public d_2(int width, int height) {
            this.a = width;
            this.b = height;
        }

        // height
        public final int a() {
            return this.b;
        }

        // width
        public final int b() {
            return this.a;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Compares the exact class, so subclass instances are never equal to a d_2.
            if (obj == null || d_2.class != obj.getClass()) {
                return false;
            }
            d_2 other = (d_2) obj;
            if (this.a != other.a) {
                return false;
            }
            return this.b == other.b;
        }

        @Override
        public final int hashCode() {
            return (this.a * 31) + this.b;
        }
    }
}
