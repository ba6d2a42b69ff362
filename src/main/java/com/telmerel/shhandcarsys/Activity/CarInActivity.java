/*
 * Scans licence plates from the live camera preview and records each hit. surfaceChanged opens
 * camera 0, fixes a 640x480 preview, sizes the SurfaceView to match and registers this activity as
 * the preview callback. surfaceDestroyed releases the camera, and onPause and onResume stop and
 * restart preview while it is held. Each onPreviewFrame turns the frame into a bitmap and, once
 * more than 150 ms have passed since the last recognised plate, runs PlateRecognition. A readable
 * plate goes to resloveData, which shows the text, saves the rotated frame, adds a history row and
 * hands over to CarNumResultActivity. The seekbar, the zoom helpers, tap focus and the torch
 * button all act on the shared camera field.
 */
package com.telmerel.shhandcarsys.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmerel.shhandcarsys.Bean.SQL.AddressBean;
import com.telmerel.shhandcarsys.Bean.SQL.AddressBeanSqlUtil;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBean;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBeanSqlUtil;
import com.telmerel.shhandcarsys.R;
import com.telmerel.shhandcarsys.Util.ImgUtil;
import com.telmerel.shhandcarsys.Util.StateBarUtil;
import com.telmerel.shhandcarsys.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.View.MyZxingView;
import com.zeusee.main.lpr.jni.PlateRecognition;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CarInActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback, View.OnClickListener {

    private static final int CAMERA_REQUEST_CODE = 100;

    /**
     * Latest preview frame as a bitmap, replaced on every onPreviewFrame; resloveData rotates,
     * saves and recycles it.
     */
    private Bitmap mBitmap;

    /**
     * Zero until surfaceChanged sets them to 480 and 640; onPreviewFrame passes them to the
     * recognizer as the frame dimensions.
     */
    private int PreviewHeight = 0;
    private int PreviewWidth = 0;

    SurfaceView mSurfaceView2;
    MyZxingView mIdZxingView;
    ImageView mIdClose;
    LinearLayout mIdRemain;
    SeekBar mIdSeekbar;
    TextView mIdResult;

    static final int FOCUS = 1;
    static final int ZOOM = 2;
    private int mode;
    private float dist;

    private Camera.Size mPreviewSize;

    /**
     * Set to 1 while the dialog from showRes is open so another result cannot open a second one;
     * cancelling the dialog sets it back to 0.
     */
    int SwitchFlag = 0;

    /**
     * Shared camera settings, filled in surfaceChanged and re-read by pointFocus before showPoint
     * edits them and they are written back.
     */
    Camera.Parameters parameters;

    @Override
    public void onResume() {
        super.onResume();

        // The camera is only created in surfaceChanged, so on the first resume it is still null
        // and the surface callback starts preview instead.
        if (null != camera) {
            camera.startPreview();
        }
    }

    // 暂停
    @Override
    public void onPause() {
        Log.i("CarMainActivity", "Activity On Pasue");

        // Pausing only stops preview and keeps the camera held; it is released in
        // surfaceDestroyed.
        if (null != camera) {
            camera.stopPreview();
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_car_in);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain);
        init();
    }

    private void init() {
        // Registering the callback makes surfaceChanged and surfaceDestroyed drive camera open and
        // release.
        mSurfaceView2.getHolder().addCallback(this);
        mSurfaceView2.setKeepScreenOn(true);
        mIdSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used as a raw zoom index: zoomMethod clamps it to 0..getMaxZoom(),
                // so with a max zoom of 30 any progress above 30 gives full zoom.
                zoomMethod(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // 调焦方法
    private void zoomMethod(int value) {
        // Any failure, including a null camera before surfaceChanged has run, lands in the catch
        // and only prints the trace.
        try {
            Camera.Parameters params = camera.getParameters();
            if (!params.isZoomSupported()) {
                return;
            }

            if (value < 0) {
                value = 0;
            } else if (value > params.getMaxZoom()) {
                value = params.getMaxZoom();
            }

            curZoomValue = value;

            // Devices without smooth zoom get the value written straight into the parameters;
            // otherwise the camera animates to it.
            if (!params.isSmoothZoomSupported()) {
                params.setZoom(curZoomValue);
                camera.setParameters(params);
            } else {
                camera.startSmoothZoom(curZoomValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调焦方法
     */
    private void addZoomIn(int value) {
        try {
            Camera.Parameters params = camera.getParameters();
            if (!params.isZoomSupported()) {
                return;
            }
            // Adds a signed step to curZoomValue and clamps it: at 28 of max 30, a step of +5
            // gives 30 and a step of -40 gives 0.
            curZoomValue += value;
            if (curZoomValue < 0) {
                curZoomValue = 0;
            } else if (curZoomValue > params.getMaxZoom()) {
                curZoomValue = params.getMaxZoom();
            }

            int zoom = parameters.getZoom();
            // The seekbar is set from the zoom in the shared parameters field as a percentage,
            // e.g. zoom 15 of max 30 shows 50.
            mIdSeekbar.setProgress((int) (((float) zoom / parameters.getMaxZoom()) * 100));

            if (!params.isSmoothZoomSupported()) {
                params.setZoom(curZoomValue);
                camera.setParameters(params);
            } else {
                camera.startSmoothZoom(curZoomValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pointFocus(int curX, int curY) {
        // Any pending focus is cancelled and parameters re-read so showPoint edits the camera's
        // current settings.
        camera.cancelAutoFocus();
        parameters = camera.getParameters();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            showPoint(curX, curY);
        }
        camera.setParameters(parameters);
        autoFocus();
    }

    /**
     * Runs on a background thread that waits 100 ms, so the focus request follows the parameters
     * pointFocus has just applied; the focus result is ignored.
     */
    private void autoFocus() {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The camera may have been released by surfaceDestroyed during the wait.
                if (camera == null) {
                    return;
                }
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                    }
                });
            }
        }.start();
    }

    /**
     * Distance between the first two pointers, e.g. (0,0) and (3,4) give 5; a null event gives 0.
     */
    private float spacing(MotionEvent event) {
        if (event == null) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @SuppressLint("NewApi")
    private void showPoint(int curX, int curY) {
        // A metering box is only added on devices that report metering areas; the focus mode below
        // is set either way.
        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> areas = new ArrayList<>();
            // 预览旋转了 90 度，屏幕坐标映射到 -1000~1000 的相机坐标
            int centerX = curY * 2000 / CarSysCameraUtil.screenHeight - 1000;
            // With screenHeight 1920 and screenWidth 1080, a tap at (540, 960) gives centerX 0 and
            // centerY 0; multiplication runs before the integer division.
            int centerY = -curX * 2000 / CarSysCameraUtil.screenWidth + 1000;
            int left;
            int right;
            int top;
            int bottom;
            // Each edge sits 100 from the centre but snaps to the ±1000 limit near the border:
            // centerX -950 gives left -1000 and right -850, so the box shrinks rather than leaving
            // the range.
            if (centerX < -900) {
                left = -1000;
            } else {
                left = centerX - 100;
            }
            if (centerY < -900) {
                top = -1000;
            } else {
                top = centerY - 100;
            }

            if (centerX > 900) {
                right = 1000;
            } else {
                right = centerX + 100;
            }

            if (centerY > 900) {
                bottom = 1000;
            } else {
                bottom = centerY + 100;
            }

            Rect area1 = new Rect(left, top, right, bottom);
            // Area weight 800, inside the 1..1000 range Camera.Area accepts.
            areas.add(new Camera.Area(area1, 800));
            parameters.setMeteringAreas(areas);
        }
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    private void showRes(final String res) {
        // Only the first call while no dialog is showing opens one.
        if (SwitchFlag == 0) {
            SwitchFlag = 1;
            new AlertDialog.Builder(CarInActivity.this).setTitle("识别结果").setMessage(res).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    SwitchFlag = 0;
                }
            }).show();
        }
    }

    private boolean isShow;
    long currentTime;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // The bitmap is built from a copy, while the recognizer reads the original data array.
        final byte[] d = new byte[data.length];
        System.arraycopy(data, 0, d, 0, data.length);
        mBitmap = getPriviewPic(d);

        // currentTime stays 0 until the first recognised plate, so detection runs from the first
        // frame; resloveData then stamps it.
        if (System.currentTimeMillis() - currentTime > 150) {

            if (isShow)
                return;
            Log.d("test", "detecting");
            final int typeValue = 1;

            PlateRecognition.getInstance().plateRecognitionWithRaw(data, PreviewHeight, PreviewWidth, 0.8f,
                    40, 500, typeValue);

            // A null best-confidence result means no plate was found in this frame, and nothing
            // further happens.
            final PlateInfo info = PlateRecognition.getInstance().getBestConfidenceInfo();

            if (info != null) {
                resloveData(info, info.getPlateName(), "");
            }
        }
    }

    /**
     * 从相机预览抓取图片
     * <p>
     * data 通过相机预览获取的byte[]
     *
     * @return bitmap
     */

    public Bitmap getPriviewPic(byte[] data) {
        // The preview size is read from the camera on every call, so the camera must still be
        // open; with 640x480 set, the JPEG rectangle covers the whole frame.
        Camera.Size size = camera.getParameters().getPreviewSize(); // 获取预览大小

        final int w = size.width; // 宽度
        final int h = size.height;
        final YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null);
        Bitmap bitmap = null;
        final BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
        factoryOptions.inJustDecodeBounds = true;

        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The NV21 frame is compressed to a quality-100 JPEG and decoded as RGB_565, which takes 2
        // bytes per pixel instead of the 4 of ARGB_8888.
        image.compressToJpeg(new Rect(0, 0, w, h), 100, os);
        byte[] tmp = os.toByteArray();
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeByteArray(tmp, 0, tmp.length, op);

        return bitmap;
    }

    //比对逻辑
    private void resloveData(PlateInfo info, String carNum, String address) {
        // A null plate string skips everything, including the save and the navigation.
        if (carNum != null) {
            AddressBean addressBean = AddressBeanSqlUtil.getInstance().searchByCarNumStart(carNum);
            String addressS = "";
            int type = info.getErrorCode();//-1 表示识别成功
            String mColor = "";//颜色

            // Only a successful read builds the text, with the colour looked up by plate type;
            // otherwise addressS stays empty and the result view is left as it was, though the
            // frame is still saved and a history row added.
            if (type == -1) {
                mColor = info.color[info.getPlateType()];
                addressS = "车牌:" + carNum;
                addressS = addressS + "\n颜色:" + mColor;
                addressS = addressS + "\n" + address;
            }
            if (!TextUtils.isEmpty(addressS)) {
                // Vibration happens only when the shown text does not already contain this plate,
                // so the same plate read again stays silent.
                if (!mIdResult.getText().toString().contains(carNum)) {
                    //振动
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(80);
                }
                mIdResult.setVisibility(View.VISIBLE);
                mIdResult.setText(addressS);
            }
            // Restarts the 150 ms window checked in onPreviewFrame.
            currentTime = System.currentTimeMillis();
            String paht = "";
            // Frames arrive unrotated despite the 90-degree display orientation, so the bitmap is
            // rotated before saving; with no bitmap the history row gets an empty path.
            if (mBitmap != null) {
                mBitmap = ImgUtil.rotateBitMap(mBitmap, 90);
                paht = ImgUtil.saveBitmpToAPPFile(mBitmap, TimeUtils.createID());
                recyclBitmap(mBitmap);
            }

            // A history row with the same fields is added whether or not a matching address row
            // was found.
            if (addressBean != null) {
                String provinceName = addressBean.getProvince_name();
                String cityName = addressBean.getCity_name();
                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, TimeUtils.createID(), carNum,
                        TimeUtils.getCurrentTime(), true, paht));

            } else {
                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, TimeUtils.createID(), carNum,
                        TimeUtils.getCurrentTime(), true, paht));
            }
            // jumpHis finishes this activity, after which the surface is destroyed and the camera
            // released.
            jumpHis(carNum);
        }
    }

    /**
     * Null and already recycled bitmaps are skipped, and any exception is only printed.
     */
    private static void recyclBitmap(Bitmap... bitmaps) {
        try {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpHis(String carNum) {
        Intent intent = new Intent(this, CarNumResultActivity.class);
        intent.putExtra("carnum", carNum);
        startActivity(intent);
        finish();
    }

    /**
     * Null whenever no surface holds the camera: set in surfaceChanged and cleared in
     * surfaceDestroyed.
     */
    Camera camera = null;
    /**
     * Shared by zoomMethod and addZoomIn, so a step from addZoomIn starts from the last
     * seekbar-driven value.
     */
    int curZoomValue = 0;

    /**
     * The camera is opened here rather than in surfaceCreated, and released in surfaceDestroyed.
     * A later change while it is held (the resize below) keeps the open camera.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        if (camera == null) {
            camera = Camera.open(0);
            parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            // The second setFocusMode replaces the first, so the camera starts in
            // continuous-picture focus.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);

            try {
                camera.setPreviewDisplay(mSurfaceView2.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

            // Rotates only the on-screen preview for portrait; the byte frames handed to
            // onPreviewFrame keep the sensor orientation.
            camera.setDisplayOrientation(90);

            mPreviewSize = getOptimalPreviewSize(sizes, display.getWidth(), display.getHeight());

            PreviewWidth = 640;
            PreviewHeight = 480;

            parameters.setPreviewSize(PreviewWidth, PreviewHeight);
            camera.setParameters(parameters);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSurfaceView2.getLayoutParams();
            // 竖屏宽高反着用
            layoutParams.height = (int) (PreviewWidth * (display.getWidth() / (float) PreviewHeight));
            // Both sides scale by displayWidth/480: on a 1080-wide display the height is
            // 640*2.25=1440 and the width 480*2.25=1080, keeping the 3:4 portrait shape.
            layoutParams.width = (int) (PreviewHeight * (display.getWidth() / (float) PreviewHeight));
            mSurfaceView2.setLayoutParams(layoutParams);
            try {
                camera.setPreviewDisplay(mSurfaceView2.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
            // From here each frame flows into onPreviewFrame.
            camera.setPreviewCallback(CarInActivity.this);

        }
    }

    /**
     * Among sizes within 0.1 of the w/h ratio, takes the one whose height is closest to h; if none
     * qualifies, takes the closest height regardless of ratio. For 1080x1920 the target ratio is
     * 0.5625, so landscape sizes like 1920x1080 (1.78) fail the tolerance and the second loop
     * decides. A null list gives null.
     */
    private static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;
        if (sizes == null)
            return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        for (Camera.Size size : sizes) {
            final double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE)
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
        }
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the field lets the next surfaceChanged open the camera again.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void initView() {
        mIdRemain = findViewById(R.id.id_remain);
        mSurfaceView2 = findViewById(R.id.surfaceView2);
        mIdZxingView = findViewById(R.id.id_zxing_view);
        mIdClose = findViewById(R.id.id_close);
        mIdSeekbar = findViewById(R.id.id_seekbar);
        mIdResult = findViewById(R.id.id_result);
        // The close and LED buttons share this activity's onClick.
        mIdClose.setOnClickListener(this);

        mIdLed = findViewById(R.id.id_led);
        mIdLed.setOnClickListener(this);
    }

    private ImageView mIdLed;
    private boolean mIsLedOn;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_led:
                // 切换照明
                mIsLedOn = !mIsLedOn;
                if (mIsLedOn) {
                    Glide.with(this).load(R.drawable.c_led_on).into(mIdLed);
                } else {
                    Glide.with(this).load(R.drawable.c_led_off).into(mIdLed);
                }
                turnLight(camera);
                break;
            case R.id.id_close:
                finish();
                break;
            default:
        }
    }

    /**
     * Like the zoom methods, failures here (no camera open yet, no flash) are only logged.
     */
    private void turnLight(Camera mCamera) {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // Torch is switched off only when the camera reports torch mode; any other mode turns
            // it on.
            if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {//开启状态
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
