package events;

/** Posted when the last activity of the app stops. */
public final class AppBackgroundEvent {
}
