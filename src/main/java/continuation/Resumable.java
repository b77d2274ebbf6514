package continuation;

import kotlin.coroutines.CoroutineContext;

/**
 * tryResume reports through its boolean whether the value was accepted.
 */
public interface Resumable<R>
{
  public abstract boolean tryResume(Object clauseObject, Object result);
  
  public abstract CoroutineContext getContext();
}
