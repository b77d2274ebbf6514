package sorting;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Descending counterpart of NaturalOrder. compare swaps the operands, so the greater value sorts
 * first.
 */
public final class ReverseOrder
  implements Comparator
{
  public static final ReverseOrder INSTANCE;
  
  static
  {
    INSTANCE = new ReverseOrder();
  }
  
  @Override
  public final int compare(Object a, Object b)
  {
    Comparable first = (Comparable)a;
    Comparable second = (Comparable)b;
    Intrinsics.checkNotNullParameter(first, "a");
    Intrinsics.checkNotNullParameter(second, "b");
    return second.compareTo(first);
  }
  
  /**
   * Returns the NaturalOrder singleton, which undoes the reversal.
   */
  @Override
  public final Comparator<Comparable<Object>> reversed()
  {
    return (Comparator)NaturalOrder.INSTANCE;
  }
}
