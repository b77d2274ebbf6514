// Stand-in for DivKit's value validator interface (bundled with the Yandex ads SDK; minified name, not served).
package x9;

public interface m_2 {

    boolean c(Object value);
}
