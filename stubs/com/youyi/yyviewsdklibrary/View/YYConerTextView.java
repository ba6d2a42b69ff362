// Stand-in for the YY view SDK's YYConerTextView: a plain TextView (no rounded corners).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YYConerTextView extends TextView {
    public YYConerTextView(Context context) {
        super(context);
    }

    public YYConerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
