/*
 * Builds the array 1..n, so n = 3 gives {1, 2, 3} and n = 0 gives an empty array.
 */
package air.StrelkaSD.Settings;

/** The values 1..n of an enum kept as int. */
public final class EnumOrdinals {

    public static int[] values(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) values[i] = i + 1;
        return values;
    }
}
