// Stand-in for DivKit's list validator interface (bundled with the Yandex ads SDK; minified name, not served).
package x9;

import java.util.List;

public interface f_2 {

    boolean isValid(List values);
}
