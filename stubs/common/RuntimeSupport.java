// Stand-in for a kotlinx.coroutines internal (the served artifact's internals do not match these names), with only the members the library code left in the app calls; no job reaches it.
package common;

public final class RuntimeSupport {

    public static int systemProp(String name, int defaultValue, int minValue, int maxValue, int mask) {
        String value = System.getProperty(name);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public static void checkParallelism(int parallelism) {
        if (parallelism < 1) throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
    }
}
