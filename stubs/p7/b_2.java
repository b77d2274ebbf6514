// Stand-in for Firebase platform-info's user-agent publisher (minified name, not served): it holds the library
// versions it is given and the global registrar.
package p7;

import java.util.Set;

public final class b_2 {

    public final Set versions;
    public final c_2 registrar;

    public b_2(Set versions, c_2 registrar) {
        this.versions = versions;
        this.registrar = registrar;
    }
}
