package app.traffic;

/**
 * A class that represents every single detector data.
 */
public final class Detector {
    public short counter = 0;
    public byte type = 1;
    public byte baseline = 0;
    public byte state = 0;
    public byte pendingState = 0;
    /**
     * Drawn per instance from 0 to 32000, so two detectors can share an id.
     */
    public final short randomId = (short) Math.round(Math.random() * 32000.0);

    /**
     * Checks if this detector state has changed.
     */
    public final Boolean hasChanged() {
        boolean result = false;
        // Changed unless state, pendingState and baseline are all equal.
        if ((this.state == this.pendingState) && this.pendingState == this.baseline) {
            result = false;
        } else {
            result = true;
        }
        return Boolean.valueOf(result);
    }

}
