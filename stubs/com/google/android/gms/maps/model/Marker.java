// Stand-in for Google Maps' Marker (play-services-maps, Google's repository only): the options it was added
// with and its tag.
package com.google.android.gms.maps.model;

public final class Marker {
    public final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
