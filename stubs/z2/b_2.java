// Stand-in for Google datatransport's SynchronizationGuard (Google's repository only; minified name): its
// critical section.
package z2;

public interface b_2 {

    interface a_2 {

        Object c();
    }
}
