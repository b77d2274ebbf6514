// Stand-in for a kotlinx.coroutines internal (the served artifact's internals do not match these names), with only the members the library code left in the app calls; no job reaches it.
package com.google.android.gms.internal.ads;

import app.scheduling.TaskContext;

public class ef2 implements TaskContext {

    public final int taskMode;

    public ef2(int taskMode) {
        this.taskMode = taskMode;
    }

    public int getTaskMode() {
        return taskMode;
    }

    public void afterTask() {
    }
}
