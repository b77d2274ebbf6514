// Stand-in for Firebase's inject.Provider (Google's repository only; minified name).
package j7;

public interface b_2 {

    Object get();
}
