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
  public final void invokeOnCancellation(Segment<?> paramSegment, int paramInt) {}
  
  @Override
  public final boolean tryResume(Object paramObject1, Object paramObject2)
  {
    return updateState(paramObject1) == 0;
  }
  
  /**
   * Moves every state except STATE_COMPLETED to STATE_CANCELLED, and this drops any registered
   * values.
   */
  @Override
  public final void e(Throwable paramThrowable)
  {
    for (;;)
    {
      AtomicReferenceFieldUpdater localAtomicReferenceFieldUpdater = STATE_UPDATER;
      Object localObject = localAtomicReferenceFieldUpdater.get(this);
      if (localObject == SelectStates.STATE_COMPLETED) {
        return;
      }
      Symbol localCancelled = SelectStates.STATE_CANCELLED;
      for (;;)
      {
        int i1;
        if (localAtomicReferenceFieldUpdater.compareAndSet(this, localObject, localCancelled))
        {
          i1 = 1;
        }
        else
        {
          // A failed swap is retried here while the state is unchanged. If another thread changed
          // it, the outer loop reads the state again.
          if (localAtomicReferenceFieldUpdater.get(this) == localObject) {
            continue;
          }
          i1 = 0;
        }
        if (i1 != 0) {
          return;
        }
        break;
      }
    }
  }
  
  // Returns 1 once the value is registered, 2 if cancelled, 3 if already completed.
  public final int updateState(Object paramObject)
  {
    for (;;)
    {
      AtomicReferenceFieldUpdater localAtomicReferenceFieldUpdater = STATE_UPDATER;
      Object localObject = localAtomicReferenceFieldUpdater.get(this);
      // A CancellableContinuation state is waited out by spinning until another thread replaces it.
      if ((localObject instanceof CancellableContinuation)) {
        continue;
      }
      if ((Intrinsics.areEqual(localObject, SelectStates.STATE_COMPLETED)) || ((localObject instanceof ContinuationState.Cancelled))) {
        return 3;
      }
      if (Intrinsics.areEqual(localObject, SelectStates.STATE_CANCELLED)) {
        return 2;
      }
      boolean bool = Intrinsics.areEqual(localObject, SelectStates.STATE_INITIAL);
      int i1 = 0;
      if (bool)
      {
        // Replaces the initial marker with a list made from the value. If the race is lost, the
        // loop reads the state again.
        List localList = kotlin.collections.CollectionsKt.listOf(paramObject);
        do
        {
          if (localAtomicReferenceFieldUpdater.compareAndSet(this, localObject, localList))
          {
            i1 = 1;
            break;
          }
        } while (localAtomicReferenceFieldUpdater.get(this) == localObject);
        if (i1 != 0) {
          return 1;
        }
        continue;
      }
      // Any state other than the markers, Cancelled or a List is an error.
      if (!(localObject instanceof List)) {
        throw new IllegalStateException(("Unexpected state: " + localObject).toString());
      }
      // The longer list is installed by compare-and-set. If another thread swapped the list first,
      // the value is added to the newer list instead.
      List localArrayList = CollectionsKt.plus((Collection)localObject, paramObject);
      do
      {
        if (localAtomicReferenceFieldUpdater.compareAndSet(this, localObject, localArrayList))
        {
          i1 = 1;
          break;
        }
      } while (localAtomicReferenceFieldUpdater.get(this) == localObject);
      if (i1 != 0) {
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
  public final Object invoke(Object paramObject)
  {
    // The argument must be a Throwable or null, or the cast throws ClassCastException.
    e((Throwable)paramObject);
    return Unit.INSTANCE;
  }
  
  public final class Cancelled {}
}
