// Stand-in for Google datatransport's work initializer (Google's repository only; minified name): it schedules
// the upload of every active transport context.
package x2;

import r2.s_2;

public final class o_2 {

    public final Store b;
    public final Scheduler c;

    public o_2(Store store, Scheduler scheduler) {
        this.b = store;
        this.c = scheduler;
    }

    public interface Store {

        Iterable<s_2> D();
    }

    public interface Scheduler {

        void b(s_2 context, int attempt);
    }
}
