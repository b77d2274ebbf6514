package sorting;

import java.util.Comparator;

import rb.k_2;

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
    k_2.e(localComparable1, "a");
    k_2.e(localComparable2, "b");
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
