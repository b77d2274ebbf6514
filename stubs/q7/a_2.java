// Stand-in for a Firebase Crashlytics component that a deferred provider hands on (minified name).
package q7;

public interface a_2 {

    void a();
}
