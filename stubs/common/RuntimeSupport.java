// Stand-in for kotlinx.coroutines' internal SystemPropsKt.systemProp as the copied IODispatcher calls it: through its
// synthetic default-arguments form (name, default, min, max, mask), which Java cannot call on the real class; no job
// reaches it.
package common;

public final class RuntimeSupport {

    /**
     * The range is not checked here, unlike kotlinx.coroutines, and a non-integer value throws
     * NumberFormatException rather than IllegalStateException.
     */
    public static int systemProp(String name, int defaultValue, int minValue, int maxValue, int mask) {
        String value = System.getProperty(name);
        return value == null ? defaultValue : Integer.parseInt(value);
    }
}
