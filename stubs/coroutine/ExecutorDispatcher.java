// Stand-in for kotlinx.coroutines' ExecutorCoroutineDispatcher without its abstract executor getter, which the copied
// dispatchers in app/scheduling do not define (so they cannot extend the real class); no job reaches it.
package coroutine;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class ExecutorDispatcher extends CoroutineDispatcher {

    /**
     * This does nothing here, while ExecutorCoroutineDispatcher declares close abstract.
     */
    public void close() {
    }
}
