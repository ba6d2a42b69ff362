/*
 * Main screen of a vehicle entry and exit recorder. A tap on the entry or exit card asks for
 * camera permission, takes a photo, crops it, and runs plate recognition on it. It then stores a
 * history record flagged as entry or exit and opens the result screen for that plate. The screen
 * also hosts a side drawer of settings items (feedback, store page, share, agreement pages, exit)
 * and, on first launch, imports plate-prefix data from a raw resource into the database on a
 * background thread. onCreate must bind the views in initView before initSetting attaches
 * listeners to them.
 */
package com.telmerel.shhandcarsys.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telmerel.shhandcarsys.AD.ADSDK;
import com.telmerel.shhandcarsys.AD.MyApp;
import com.telmerel.shhandcarsys.Bean.SQL.AddressBean;
import com.telmerel.shhandcarsys.Bean.SQL.AddressBeanSqlUtil;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBean;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBeanSqlUtil;
import com.telmerel.shhandcarsys.R;
import com.telmerel.shhandcarsys.Util.ActivityUtil;
import com.telmerel.shhandcarsys.Util.DataUtil;
import com.telmerel.shhandcarsys.Util.DebugUtli;
import com.telmerel.shhandcarsys.Util.ImgUtil;
import com.telmerel.shhandcarsys.Util.LogUtil;
import com.telmerel.shhandcarsys.Util.PhoneUtil;
import com.telmerel.shhandcarsys.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zeusee.main.lpr.jni.PlateRecognition;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag passed to LogUtil when the recognized plate is printed.
     */
    private static final String TAG = "MainActivity00";

    private ImageView mBtLeft;
    private LinearLayout mIdLeft;
    private ImageView mBtSetting;
    private DrawerLayout mIdDrawlayout;
    private RelativeLayout mBtIntLayout;
    private RelativeLayout mBtOutLayout;
    private LinearLayout mIdGdtLayout;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdServer;
    private MyNameDetailView mIdPrivate;
    private TextView mIdBtExit;
    private ScrollView mIdScrollvewi;
    /**
     * Shared by the agreement and privacy handlers, each of which overwrites it with a fresh
     * intent before starting the web page screen.
     */
    private Intent mIntent;
    private View mIdServerLine;
    private RoundedImageView mIdImgBg;
    private RelativeLayout mBtCarLayout;
    private RelativeLayout mBtHisotryLayout;
    private MyNameDetailView mBtShareSdk;
    private MyNameDetailView mBtShareList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be inflated before initView looks up views, and initView
        // must run before initSetting, which uses the looked-up fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_main);
        initView();
        initSetting();
        if (DebugUtli.isDebugVersion(MyApp.getContext())){

        }else {
            // In non-debug builds the app checks its signature through YYSDK and shuts the whole
            // app down on a mismatch, before any first-run import starts.
            if (!YYSDK.getInstance().isRightSignString("2c2f7441b196cb9205285e775e52ebcc")) {
                MyApp.getInstance().exit();
            }
        }

        initFirstData();

        // Debug builds only: a long press on the drawer button opens xinlangcarYYUserActivity001,
        // while a normal tap still opens the drawer.
        if (DebugUtli.isDebugVersion(MyApp.getContext())){
            mBtLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ActivityUtil.skipActivity(MainActivity.this, xinlangcarYYUserActivity001.class);
                    return true;
                }
            });
        }
    }

    /**
     * Runs the first-launch import only while the first-run flag is set. The import runs off the
     * main thread, so the screen stays responsive while the table fills.
     */
    private void initFirstData() {
        if (DataUtil.getFisrtData(this)){
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    initNormal();
                    // The flag is cleared only after initNormal returns. If the import throws, the
                    // flag stays set and the import is tried again on the next launch.
                    DataUtil.setFisrtData(MainActivity.this,false);
                }
            });

        }

    }

    private void initNormal() {
        // Reads the whole raw JSON text, parses it into AddressBean objects through ArrayGson, and
        // hands the list to the address table in one addList call.
        String b = readFromRaw(R.raw.carnum);
        ArrayList<AddressBean> addressvos = new ArrayGson().fromJsonList(b, AddressBean.class);
        AddressBeanSqlUtil.getInstance().addList(addressvos);
    }

    /**
     * Returns null when the resource cannot be opened or read. The try-with-resources block closes
     * the stream on both success and failure.
     */
    public static String readFromRaw(int resId) {
        String result = null;
        try (InputStream is = MyApp.getContext().getResources().openRawResource(resId)) {
            result = readTextFromSDcard(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads line by line with the platform default charset and appends a newline after every line,
     * including the last, so a resource holding "a" and "b" comes back as "a\nb\n".
     */
    private static String readTextFromSDcard(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI limits the chooser to mail apps. The subject is a
            // string resource followed by the version name, and the body lists the phone brand and
            // model.
            Intent data = new Intent(Intent.ACTION_SENDTO);

            String systeminfo = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n" + getString(R.string.qsn);

            data.setData(Uri.parse("mailto:feedback@support.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            data.putExtra(Intent.EXTRA_TEXT, systeminfo);
            startActivity(data);
        } catch (Exception e) {
            // Reached when no app can handle the mail intent; the user only sees a warning toast.
            ToastUtil.warning("手机不支持");
            e.printStackTrace();
        }
    }


    private void shareapk() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        String path = "https://a.app.qq.com/o/simple.jsp?pkgname=" + MyApp.getContext().getPackageName();
        share_intent.putExtra(Intent.EXTRA_TEXT, path);//分享内容
        share_intent.setType("text/plain");//分享内容的类型
        startActivity(Intent.createChooser(share_intent, getString(R.string.share_to)));
    }

    /**
     * Asks the package manager for this app's version name and returns an empty string if the
     * lookup fails, so the mail subject then carries no version.
     */
    private String getVersion() {
        try {
            String pkName = getPackageName();
            String versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Puts the text on the system clipboard as plain text and confirms with a toast. Any failure
     * is only printed, with no message to the user.
     */
    public void setCopyText(Context context, String text) {
        try {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("Label", text));
            ToastUtil.success("已复制到剪切板！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mBtLeft = (ImageView) findViewById(R.id.bt_left);
        mBtSetting = (ImageView) findViewById(R.id.bt_setting);
        mIdLeft = (LinearLayout) findViewById(R.id.id_left);
        mIdDrawlayout = (DrawerLayout) findViewById(R.id.id_drawlayout);
        mBtIntLayout = (RelativeLayout) findViewById(R.id.bt_int_layout);
        mBtOutLayout = (RelativeLayout) findViewById(R.id.bt_out_layout);
        // This activity handles all these clicks in onClick, keyed by view id. The drawer settings
        // items get their own listeners in initSetting instead.
        mBtIntLayout.setOnClickListener(this);
        mBtOutLayout.setOnClickListener(this);
        mBtLeft.setOnClickListener(this);
        mBtSetting.setOnClickListener(this);
        mIdGdtLayout = (LinearLayout) findViewById(R.id.id_gdt_layout);
        mIdBtQuetion = (MyNameDetailView) findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = (MyNameDetailView) findViewById(R.id.id_bt_update);
        mIdBtShare = (MyNameDetailView) findViewById(R.id.id_bt_share);
        mIdServer = (MyNameDetailView) findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = (MyNameDetailView) findViewById(R.id.id_private);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdScrollvewi = (ScrollView) findViewById(R.id.id_scrollvewi);
        mBtCarLayout = (RelativeLayout) findViewById(R.id.bt_car_layout);
        mBtCarLayout.setOnClickListener(this);
        mIdImgBg = (RoundedImageView) findViewById(R.id.id_img_bg);
        mBtHisotryLayout = (RelativeLayout) findViewById(R.id.bt_hisotry_layout);
        mBtHisotryLayout.setOnClickListener(this);
        mBtShareList = (MyNameDetailView) findViewById(R.id.bt_share_list);
        mBtShareSdk = (MyNameDetailView) findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch is keyed by a layout id. An id that matches no case is silently ignored.
        switch (view.getId()) {
            case R.id.bt_left:
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.bt_setting:
                // The popup has one entry, so position 0 is the only selection that can exit the
                // app.
                String[] name = {"退出应用"};
                YYSDK.getInstance().showPopup(this, name, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String s) {
                        if (position == 0) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;
            case R.id.bt_int_layout:
                // The boolean records the direction: true for the entry card, false for the exit
                // card. It is carried unchanged into the stored history record.
                carMethod(true);
                break;
            case R.id.bt_out_layout:
                carMethod(false);
                break;
            case R.id.bt_car_layout:
                ActivityUtil.skipActivity(this, CarNumListActivity.class);
                break;
            case R.id.bt_hisotry_layout:
                ActivityUtil.skipActivity(this, ParHistoryActivity.class);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(this);
                break;
        }
    }

    private void carMethod(boolean isin) {
        // The camera opens only when the permission callback reports success. If permission is
        // denied, nothing happens and no message is shown.
        YYPerUtils.cameraThree(this, "相机权限申请目的：\n用于拍照获取图片、提取图片文字、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean b, String s) {
                if (b) {
                    YYChoseSDK.getInstance(MainActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> arrayList, boolean b) {
                            // Only the first returned photo is used. Its file path goes to
                            // cropping together with the direction flag.
                            Photo photo = arrayList.get(0);
                            getCarNum(photo.path, isin);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

    }

    /**
     * 裁剪照片并识别其中的车牌号码
     *
     * @param photoPath 照片地址
     */
    private void getCarNum(String photoPath, boolean isin) {
        // Crops the photo to a 440 by 140 target and hands back the cropped bitmap. Recognition
        // runs only when the crop reports success.
        YYCutSDK.getInstance(this).cutBySize(photoPath, true, 440, 140, new YYCutSDK.OnYYCutListener() {
            @Override
            public void result(boolean b, String s, Bitmap bitmap) {
                if (b) {
                    // The crop is saved to an app file named by a fresh ID. That saved path is
                    // both the recognizer's input and the photo path stored in history.
                    String photopath = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                    PlateRecognition.getInstance().plateRecognitionByPath(photopath, bitmap.getHeight(), bitmap.getWidth(), 40);

                    // The recognizer is a shared instance, so the best result is read right after
                    // the recognition call on the same instance.
                    PlateInfo bestConfidenceInfo = PlateRecognition.getInstance().getBestConfidenceInfo();
                    if (bestConfidenceInfo != null) {
                        String platename = bestConfidenceInfo.getPlateName();
                        LogUtil.d(TAG, "车牌号码：" + platename);
                        // Both an empty plate name and a missing result end with the same warning
                        // toast, and nothing is stored or opened.
                        if (TextUtils.isEmpty(platename)) {
                            ToastUtil.warning("没有识别到车牌，请调整图片范围");
                            return;
                        } else {
                            resloveData(bestConfidenceInfo, platename, photopath, isin);
                        }
                    } else {
                        ToastUtil.warning("没有识别到车牌，请调整图片范围");
                        return;
                    }

                }
            }
        });


    }

    private void resloveData(PlateInfo bestConfidenceInfo, String platename, String photopath, boolean isin) {
        // Looks up the address row whose plate prefix matches the recognized plate. Either way,
        // one history row is written with a new ID, the current time, the direction flag and the
        // saved crop path, and the result screen then opens.
        AddressBean byCarNumStart = AddressBeanSqlUtil.getInstance().searchByCarNumStart(platename);
        if (byCarNumStart != null) {
            HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, TimeUtils.createID(), platename, TimeUtils.getCurrentTime(), isin, photopath));
        } else {
            HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, TimeUtils.createID(), platename, TimeUtils.getCurrentTime(), isin, photopath));
        }
        jumpHis(platename);
    }

    private void jumpHis(String platename) {
        // The result screen receives the plate text under the key "carnum".
        Intent intent=new Intent(MainActivity.this, CarNumResultActivity.class);
        intent.putExtra("carnum",platename);
        startActivity(intent);
    }

    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    private void initSetting() {
        // Shows the installed version as detail text on the update item when the drawer is built.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getVersion());

        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().exit();
            }
        });

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View v) {
                // The agreement and privacy items both open the in-app web view, passing a title
                // and a URL built from ADSDK.HOST plus a page path.
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }
        });

        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }
        });

        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View v) {
                // The update item does not download anything; it opens this app's page in the
                // system app store.
                openByMarket(MainActivity.this, getPackageName());
            }
        });

        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View v) {
                //反馈
                sendMail();
            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {

            }

            @Override
            public void onItemClick(View v) {
                //分享
                ShareApk();
            }
        });

    }

    /**
     * Returns false for a null context or when there is no active network, and otherwise returns
     * whether the active network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 在系统应用商店中打开应用详情页
     *
     * @param context 上下文
     * @param pPackageName 应用包名
     */
    public void openByMarket(Context context, String pPackageName) {
        try {
            // The market scheme hands the request to whatever app-store app is installed. If none
            // handles it, the exception is only printed and the tap does nothing.
            Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pPackageName));
            // NEW_TASK allows this to start from any Context, not only an Activity. CLEAR_TOP
            // removes activities stacked above an existing instance of the target in its task.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ShareApk() {
        // Shares the store link for this package as plain text through the system chooser. This is
        // the version the share item in the drawer calls.
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());//分享内容
        share_intent.setType("text/plain");//分享内容的类型
        startActivity(Intent.createChooser(share_intent, "分享到"));
    }
}
