/*
 * Immutable event posted from StreamDownloader's progress updates.
 */
package events;

/**
 * Download progress of the camera database, 0..1.
 */
public final class ProgressUpdateEvent {
    public final float progress;

    public ProgressUpdateEvent(float progress) {
        this.progress = progress;
    }
}
