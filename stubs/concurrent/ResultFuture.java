// Stand-in for Firebase's scheduled future and its completer (com.google.firebase.concurrent; Google's repository only;
// guessed names), with only the members the library code left in the app calls; no job reaches it.
package concurrent;

public class ResultFuture {

    public void setResult(Object result) {
    }

    public void setException(Exception e) {
    }

    public interface Completer {
    }

    public static class FutureCompleter implements Completer {

        public ResultFuture this$0;
    }
}
