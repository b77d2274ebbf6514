package app.traffic;

/**
 * Represents intersection data.
 */
public final class ScaledIntersection extends Intersection {
    public float scale;
    public boolean reversed;
    public boolean frozen;

    /**
     * Copies every field of other, then starts with the given scale, not reversed and not frozen.
     */
    public ScaledIntersection(Intersection other, float scale) {
        super(other);
        this.scale = scale;
        this.reversed = false;
        this.frozen = false;
    }
}
