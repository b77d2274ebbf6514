// Stand-in for OkHttp 3's connection pool under its minified name (the served okhttp3.ConnectionPool keeps these members private), with only the members the library code left in the app calls; no job reaches it.
package nc;

import java.util.concurrent.ThreadPoolExecutor;

public class f_2 {

    public static ThreadPoolExecutor g;

    /**
     * This always gives -1 here; OkHttp's cleanup gives -1 only when the pool holds no
     * connections.
     */
    public long a(long now) {
        return -1L;
    }
}
