/*
 * Exposes one eagerly created shared instance through a static field.
 */
package app.scheduling;

public final class ViewHelper extends base.SingletonBase {

    public static final ViewHelper instance = new ViewHelper();
}
