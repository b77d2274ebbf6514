// Stand-in for a Firebase internal (Google's repository only; minified name), with only the members the library code left in the app calls; no job reaches it.
package m7;

public class a_2 {

    public int c;

    public static class a_3 {

        public String a;

        public a_3(a_2 entry) {
        }

        public void b(int status) {
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
