package app.traffic;

/**
 * Holds an id number.
 */
public final class Identifier {

    public final int value;

    /**
     * Stores the id unchanged.
     */
    public Identifier(int newId) {
        this.value = newId;
    }

}
