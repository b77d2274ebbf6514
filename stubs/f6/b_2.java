// Stand-in for Guava's ListenableFuture as bundled in WorkManager (minified name); no job reaches it.
package f6;

public interface b_2 {
}
