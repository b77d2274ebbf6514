// Stand-in for the ExoPlayer ID3 decoder bundled in the Yandex Mobile Ads SDK: its frame predicate, which here
// accepts no frame.
package com.yandex.mobile.ads.impl;

public final class n10 {

    public interface a_2 {

        boolean a(int majorVersion, int id0, int id1, int id2, int id3);
    }

    public static boolean c(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }
}
