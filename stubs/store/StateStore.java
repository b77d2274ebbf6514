// Stand-in for a Kotlin lambda's owner class from library UI code (not identified; no registry serves it), with only the members the library code left in the app calls; no job reaches it.
package store;

public class StateStore {

    public ScreenState state;

    public void setState(ScreenState state) {
        this.state = state;
    }
}
