// Stand-in for Firebase Crashlytics' report JSON transform (Google's repository only; minified name).
package r7;

public final class x_2 {

    public static final x_2 b = new x_2();

    public String a(w_2 report) {
        return report.json;
    }
}
