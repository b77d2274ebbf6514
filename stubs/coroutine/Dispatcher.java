// Stand-in for a kotlinx.coroutines internal (the served artifact's internals do not match these names), with only the members the library code left in the app calls; no job reaches it.
package coroutine;

import kotlin.coroutines.CoroutineContext;

public abstract class Dispatcher {

    public abstract void dispatch(CoroutineContext context, Runnable block);
}
