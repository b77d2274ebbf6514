// Stand-in for DivKit's JSON template type (bundled with the Yandex ads SDK; minified name, not served).
package ka;

public interface b_2 {
}
