/*
 * Shows and edits the stored record for the one licence plate passed in the "carnum" intent extra.
 * onCreate looks the plate up through CarNumBeanSqlUtil. If no record exists, it builds one from
 * the region matched to the plate, or from blank region fields, plus the placeholder defaults, and
 * hands it to CarNumBeanSqlUtil.add. That is why mCarNumBean is non-null by the time any edit
 * handler runs. Each handler in onClick follows the same order: update the field, update the view,
 * copy the value into the bean, then pass the bean to add again. The two date fields feed
 * showLessday, and tapping the phone number asks for call permission before dialling.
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

import com.telmerel.shhandcarsys.Bean.SQL.AddressBean;
import com.telmerel.shhandcarsys.Bean.SQL.AddressBeanSqlUtil;
import com.telmerel.shhandcarsys.Bean.SQL.CarNumBean;
import com.telmerel.shhandcarsys.Bean.SQL.CarNumBeanSqlUtil;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBean;
import com.telmerel.shhandcarsys.Car.CarType;
import com.telmerel.shhandcarsys.Car.ParUtils;
import com.telmerel.shhandcarsys.R;
import com.telmerel.shhandcarsys.Util.EditDialogUtil;
import com.telmerel.shhandcarsys.Util.LogUtil;
import com.telmerel.shhandcarsys.Util.TimeUtils;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarDetailActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private TextView mIdCarnum;
    private PercentLinearLayout mIdMain;
    private LinearLayout mIdMainLayout;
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

    private static final String TAG = "CarDetailActivity00";
    /**
     * Plate text from the intent, later replaced by the plate edit dialog; it is also the key used
     * for both the record and the region lookup.
     */
    private String mCarNum;

    /**
     * Backing record that every edit handler mutates and resubmits.
     */
    private CarNumBean mCarNumBean;
    private AddressBean mAddressBean;
    /**
     * Defaults used for a plate with no stored record. The "——" placeholder is what the phone
     * click treats as "no number".
     */
    private CarType mCarType = CarType.Temp;
    private String mUserName = "——";
    private String mUserPhone = "——";
    private String mTimeStart = "——";
    private String mTimeEnd = "——";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_car_detail );

        initView();

        mIdTitleBar.setOnItemClickListener( new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                CarDetailActivity.this.finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        } );

        mCarNum = getIntent().getStringExtra( "carnum" );
        mCarNumBean = CarNumBeanSqlUtil.getInstance().searchByID(mCarNum);
        // Only overwrites the layout's text when a plate was actually passed.
        if(!TextUtils.isEmpty( mCarNum )){
            mIdCarnum.setText(mCarNum);
        }

        // Existing record: the region is still looked up from the plate, not read from the
        // record's stored region fields.
        if(mCarNumBean!=null){
            // Debug output of how many address rows exist in total, not of the match.
            LogUtil.d( TAG,"归属地址："+AddressBeanSqlUtil.getInstance().searchAll().size() );
            mAddressBean = AddressBeanSqlUtil.getInstance().searchByCarNumStart(mCarNum);
            if(mAddressBean!=null){
                mTvCarAddress.setText( mAddressBean.getProvince_name()+" "+mAddressBean.getCity_name() );

            }else{
                mTvCarAddress.setText( "未知" );
            }
            // The type was stored with CarType.toString(), as on the save paths below, and
            // ParUtils converts that string back to a CarType.
            mCarType   = ParUtils.getCarType( mCarNumBean.getCar_type() );
            mUserName  = mCarNumBean.getUser_name();
            mUserPhone = mCarNumBean.getUser_phone();
            mTimeStart = mCarNumBean.getTime_start();
            mTimeEnd   = mCarNumBean.getTime_end();

        }else{
            mAddressBean = AddressBeanSqlUtil.getInstance().searchByCarNumStart(mCarNum);
            if(mAddressBean!=null){
                mTvCarAddress.setText( mAddressBean.getProvince_name()+" "+mAddressBean.getCity_name() );
            }else{
                mTvCarAddress.setText( "未知" );
            }
            // A matched region has its id, names and codes copied into the new record. The type,
            // dates, phone and name are still the defaults declared on the fields.
            if(mAddressBean!=null){
                mCarNumBean = new CarNumBean( null,
                        mCarNum,
                        mAddressBean.getProvince_id(),
                        mAddressBean.getProvince_name(),
                        mAddressBean.getProvince_code(),
                        mAddressBean.getCity_name(),
                        mAddressBean.getCity_code(),
                        mCarType.toString(),
                        mTimeStart,
                        mTimeEnd,
                        mUserPhone,
                        mUserName,
                        "")
                        ;
                CarNumBeanSqlUtil.getInstance().add( mCarNumBean );
            }else{
                // No matching region: the record is still created, with empty strings for every
                // region field.
                mCarNumBean = new CarNumBean( null,
                        mCarNum,
                        "",
                        "",
                        "",
                        "",
                        "",
                        mCarType.toString(),
                        mTimeStart,
                        mTimeEnd,
                        mUserPhone,
                        mUserName,
                        "")
                        ;
                CarNumBeanSqlUtil.getInstance().add( mCarNumBean );
            }
        }
        // Runs on both paths, so the views show either the stored values or the defaults. The text
        // colour is a resource id supplied by the CarType.
        mTvCarType.setText( mCarType.getName() );
        mTvCarType.setTextColor( getResources().getColor( mCarType.getColor() ) );
        mTvUserName.setText( mUserName );
        mTvUserNumber.setText( mUserPhone );
        mTvDateStart.setText( mTimeStart );
        mTvDateEnd.setText( mTimeEnd );

        showLessday();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * ParUtils.calculateDaysLeft works from the two date strings. A result of -1 is shown as the
     * placeholder; any other value is shown with the 天 suffix, for example 12 becomes "12天".
     */
    private void showLessday() {
        int lessDay  = ParUtils.calculateDaysLeft(mTimeStart, mTimeEnd);
        if(lessDay==-1){
            mTvDateLess.setText("——");
        }else{
            mTvDateLess.setText(lessDay+"天");
        }
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById( R.id.id_title_bar );
        mIdCarnum = (TextView) findViewById( R.id.id_carnum );
        mIdMain = (PercentLinearLayout) findViewById( R.id.id_main );
        mIdMainLayout = (LinearLayout) findViewById( R.id.id_main_layout );
        mTvCarType = (TextView) findViewById( R.id.tv_car_type );
        mBtCarTypeEdit = (ImageView) findViewById( R.id.bt_car_type_edit );
        mTvCarAddress = (TextView) findViewById( R.id.tv_car_address );
        mTvUserName = (TextView) findViewById( R.id.tv_user_name );
        mBtUserNameEdit = (ImageView) findViewById( R.id.bt_user_name_edit );
        mTvUserNumber = (TextView) findViewById( R.id.tv_user_number );
        mBtUserNumberEdit = (ImageView) findViewById( R.id.bt_user_number_edit );
        mTvDateLess = (TextView) findViewById( R.id.tv_date_less );
        mTvDateStart = (TextView) findViewById( R.id.tv_date_start );
        mBtDateStartEdit = (ImageView) findViewById( R.id.bt_date_start_edit );
        mTvDateEnd = (TextView) findViewById( R.id.tv_date_end );
        mBtDateEndEdit = (ImageView) findViewById( R.id.bt_date_end_edit );

        mIdCarnum.setOnClickListener( this );
        mBtCarTypeEdit.setOnClickListener( this );
        mBtUserNameEdit.setOnClickListener( this );
        mBtUserNumberEdit.setOnClickListener( this );
        mBtDateStartEdit.setOnClickListener( this );
        mBtDateEndEdit.setOnClickListener( this );
        // Tapping the number text, rather than its edit icon, starts a phone call.
        mTvUserNumber.setOnClickListener( this );

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_carnum:
                // Changing the plate updates only the plate on the record. The region fields and
                // the address text keep the values set in onCreate.
                EditDialogUtil.getInstance().edit(this, InputType.TYPE_CLASS_TEXT, "修改车牌", "", "请输入车牌号", mCarNum, new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String content) {
                        mCarNum = content;
                        mIdCarnum.setText( mCarNum );

                        mCarNumBean.setCarnum_num( mCarNum );
                        CarNumBeanSqlUtil.getInstance().add( mCarNumBean );
                    }
                });
                break;
            case R.id.bt_car_type_edit:
                // Popup items are built in CarType.values() order, so the selected position
                // indexes straight back into values.
                CarType[] values = CarType.values();

                String[] items = new String[values.length];
                for (int i = 0; i < values.length; i++) {
                    items[i] = values[i].getName();
                }
                YYSDK.getInstance().showPopup( this, items, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        mCarType = values[position];
                        mTvCarType.setText( mCarType.getName() );
                        mTvCarType.setTextColor( getResources().getColor( mCarType.getColor() ) );

                        mCarNumBean.setCar_type( mCarType.toString() );
                        CarNumBeanSqlUtil.getInstance().add( mCarNumBean );
                    }
                } );
                break;
            case R.id.bt_user_name_edit:
                EditDialogUtil.getInstance().edit(this, InputType.TYPE_CLASS_TEXT, "车主备注", "", "请输入", mUserName, new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String content) {
                        mUserName = content;
                        mTvUserName.setText( mUserName );

                        mCarNumBean.setUser_name( mUserName );
                        CarNumBeanSqlUtil.getInstance().add( mCarNumBean );
                    }
                });
                break;
            case R.id.bt_user_number_edit:
                EditDialogUtil.getInstance().edit(this, InputType.TYPE_CLASS_PHONE, "车主电话", "", "请输入", mUserPhone, new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String content) {
                        mUserPhone = content;
                        mTvUserNumber.setText( mUserPhone );

                        mCarNumBean.setUser_phone( mUserPhone );
                        CarNumBeanSqlUtil.getInstance().add( mCarNumBean );
                    }
                });
                break;
            case R.id.bt_date_start_edit:
                YYSDK.getInstance().choseDate( this, true, true, 0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int year, int month, int day) {
                        // The month and day are zero-padded to two digits and the year is not:
                        // month 3 and day 5 become "03-05" after the year and a hyphen.
                        String time = year+"-"+String.format("%02d-%02d",month,day);

                        mTimeStart = time;
                        mTvDateStart.setText( mTimeStart );
                        // The days-left text is recomputed after the start date changes, using the
                        // current end date.
                        showLessday();

                        mCarNumBean.setTime_start( mTimeStart );
                        CarNumBeanSqlUtil.getInstance().add( mCarNumBean );
                    }
                } );
                break;
            case R.id.bt_date_end_edit:
                YYSDK.getInstance().choseDate( this, true, true, 0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int year, int month, int day) {
                        String time = year+"-"+String.format("%02d-%02d",month,day);

                        mTimeEnd = time;
                        mTvDateEnd.setText( mTimeEnd );
                        // Same recomputation as for the start date, now using the new end date.
                        showLessday();

                        mCarNumBean.setTime_end( mTimeEnd );
                        CarNumBeanSqlUtil.getInstance().add( mCarNumBean );
                    }
                } );
                break;
            case R.id.tv_user_number:
                // Both an empty value and the "——" default count as no number, so no permission
                // prompt appears for them.
                if(TextUtils.isEmpty( mUserPhone )||mUserPhone.equals( "——" )){
                    ToastUtil.warning( "号码为空！" );
                    return;
                }
                // The call is placed only when the permission callback reports success. A denial
                // does nothing further.
                YYPerUtils.callThree(this, "电话权限申请目的：\n用于快速拨号、通话", new OnPerListener() {
                    @Override
                    public void result(boolean result, String message) {
                        if(result){
                            call(CarDetailActivity.this, mUserPhone);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds an ACTION_CALL intent with a "tel:" URI, which dials directly instead of opening the
     * dialer, and starts it from the given context. Any exception, such as a failure to resolve or
     * start the intent, is caught and reported as "号码有误!" instead of crashing the screen.
     */
    public void call(Context context, String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);

            Uri data = Uri.parse("tel:" + phone);

            intent.setData(data);

            // NEW_TASK lets the call start even when the context passed in is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("号码有误!");
        }
    }

    /**
     * 按时间，由新到旧，排列
     */
    private static void sortList(final List<HistoryBean> mTimeList) {
        Collections.sort(mTimeList, new Comparator<HistoryBean>() {

            @Override
            public int compare(HistoryBean lhs, HistoryBean rhs) {
                if (TimeUtils.getLongTime(lhs.getTime()) < TimeUtils.getLongTime(rhs
                        .getTime())) {
                    return 1;
                } else if (TimeUtils.getLongTime(lhs.getTime()) == TimeUtils
                        .getLongTime(rhs.getTime())) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }
}
