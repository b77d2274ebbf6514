/*
 * Pairs a key with a value and a flag; passing null for enabled throws NullPointerException when
 * it is unboxed.
 */
package app.traffic;

/**
 * Represents a generic key value pair.
 */
public final class KeyValue {
    public final String key;
    public final String value;
    public boolean enabled;

    public KeyValue(String key, String value, Boolean enabled) {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
    }
}
