package sorting;

import java.util.Comparator;

import rb.k_2;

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
    k_2.e(localComparable1, "a");
    k_2.e(localComparable2, "b");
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
