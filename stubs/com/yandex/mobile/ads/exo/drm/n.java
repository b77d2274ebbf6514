// Stand-in for the ExoPlayer framework media DRM bundled in the Yandex Mobile Ads SDK: no DRM scheme is
// supported here.
package com.yandex.mobile.ads.exo.drm;

import java.util.UUID;

public final class n {

    public static m_2 d(UUID uuid) {
        throw new UnsupportedOperationException("No media DRM for " + uuid);
    }
}
