package com.telmerel.shhandcarsys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmerel.shhandcarsys.AD.MyApp;
import com.telmerel.shhandcarsys.Activity.MainActivity;
import com.telmerel.shhandcarsys.Util.DataUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as a debug build (the code's own way past the release signature check), with the
 * helpers the screen tests share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected MyApp app;

    @Before
    public void debugBuild() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    protected static <T extends Activity> T start(Class<T> screen, String carnum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("carnum", carnum);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the main screen and waits for the first start's background seeding. */
    protected MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 200 && DataUtil.getFisrtData(app); i++) {
            Thread.sleep(50);
        }
        return main;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog (AlertDialog.BUTTON_POSITIVE or _NEGATIVE). */
    protected static void answer(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** Types into the latest one-field dialog and presses its OK button. */
    protected static void type(String text) {
        EditText field = find(dialog().getWindow().getDecorView(), EditText.class, null);
        field.setText(text);
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    /** Taps an item of the latest list dialog. */
    protected static void choose(int position) {
        dialog().getListView().performItemClick(null, position, 0);
        idle();
    }

    /** Taps an item of the latest popup list. */
    protected static void pick(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(popup.getContentView(), ListView.class, null).performItemClick(null, position, 0);
        idle();
    }

    /** Taps the view below root that shows this text. */
    protected static void tap(View root, String text) {
        find(root, TextView.class, text).performClick();
        idle();
    }

    /** The first view of this type below root (with this text, when given). */
    protected static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The row views of a list, laid out by its adapter. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
