// Stand-in for the ExoPlayer media-DRM interface bundled in the Yandex Mobile Ads SDK, and its provider.
package com.yandex.mobile.ads.exo.drm;

import java.util.UUID;

public interface m_2 {

    interface c_2 {

        m_2 a(UUID uuid);
    }
}
