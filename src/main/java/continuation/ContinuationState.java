package continuation;


import bc.e_2;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Waiter;

import kotlinx.coroutines.internal.Symbol;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.internal.Segment;

import kotlin.coroutines.CoroutineContext;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lock-free state: the state field moves from STATE_INITIAL to a List of registered values, to
 * STATE_CANCELLED or to STATE_COMPLETED, and changes only by compare-and-set.
 */
public final class ContinuationState<R>
  extends e_2
  implements Resumable, Waiter
{
  public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ContinuationState.class, Object.class, "state");
  private volatile Object state;
  
  @Override
  public final void invokeOnCancellation(Segment<?> segment, int index) {}
  
  @Override
  public final boolean tryResume(Object clauseObject, Object result)
  {
    return updateState(clauseObject) == 0;
  }
  
  /**
   * Moves every state except STATE_COMPLETED to STATE_CANCELLED, and this drops any registered
   * values.
   */
  @Override
  public final void e(Throwable cause)
  {
    for (;;)
    {
      AtomicReferenceFieldUpdater updater = STATE_UPDATER;
      Object current = updater.get(this);
      if (current == SelectStates.STATE_COMPLETED) {
        return;
      }
      Symbol cancelled = SelectStates.STATE_CANCELLED;
      for (;;)
      {
        int swapped;
        if (updater.compareAndSet(this, current, cancelled))
        {
          swapped = 1;
        }
        else
        {
          // A failed swap is retried here while the state is unchanged. If another thread changed
          // it, the outer loop reads the state again.
          if (updater.get(this) == current) {
            continue;
          }
          swapped = 0;
        }
        if (swapped != 0) {
          return;
        }
        break;
      }
    }
  }
  
  // Returns 1 once the value is registered, 2 if cancelled, 3 if already completed.
  public final int updateState(Object value)
  {
    for (;;)
    {
      AtomicReferenceFieldUpdater updater = STATE_UPDATER;
      Object current = updater.get(this);
      // A CancellableContinuation state is waited out by spinning until another thread replaces it.
      if ((current instanceof CancellableContinuation)) {
        continue;
      }
      if ((Intrinsics.areEqual(current, SelectStates.STATE_COMPLETED)) || ((current instanceof ContinuationState.ClauseData))) {
        return 3;
      }
      if (Intrinsics.areEqual(current, SelectStates.STATE_CANCELLED)) {
        return 2;
      }
      boolean isInitial = Intrinsics.areEqual(current, SelectStates.STATE_INITIAL);
      int swapped = 0;
      if (isInitial)
      {
        // Replaces the initial marker with a list made from the value. If the race is lost, the
        // loop reads the state again.
        List newList = kotlin.collections.CollectionsKt.listOf(value);
        do
        {
          if (updater.compareAndSet(this, current, newList))
          {
            swapped = 1;
            break;
          }
        } while (updater.get(this) == current);
        if (swapped != 0) {
          return 1;
        }
        continue;
      }
      // Any state other than the markers, ClauseData or a List is an error.
      if (!(current instanceof List)) {
        throw new IllegalStateException(("Unexpected state: " + current).toString());
      }
      // The longer list is installed by compare-and-set. If another thread swapped the list first,
      // the value is added to the newer list instead.
      List grownList = CollectionsKt.plus((Collection)current, value);
      do
      {
        if (updater.compareAndSet(this, current, grownList))
        {
          swapped = 1;
          break;
        }
      } while (updater.get(this) == current);
      if (swapped != 0) {
        return 1;
      }
    }
  }
  
  @Override
  public final CoroutineContext getContext()
  {
    return null;
  }
  
  @Override
  public final Object invoke(Object cause)
  {
    // The argument must be a Throwable or null, or the cast throws ClassCastException.
    e((Throwable)cause);
    return Unit.INSTANCE;
  }
  
  public final class ClauseData {}
}
