/*
 * Builds the whole view tree in onCreate without a layout resource: a vertical root holding one
 * horizontal row of two TextViews that share a density-scaled padding. The screen keeps no state
 * of its own; tapping the first label ends it.
 */
package com.telmerel.shhandcarsys.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the SDK's account screen: sign-in is not rebuilt. A plain screen built in code,
 * with a title row whose 返回 closes it.
 */
public class xinlangcarYYUserActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, since BaseActivity registers this screen with MyApp here so that
        // MyApp.exit() can finish it.
        super.onCreate(savedInstanceState);
        // 16 dp in pixels: at density 2.0 this is 32, and the int cast truncates fractional
        // results (density 1.33 gives 21).
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);

        TextView back = new TextView(this);
        back.setText("返回");
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onDestroy, which removes the screen from MyApp's list.
                finish();
            }
        });
        titleRow.addView(back);

        TextView title = new TextView(this);
        title.setText("账号登录由SDK提供，此处为替身");
        title.setPadding(padding, padding, padding, padding);
        titleRow.addView(title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleRow);
        setContentView(root);
    }
}
