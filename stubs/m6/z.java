// Stand-in for Firebase components' ComponentContainer (minified name, not served): the set of a type's instances.
package m6;

import java.util.Set;

public interface z {

    Set h(Class type);
}
