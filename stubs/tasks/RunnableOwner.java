// Stand-in for a Kotlin lambda's owner class from library UI code (not identified; no registry serves it); no job reaches it.
package tasks;

public class RunnableOwner {
}
