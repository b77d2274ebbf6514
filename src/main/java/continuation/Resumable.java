package continuation;

import ib.f_2;

/**
 * tryResume reports through its boolean whether the value was accepted.
 */
public interface Resumable<R>
{
  public abstract boolean tryResume(Object paramObject1, Object paramObject2);
  
  public abstract f_2 getContext();
}
