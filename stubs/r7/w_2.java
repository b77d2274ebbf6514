// Stand-in for Firebase Crashlytics' report model (Google's repository only; minified name).
package r7;

public final class w_2 {

    public final String json;

    public w_2(String json) {
        this.json = json;
    }
}
