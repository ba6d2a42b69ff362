// Stand-in for the YY view SDK's MyZxingView: a plain View (draws nothing).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MyZxingView extends View {
    public MyZxingView(Context context) {
        super(context);
    }

    public MyZxingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
