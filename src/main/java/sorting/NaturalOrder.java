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
    NaturalOrder localNaturalOrder = new NaturalOrder();
    INSTANCE = localNaturalOrder;
  }
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    Comparable localComparable1 = (Comparable)paramObject1;
    Comparable localComparable2 = (Comparable)paramObject2;
    Intrinsics.checkNotNullParameter(localComparable1, "a");
    Intrinsics.checkNotNullParameter(localComparable2, "b");
    return localComparable1.compareTo(localComparable2);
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
