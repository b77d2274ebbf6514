// Stand-in for a DivKit view class (bundled with the Yandex ads SDK; minified name): its listener type.
package ja;

public final class k_2 {

    public interface b_2 {
    }
}
