// Stand-in for the Yandex Mobile Ads SDK's internal size converter (a TypedValue unit to whole pixels).
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.util.TypedValue;

public final class y11 {

    public static int a(Context context, int unit, float value) {
        return Math.round(TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics()));
    }
}
