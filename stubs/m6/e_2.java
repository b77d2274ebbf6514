// Stand-in for Firebase components' ComponentFactory (minified name, not served).
package m6;

public interface e_2 {

    Object d(z container);
}
