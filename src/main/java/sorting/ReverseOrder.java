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
    ReverseOrder localReverseOrder = new ReverseOrder();
    INSTANCE = localReverseOrder;
  }
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    Comparable localComparable1 = (Comparable)paramObject1;
    Comparable localComparable2 = (Comparable)paramObject2;
    Intrinsics.checkNotNullParameter(localComparable1, "a");
    Intrinsics.checkNotNullParameter(localComparable2, "b");
    return localComparable2.compareTo(localComparable1);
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
