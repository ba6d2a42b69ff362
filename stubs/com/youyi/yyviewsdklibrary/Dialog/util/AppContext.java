// Stand-in helper for the YY SDK stubs: the running Application, found by reflection,
// for calls that get no Context (ToastUtil, YYSDK.isRightSignString).
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.content.Context;

public final class AppContext {
    private AppContext() {
    }

    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
