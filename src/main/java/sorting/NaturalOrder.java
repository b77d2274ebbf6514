package sorting;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared comparator for Comparable values. Both arguments must be Comparable, or the casts throw
 * ClassCastException.
 */
public final class NaturalOrder
  implements Comparator
{
  public static final NaturalOrder INSTANCE;
  
  static
  {
    INSTANCE = new NaturalOrder();
  }
  
  @Override
  public final int compare(Object a, Object b)
  {
    Comparable first = (Comparable)a;
    Comparable second = (Comparable)b;
    Intrinsics.checkNotNullParameter(first, "a");
    Intrinsics.checkNotNullParameter(second, "b");
    return first.compareTo(second);
  }
  
  /**
   * Returns the ReverseOrder singleton, so reversing twice gives back INSTANCE.
   */
  @Override
  public final Comparator<Comparable<Object>> reversed()
  {
    return (Comparator)ReverseOrder.INSTANCE;
  }
}
