package events;

/** Posted when the first activity of the app starts. */
public final class AppForegroundEvent {
}
