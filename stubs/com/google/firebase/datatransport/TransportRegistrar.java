// Stand-in for Firebase's TransportRegistrar (Google's repository only): the transport factory component.
package com.google.firebase.datatransport;

public final class TransportRegistrar {

    public static Object a(m6.z container) {
        return new TransportRegistrar();
    }
}
