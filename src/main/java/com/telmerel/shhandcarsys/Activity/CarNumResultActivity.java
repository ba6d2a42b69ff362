/*
 * Shows and edits one vehicle's record, keyed by the plate string passed in the "carnum" extra.
 * onCreate loads the saved CarNumBean, or builds and stores a new one from the plate's address
 * lookup. It then copies the type, owner name, phone and date range into fields that the views and
 * click handlers share. showMeney runs from onCreate and again on every onResume: it sorts the
 * plate's history newest first and derives parking time and fee by pairing the latest exit with
 * the nearest earlier entry. Each edit handler updates its field, its view and the bean, then
 * saves the bean through add.
 */
package com.telmerel.shhandcarsys.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmerel.shhandcarsys.Bean.SQL.AddressBean;
import com.telmerel.shhandcarsys.Bean.SQL.AddressBeanSqlUtil;
import com.telmerel.shhandcarsys.Bean.SQL.CarNumBean;
import com.telmerel.shhandcarsys.Bean.SQL.CarNumBeanSqlUtil;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBean;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBeanSqlUtil;
import com.telmerel.shhandcarsys.Car.CarType;
import com.telmerel.shhandcarsys.Car.ParUtils;
import com.telmerel.shhandcarsys.R;
import com.telmerel.shhandcarsys.Util.ActivityUtil;
import com.telmerel.shhandcarsys.Util.EditDialogUtil;
import com.telmerel.shhandcarsys.Util.LogUtil;
import com.telmerel.shhandcarsys.Util.TimeUtils;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 详情界面
 */

