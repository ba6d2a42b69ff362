// Stand-in for the YY view SDK's BackgroundExecutor: runs work off the main thread on one static pool.
package com.youyi.yyviewsdklibrary.Dialog.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
