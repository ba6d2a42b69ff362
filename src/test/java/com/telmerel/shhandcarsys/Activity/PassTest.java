/*
 * Robolectric tests for recording passes. A main-screen button stores a pass for the plate set on
 * PlateRecognition, saves a photo and opens the result screen, and the live scan screen does the
 * same from a camera preview frame. Each test grants the camera permission before main starts.
 */
package com.telmerel.shhandcarsys.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import com.telmerel.shhandcarsys.AppTest;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBean;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBeanSqlUtil;
import com.telmerel.shhandcarsys.R;
import com.zeusee.main.lpr.jni.PlateRecognition;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Entry and exit passes from the main screen, and the live scan. */
public class PassTest extends AppTest {

    private static final String PLATE = "沪A12345";

    private MainActivity main;

    @Before
    public void mainScreenWithCamera() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main = startMain();
    }

    /**
     * Sets PLATE as the plate to recognize, taps the given button and returns the Intent of the
     * screen it opened.
     */
    private Intent pass(int button) {
        PlateRecognition.getInstance().setPlate(new PlateInfo(PLATE, 0, -1));
        click(main, button);
        return next(main);
    }

    @Test
    public void entryStoresPassWithPhotoAndOpensResult() {
        Intent result = pass(R.id.bt_int_layout);

        List<HistoryBean> passes = HistoryBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, passes.size());
        assertEquals(PLATE, passes.get(0).getCarnum_num());
        assertTrue(passes.get(0).getIsIn());
        assertTrue(new File(passes.get(0).getImgPath()).length() > 0);
        assertEquals(CarNumResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(PLATE, result.getStringExtra("carnum"));
    }

    @Test
    public void noPlateWarnsAndStoresNothing() {
        // Without a plate set, the tap only toasts and writes no pass.
        click(main, R.id.bt_int_layout);

        assertEquals("没有识别到车牌，请调整图片范围", ShadowToast.getTextOfLatestToast());
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
    }

    @Test
    public void exitShowsTimeParkedAndFeeFromTheFeeTable() {
        // The fee behind tv_1_2_edit is set to 8, the fee the 90-minute stay below must show.
        CarMoneySetActivity fees = start(CarMoneySetActivity.class, null);
        click(fees, R.id.tv_1_2_edit);
        type("8");

        pass(R.id.bt_int_layout);
        HistoryBean entry = HistoryBeanSqlUtil.getInstance().searchAll().get(0);
        // The entry is moved 90 minutes back and written again with add. 5,400,000 ms is 90
        // minutes, which formatTime gives as 1小时30分钟.
        entry.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 90 * 60000)));
        HistoryBeanSqlUtil.getInstance().add(entry);
        Intent result = pass(R.id.bt_out_layout);

        // searchAll lists the exit first, and the result screen built from its Intent shows the
        // time parked and the fee.
        HistoryBean exit = HistoryBeanSqlUtil.getInstance().searchAll().get(0);
        assertFalse(exit.getIsIn());
        CarNumResultActivity screen = Robolectric.buildActivity(CarNumResultActivity.class, result).setup().get();
        assertEquals("1小时30分钟", text(screen, R.id.tv_park_time));
        assertEquals("8元", text(screen, R.id.tv_money));
    }

    /** Legacy graphics: the native host can't turn a YUV frame into JPEG (YuvImage.compressToJpeg). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void liveScanStoresEntryPassFromPreviewFrame() {
        CarInActivity scan = start(CarInActivity.class, null);
        // Toggling the light twice before the camera is open must not throw.
        click(scan, R.id.id_led); // before the camera is open
        click(scan, R.id.id_led);
        SurfaceView surface = scan.findViewById(R.id.surfaceView2);
        SurfaceHolder holder = surface.getHolder();
        // Reporting a 1080×1920 surface opens the camera that scan.camera then holds.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(holder, 0, 1080, 1920);
        }
        Camera camera = scan.camera;
        // A second surfaceChanged must keep the camera already open, as assertSame checks.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(holder, 0, 1080, 1440); // the resize it made itself
        }
        assertSame(camera, scan.camera);

        // Zoom support with a maximum of 30 is set on the camera, so seek bar progress 5 can come
        // through as zoom 5.
        Camera.Parameters zoomable = camera.getParameters();
        zoomable.set("zoom-supported", "true");
        zoomable.set("max-zoom", "30");
        camera.setParameters(zoomable);
        ((SeekBar) scan.findViewById(R.id.id_seekbar)).setProgress(5);
        assertEquals(5, camera.getParameters().getZoom());
        // With the camera open, the light button switches to torch mode.
        click(scan, R.id.id_led);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        // Once a plate is set, one preview frame of 640 × 480 × 3 / 2 = 460800 bytes is enough to
        // store an entry pass with a photo, open the result screen and finish the scan.
        PlateRecognition.getInstance().setPlate(new PlateInfo(PLATE, 0, -1));
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);

        HistoryBean entry = HistoryBeanSqlUtil.getInstance().searchAll().get(0);
        assertTrue(entry.getIsIn());
        assertTrue(new File(entry.getImgPath()).length() > 0);
        assertEquals(PLATE, next(scan).getStringExtra("carnum"));
        assertTrue(scan.isFinishing());
    }
}
