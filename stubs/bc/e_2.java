// Stand-in for kotlinx.coroutines' internal CancelHandler under its minified name: Java cannot extend the real class
// (its invoke(Throwable) returns void where Function1's returns Unit), so the copied ContinuationState extends this;
// no job reaches it.
package bc;

public abstract class e_2 {

    public abstract void e(Throwable cause);

    public abstract Object invoke(Object cause);
}
