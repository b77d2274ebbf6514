// Stand-in for DivKit's TemplateProvider (minified name, not served): templates by id, null when unknown.
package ma;

import ka.b_2;

public interface d_2 {

    b_2 get(String id);
}