public class CarNumResultActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "CarNumResultActivity00";
    private TitleBarView mIdTitleBar;
    private TextView mIdCarnum;
    private PercentLinearLayout mIdMain;
    private LinearLayout mIdMainLayout;
    private RoundedImageView mCarImg;
    private TextView mTvParkTime;
    private ImageView mBtParkHistory;
    private TextView mTvMoney;
    private ImageView mBtMoneyEdit;
    private TextView mTvCarType;
    private ImageView mBtCarTypeEdit;
    private TextView mTvCarAddress;
    private TextView mTvUserName;
    private ImageView mBtUserNameEdit;
    private TextView mTvUserNumber;
    private ImageView mBtUserNumberEdit;
    private TextView mTvDateLess;
    private TextView mTvDateStart;
    private ImageView mBtDateStartEdit;
    private TextView mTvDateEnd;
    private ImageView mBtDateEndEdit;

    /**
     * Plate used as the key for the record, address and history lookups; the plate edit dialog can
     * replace it, and later history queries then use the new value.
     */
    private String mCarNum;
    /**
     * Set in both branches of onCreate, so the edit handlers can call setters on it and save it
     * through add.
     */
    private CarNumBean mCarNumBean;
    /**
     * Default type when no saved record exists; a loaded record overrides it through
     * ParUtils.getCarType.
     */
    private CarType mCarType=CarType.Temp;
    private AddressBean mAddressBean;
    /**
     * The "——" placeholder is both the display value for missing data and the marker the phone
     * click handler checks before dialing.
     */
    private String mUserName = "——";
    private String mUserPhone = "——";
    private String mTimeStart = "——";
    private String mTimeEnd = "——";
    /**
     * Reloaded from the database on every showMeney call.
     */
    private List<HistoryBean> mHistoryBeanList;
    /**
     * Image path of the newest history record, reused by the full-size image viewer; it is only
     * set when history exists, and the image view is hidden otherwise.
     */
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_num_result);
        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        // The plate comes only from the "carnum" extra; CarHistoryActivity is started with the
        // same key.
        Intent intent=getIntent();
        mCarNum = intent.getStringExtra("carnum");
        mCarNumBean = CarNumBeanSqlUtil.getInstance().searchByID(mCarNum);

        // The plate view is only overwritten when the extra is non-empty.
        if(!TextUtils.isEmpty(mCarNum)) {
            mIdCarnum.setText(mCarNum);
        }
        if(mCarNumBean!=null){

            LogUtil.d(TAG,"归属地址："+ AddressBeanSqlUtil.getInstance().searchAll().size());
            // Province and city are resolved from the plate through searchByCarNumStart; with no
            // match the address shows "未知".
            mAddressBean=AddressBeanSqlUtil.getInstance().searchByCarNumStart(mCarNum);
            if(mAddressBean!=null) {
                mTvCarAddress.setText(mAddressBean.getProvince_name()+" "+mAddressBean.getCity_name());
            }else{
                mTvCarAddress.setText("未知");
            }
            // Saved values replace the "——" defaults; the type is stored as the enum's toString
            // and mapped back here.
            mCarType=ParUtils.getCarType(mCarNumBean.getCar_type());
            mUserName=mCarNumBean.getUser_name();
            mUserPhone=mCarNumBean.getUser_phone();
            mTimeStart=mCarNumBean.getTime_start();
            mTimeEnd=mCarNumBean.getTime_end();
        }else{
            // For a plate with no saved record, a new bean is built from the address lookup, with
            // empty strings when no address matches. It gets the default type and the "——"
            // placeholders, and is saved at once so later edits have a record to update.
            mAddressBean= AddressBeanSqlUtil.getInstance().searchByCarNumStart(mCarNum);
            if(mAddressBean!=null) {
                mTvCarAddress.setText(mAddressBean.getProvince_name()+" "+mAddressBean.getCity_name());
            }else{
                mTvCarAddress.setText("未知");
            }
            if(mAddressBean!=null) {
                mCarNumBean = new CarNumBean(null,mCarNum,mAddressBean.getProvince_id(), mAddressBean.getProvince_name(),
                        mAddressBean.getProvince_code(),
                        mAddressBean.getCity_name(),
                        mAddressBean.getCity_code(),
                        mCarType.toString(),
                        mTimeStart,
                        mTimeEnd,
                        mUserPhone,
                        mUserName,"");
                CarNumBeanSqlUtil.getInstance().add(mCarNumBean);
            }else{
                mCarNumBean = new CarNumBean(null,mCarNum,"","",
                        "",
                        "",
                        "",
                        mCarType.toString(),
                        mTimeStart,
                        mTimeEnd,
                        mUserPhone,
                        mUserName,"");

                CarNumBeanSqlUtil.getInstance().add(mCarNumBean);
            }
        }

        // Both branches meet here, so the views show saved values or defaults the same way.
        mTvCarType.setText(mCarType.getName());
        mTvCarType.setTextColor(getResources().getColor(mCarType.getColor()));
        mTvUserName.setText(mUserName);
        mTvUserNumber.setText(mUserPhone);

        mTvDateStart.setText(mTimeStart);
        mTvDateEnd.setText(mTimeEnd);
        // Days left depend only on the date range, so they are computed once here and again after
        // each date edit.
        showLessday();

        showMeney();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the fee is computed twice on first launch.
        // It is recomputed on returning from screens this one opens, such as CarMoneySetActivity.
        super.onResume();
       showMeney();

    }

    /**
     * Picks a monthly or per-visit branch by whether today lies in the saved date range. Both
     * branches sort history newest first and show the newest record's image. Parking time is shown
     * only when the newest record is an exit and an earlier entry exists; otherwise the view shows
     * "——".
     */
    private void showMeney() {

        // The monthly branch always shows a zero fee but still derives parking time from history.
        if(ParUtils.isCurrentDateInRange(mTimeStart,mTimeEnd)){//按月收费
                mTvMoney.setText("0元（月租车辆）");
                mHistoryBeanList=HistoryBeanSqlUtil.getInstance().searchByCarNum(mCarNum);
                if(mHistoryBeanList.size()==0){
                    mTvParkTime.setText("——");
                    mCarImg.setVisibility(View.GONE);
                }else{
                    mCarImg.setVisibility(View.VISIBLE);
                    // After sorting, index 0 is the latest record, which drives the image and the
                    // exit side of the time pair.
                    sortList(mHistoryBeanList);
                    mFirstHistoryBean =mHistoryBeanList.get(0);
                    mImgPath = mFirstHistoryBean.getImgPath();
                    Glide.with(CarNumResultActivity.this)
                            .load(mImgPath)
                            .into(mCarImg);
                    // A single record cannot form an entry and exit pair.
                    if(mHistoryBeanList.size()==1){
                        mTvParkTime.setText("——");
                    }else{
                        HistoryBean isInTimeHistoryBean=null;
                        // Only an exit (getIsIn false) as the newest record starts a pair. The
                        // loop skips older exits until it finds the nearest entry. Example: sorted
                        // records exit 10:30, exit 9:00, entry 8:00 pair 10:30 with 8:00, giving
                        // two and a half hours.
                        if(mFirstHistoryBean.getIsIn()==false){
                           for(int i=1;i<mHistoryBeanList.size();i++) {
                               HistoryBean historyBean=mHistoryBeanList.get(i);
                               if(historyBean.getIsIn()==true) {
                                   isInTimeHistoryBean=historyBean;
                                   break;
                               }
                           }
                           // Exits with no entry before them leave the time unknown.
                           if(isInTimeHistoryBean==null){
                               mTvParkTime.setText("——");
                               return;
                           }
                           LogUtil.d("TAG","时间000="+ mFirstHistoryBean.getTime()+":"+ isInTimeHistoryBean.getTime());
                            // Parking time is the exit's getLongTime value minus the entry's,
                            // formatted by TimeUtils.formatTime.
                            String strParkTime=TimeUtils.formatTime(TimeUtils.getLongTime(mFirstHistoryBean.getTime())-TimeUtils.getLongTime(isInTimeHistoryBean.getTime()));
                            mTvParkTime.setText(strParkTime);
                        }else{
                            mTvParkTime.setText("——");
                        }
                    }
                }
        }else{
            // The per-visit branch uses the same pairing as the monthly one and also computes a
            // fee; every case without a complete pair shows "0元".
            mHistoryBeanList=HistoryBeanSqlUtil.getInstance().searchByCarNum(mCarNum);
            if(mHistoryBeanList.size()==0) {
                mTvParkTime.setText("——");
                mCarImg.setVisibility(View.GONE);
                mTvMoney.setText("0元");
            }else{
                mCarImg.setVisibility(View.VISIBLE);
                sortList(mHistoryBeanList);
                mFirstHistoryBean =mHistoryBeanList.get(0);
                mImgPath = mFirstHistoryBean.getImgPath();
                Glide.with(CarNumResultActivity.this)
                        .load(mImgPath)
                        .into(mCarImg);
                if(mHistoryBeanList.size()==1){
                    mTvParkTime.setText("——");
                    mTvMoney.setText("0元");
                }else{
                    HistoryBean isInTimeHistoryBean=null;
                    if(mFirstHistoryBean.getIsIn()==false){
                        for(int i=1;i<mHistoryBeanList.size();i++) {
                            HistoryBean historyBean=mHistoryBeanList.get(i);
                            if(historyBean.getIsIn()==true) {
                                isInTimeHistoryBean=historyBean;
                                break;
                            }
                        }
                        if(isInTimeHistoryBean==null){
                            mTvParkTime.setText("——");
                            mTvMoney.setText("0元");
                            return;
                        }
                        String strParkTime=TimeUtils.formatTime(TimeUtils.getLongTime(mFirstHistoryBean.getTime())-TimeUtils.getLongTime(isInTimeHistoryBean.getTime()));
                        mTvParkTime.setText(strParkTime);
                        // The fee comes from the entry and exit time strings, entry first; -1 is
                        // the error value and shows "计算错误" instead of an amount.
                        int moneyCount=ParUtils.calculateParkMoney(isInTimeHistoryBean.getTime(), mFirstHistoryBean.getTime());
                        if(moneyCount==-1){
                            mTvMoney.setText("计算错误");
                            return;
                        }
                        mTvMoney.setText(moneyCount+"元");
                    }else{
                        mTvParkTime.setText("——");
                        mTvMoney.setText("0元");
                    }
                }
            }
        }
    }

    /**
     * calculateDaysLeft returns -1 when no count can be produced, for example while the dates
     * still hold "——"; the view then shows "——" instead of a number.
     */
    private void showLessday() {
        int dayCount=ParUtils.calculateDaysLeft(mTimeStart,mTimeEnd);
        if(dayCount==-1){
            mTvDateLess.setText("——");
        }else{
            mTvDateLess.setText(dayCount+"天");
        }
    }

    /**
     * Binds the layout views and registers this activity as the click listener for ten of them,
     * including the phone text itself. mIdMain and mIdMainLayout are bound but get no listener.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdCarnum = (TextView) findViewById(R.id.id_carnum);
        mIdMain = (PercentLinearLayout) findViewById(R.id.id_main);
        mIdMainLayout = (LinearLayout) findViewById(R.id.id_main_layout);
        mCarImg = (RoundedImageView) findViewById(R.id.car_img);
        mTvParkTime = (TextView) findViewById(R.id.tv_park_time);
        mBtParkHistory = (ImageView) findViewById(R.id.bt_park_history);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mBtMoneyEdit = (ImageView) findViewById(R.id.bt_money_edit);
        mTvCarType = (TextView) findViewById(R.id.tv_car_type);
        mBtCarTypeEdit = (ImageView) findViewById(R.id.bt_car_type_edit);
        mTvCarAddress = (TextView) findViewById(R.id.tv_car_address);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mBtUserNameEdit = (ImageView) findViewById(R.id.bt_user_name_edit);
        mTvUserNumber = (TextView) findViewById(R.id.tv_user_number);
        mBtUserNumberEdit = (ImageView) findViewById(R.id.bt_user_number_edit);
        mTvDateLess = (TextView) findViewById(R.id.tv_date_less);
        mTvDateStart = (TextView) findViewById(R.id.tv_date_start);
        mBtDateStartEdit = (ImageView) findViewById(R.id.bt_date_start_edit);
        mTvDateEnd = (TextView) findViewById(R.id.tv_date_end);
        mBtDateEndEdit = (ImageView) findViewById(R.id.bt_date_end_edit);

        mCarImg.setOnClickListener(this);
        mIdCarnum.setOnClickListener(this);
        mBtParkHistory.setOnClickListener(this);
        mBtMoneyEdit.setOnClickListener(this);
        mBtCarTypeEdit.setOnClickListener(this);
        mBtUserNameEdit.setOnClickListener(this);
        mBtUserNumberEdit.setOnClickListener(this);
        mBtDateStartEdit.setOnClickListener(this);
        mBtDateEndEdit.setOnClickListener(this);
        mTvUserNumber.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each edit case follows the same order: update the field, refresh the view, set the bean,
        // then save it with add.
        switch (v.getId()){
            case R.id.id_carnum:
                // Renaming the plate changes the bean's carnum_num and re-saves it. History shown
                // later is queried under the new plate.
                EditDialogUtil.getInstance().edit(this, InputType.TYPE_CLASS_TEXT, "修改车牌", "", "请输入车牌号",
                        mCarNum, new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String edit_text) {
                        mCarNum=edit_text;
                        mIdCarnum.setText(mCarNum);
                        mCarNumBean.setCarnum_num(mCarNum);
                        CarNumBeanSqlUtil.getInstance().add(mCarNumBean);
                    }
                });
                break;
            case R.id.bt_money_edit:
                ActivityUtil.skipActivity(this,CarMoneySetActivity.class);
                break;
            case R.id.bt_car_type_edit:
                // The popup lists names in enum order, so the selected position indexes the same
                // values array; the array is final so the listener can read it.
                final CarType[] list=CarType.values();
                String[] array=new String[list.length];
                for(int i=0;i<list.length;i++) {
                    array[i] = list[i].getName();
                }
                YYSDK.getInstance().showPopup(this, array, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int itempos, String text) {
                        mCarType=list[itempos];
                        mTvCarType.setText(mCarType.getName());
                        mTvCarType.setTextColor(getResources().getColor(mCarType.getColor()));

                        // Stored as toString, which is the form ParUtils.getCarType reads back in
                        // onCreate.
                        mCarNumBean.setCar_type(mCarType.toString());
                        CarNumBeanSqlUtil.getInstance().add(mCarNumBean);
                    }
                });
                break;
            case R.id.bt_user_name_edit:
                EditDialogUtil.getInstance().edit(this, InputType.TYPE_CLASS_TEXT, "车主备注", "", "请输入",
                        mUserName, new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String edit_text) {
                        mUserName=edit_text;
                        mTvUserName.setText(mUserName);
                        mCarNumBean.setUser_name(mUserName);
                        CarNumBeanSqlUtil.getInstance().add(mCarNumBean);
                    }
                });
                break;
            case R.id.bt_user_number_edit:
                EditDialogUtil.getInstance().edit(this, InputType.TYPE_CLASS_PHONE, "车主电话", "", "请输入",
                        mUserPhone, new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String edit_text) {
                        mUserPhone=edit_text;
                        mTvUserNumber.setText(mUserPhone);
                        mCarNumBean.setUser_phone(mUserPhone);
                        CarNumBeanSqlUtil.getInstance().add(mCarNumBean);

                    }
                });
                break;
            case R.id.bt_date_start_edit:
                YYSDK.getInstance().choseDate(this, true, true,
                        0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int year, int month, int day) {
                        // Month and day are zero-padded to two digits, so month 3 and day 5 become
                        // "03" and "05" joined by dashes after the year.
                        String time=year + "-" + String.format("%02d-%02d", month, day);
                        mTimeStart=time;
                        mTvDateStart.setText(mTimeStart);
                        // Days left are refreshed at once. The fee view, which also depends on the
                        // range, changes on the next showMeney call from onResume.
                        showLessday();

                        mCarNumBean.setTime_start(mTimeStart);
                        CarNumBeanSqlUtil.getInstance().add(mCarNumBean);
                    }
                });
                break;
            case R.id.bt_date_end_edit:
                YYSDK.getInstance().choseDate(this, true, true,
                        0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int year, int month, int day) {
                        // Same formatting as the start date, so both range ends share one string
                        // layout for ParUtils.
                        String time= year + "-" + String.format("%02d-%02d", month, day);
                        mTimeEnd=time;
                        mTvDateEnd.setText(mTimeEnd);
                        showLessday();

                        mCarNumBean.setTime_end(mTimeEnd);
                        CarNumBeanSqlUtil.getInstance().add(mCarNumBean);
                    }
                });
                break;
            case R.id.bt_park_history:
                // The history screen receives the plate under the same "carnum" key this screen
                // reads.
                Intent intent=new Intent(this, CarHistoryActivity.class);
                intent.putExtra("carnum",mCarNum);
                startActivity(intent);
                break;
            case R.id.car_img:
                // The image view is only visible when history exists, which is also when mImgPath
                // has been set.
                YYSDK.getInstance().showBigImg(this,mCarImg,mImgPath,false);
                break;
            case R.id.tv_user_number:
                // Both an empty string and the "——" placeholder count as no number.
                if(TextUtils.isEmpty(mUserPhone)||mUserPhone.equals("——")){
                    ToastUtil.warning("号码为空！");
                    return;
                }
                // Asks for the phone permission with an explanation text; the call is made only
                // when the result reports it allowed.
                YYPerUtils.callThree(this, "电话权限申请目的：\n用于快速拨号、通话", new OnPerListener() {
                    @Override
                    public void result(boolean isAllow, String errMsg) {
                        if(isAllow){
                            call(CarNumResultActivity.this,mUserPhone);
                        }
                    }
                });
                break;
        }
    }
    /**
     * ACTION_CALL dials the number directly instead of opening the dialer. Any exception while
     * starting it is caught and shown as a "号码有误!" toast.
     */
    public  void call(Context context, String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("号码有误!");
        }
    }


    /**
     * The comparator returns 1 when lhs is older, which puts newer records first. Example: records
     * at 8:00 and 10:30 sort with 10:30 at index 0. Collections.sort is stable, so records with
     * equal times keep the order the query returned.
     */
    private static void sortList(List<HistoryBean> list) {
        // 创建 Comparator 对象，按时间从新到旧排序
        Comparator<HistoryBean> comparator = new Comparator<HistoryBean>() {
            @Override
            public int compare(HistoryBean lhs, HistoryBean rhs) {
                // 比较两条记录的时间
                if(TimeUtils.getLongTime(lhs.getTime())<TimeUtils.getLongTime(rhs.getTime())){
                    return 1;
                }else if(TimeUtils.getLongTime(lhs.getTime())==TimeUtils.getLongTime(rhs.getTime())){
                    return 0;
                }
                return -1;
            }
        };
        // 使用 Collections.sort 方法进行排序
        Collections.sort(list, comparator);
    }

    /**
     * Newest history record from the last showMeney call, shared between its two branches.
     */
    private HistoryBean mFirstHistoryBean;
}
