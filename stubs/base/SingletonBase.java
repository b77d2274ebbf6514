// Stand-in for the unidentified library superclass of the singleton that the copied coroutine scheduler code holds
// (app.scheduling.ViewHelper); nothing calls a member of it, and no job reaches it.
package base;

public class SingletonBase {
}
