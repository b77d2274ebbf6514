// Stand-in for the Yandex Mobile Ads SDK's internal view helpers: dp to pixels, and a colour at a given
// opacity in percent.
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Color;

public final class eh1 {

    public static int a(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int a(int color, float percent) {
        return Color.argb(Math.round(Color.alpha(color) * percent / 100f), Color.red(color), Color.green(color), Color.blue(color));
    }
}
