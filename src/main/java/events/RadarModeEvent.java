/*
 * Immutable event; active is a boxed Boolean, true when switched on.
 */
package events;

/** Posted when the radar is turned on or off. */
public final class RadarModeEvent {
    public final Boolean active;

    public RadarModeEvent(Boolean active) {
        this.active = active;
    }
}
