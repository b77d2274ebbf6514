// Stand-in for Firebase's inject.Deferred (Google's repository only; minified name): its handler type.
package j7;

public interface a_2 {

    interface a_3 {

        void b(b_2 provider);
    }
}
