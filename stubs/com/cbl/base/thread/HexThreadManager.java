// Stand-in for the base library's thread helper (com.cbl.base), which no registry serves.
package com.cbl.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HexThreadManager {

    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();

    public static void singleThreadPoolRun(Runnable task) {
        SINGLE.execute(task);
    }

    public static void runTaskOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
