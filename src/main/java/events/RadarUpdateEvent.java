package events;

/** Posted by the radar after each processed fix. */
public final class RadarUpdateEvent {
}
