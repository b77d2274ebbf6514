// Stand-in for AppMetrica's YandexMetrica (not served by Maven Central): no analytics are sent from here,
// so activation does nothing.
package com.yandex.metrica;

import android.content.Context;

public final class YandexMetrica {

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
    }
}
