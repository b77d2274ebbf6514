/*
 * Multi-interface adapter over one target object, like DataCallbackAdapter: each method casts
 * target to the type it needs. The methods cover a list supplier, a cursor grouping step, a
 * provider hand-off, a count, result forwarding, a strict variable lookup and a sync-result
 * handler for the Pro screen. Calling a method whose cast does not match the target throws
 * ClassCastException.
 */
package app.ui.listeners;

import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.API.ApiClient;

import android.database.Cursor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class VariableCallbackAdapter implements ApiClient.SyncListener, y2.y_2.a_2, g5.a_2, n9.n, ja.u_2.a_2, j7.a_2.a_3, ja.c_2.g_2 {
    public final Object target;

    @Override
    public final List a() {
        List list = (List) this.target;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$list");

        return list;
    }

    @Override
    public final Object apply(Object obj) {
        Map map = (Map) this.target;

        Cursor cursor = (Cursor) obj;

        o2.b_2 ignored = y2.y_2.g;

        // Group the rows' string pairs by the id in the first column
        while (cursor.moveToNext()) {
            // map.get and map.put box this long to Long, so the map's keys are Long; for example,
            // rows (5,a,b), (5,c,d) and (7,e,f) give key 5 with two pairs and key 7 with one.
            long key = cursor.getLong(0);

            Set entries = (Set) map.get(key);

            if (entries == null) {
                entries = new HashSet();

                map.put(key, entries);
            }

            entries.add(new y2.y_2.b_2(cursor.getString(1), cursor.getString(2)));
        }

        return null;
    }

    @Override
    public final void b(j7.b_2 provider) {
        p6.b_2 holder = (p6.b_2) this.target;

        p6.a_2 value = (p6.a_2) provider.get();

        // Passes provider.get() to the holder's b.set.
        holder.b.set(value);
    }

    @Override
    public final int d() {
        return ja.e_2.f((ja.e_2) this.target);
    }

    @Override
    public final Object f(g5.i_2 task) {
        g5.j_2 taskCompletionSource = (g5.j_2) this.target;

        ExecutorService executor = s6.p0_2.a;

        // When m() is true, j() goes to c, and otherwise a non-null i() goes to b; this uses
        // different target methods from CallbackAdapter.f.
        if (task.m()) {
            Object result = task.j();

            taskCompletionSource.c(result);
        } else if (task.i() != null) {
            taskCompletionSource.b(task.i());
        }

        return null;
    }

    @Override
    public final Object get(String str) {
        Object value;

        m8.j_2 controller = (m8.j_2) this.target;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller, "$variableController");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "name");

        m9.d_2 variable = controller.b(str);

        if (variable == null) {
            value = null;
        } else {
            value = variable.b();
        }

        // Unlike DataCallbackAdapter.get, a missing variable, or one whose b() is null, throws
        // n9.b_2 instead of returning null.
        if (value == null) {
            throw new n9.b_2(kotlin.jvm.internal.Intrinsics.stringPlus(str, "Unknown variable "));
        }

        return value;
    }

    public final void onRefreshResult(boolean success) {
        AboutProActivity aboutProActivity = (AboutProActivity) this.target;

        // Results that arrive while the activity is finishing or destroyed are dropped, so no
        // views are touched on a closed screen.
        if (!aboutProActivity.isFinishing() && !aboutProActivity.isDestroyed()) {
            // Success refreshes the UI and runs ActivityRunnable2 with code 0 on the UI thread;
            // failure goes to loadRadarBaseUrl.
            if (success) {
                aboutProActivity.updateUi();

                aboutProActivity.runOnUiThread(new ActivityRunnable2(aboutProActivity, 0));
            } else {
                aboutProActivity.loadRadarBaseUrl();
            }
        }
    }

    public VariableCallbackAdapter(Object target) {
        this.target = target;
    }
}
