// Stand-in for a kotlinx.coroutines internal (the served artifact's internals do not match these names), with only the members the library code left in the app calls; no job reaches it.
package concurrency;

import kotlin.coroutines.CoroutineContext;

import coroutine.Dispatcher;

public final class LimitedParallelDispatcher extends Dispatcher {

    private final Dispatcher dispatcher;

    public LimitedParallelDispatcher(Dispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
    }

    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }
}
