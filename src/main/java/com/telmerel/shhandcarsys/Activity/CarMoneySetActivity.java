/*
 * Lets the user view and change seven parking fee tiers, each stored through DataUtil under a
 * MoneyType key. onCreate binds the views, wires the title bar's back button to finish and fills
 * every label with its stored amount plus the yuan suffix. Tapping any edit control goes through
 * onClick to setDataMethod, which opens a numeric edit dialog prefilled with the current amount.
 * Confirming parses the entry, stores it and redraws all seven labels.
 */
package com.telmerel.shhandcarsys.Activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmerel.shhandcarsys.Car.MoneyType;
import com.telmerel.shhandcarsys.R;
import com.telmerel.shhandcarsys.Util.DataUtil;
import com.telmerel.shhandcarsys.Util.EditDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class CarMoneySetActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private TextView mTvFree30;
    private LinearLayout mTvFree30Edit;
    private TextView mTv301;
    private LinearLayout mTv301Edit;
    private TextView mTv12;
    private ImageView mTv12Edit;
    private TextView mTv24;
    private LinearLayout mTv24Edit;
    private TextView mTv48;
    private ImageView mTv48Edit;
    private TextView mTv824;
    private LinearLayout mTv824Edit;
    private TextView mTvMax;
    private LinearLayout mTvMaxEdit;
    private LinearLayout mIdMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_set_money);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        showData();
    }

    /**
     * All seven amounts are read again on each call, so one saved edit refreshes the whole screen.
     */
    private void showData() {
        mTvFree30.setText(DataUtil.getMoneyType(this, MoneyType.free) + "元");
        mTv301.setText(DataUtil.getMoneyType(this, MoneyType.hour1) + "元");
        mTv12.setText(DataUtil.getMoneyType(this, MoneyType.hour1_2) + "元");
        mTv24.setText(DataUtil.getMoneyType(this, MoneyType.hour2_4) + "元");
        mTv48.setText(DataUtil.getMoneyType(this, MoneyType.hour4_8) + "元");
        mTv824.setText(DataUtil.getMoneyType(this, MoneyType.hour8_) + "元");
        mTvMax.setText(DataUtil.getMoneyType(this, MoneyType.Max) + "元");
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mTvFree30 = (TextView) findViewById(R.id.tv_free_30);
        mTvFree30Edit = (LinearLayout) findViewById(R.id.tv_free_30_edit);
        mTv301 = (TextView) findViewById(R.id.tv_30_1);
        mTv301Edit = (LinearLayout) findViewById(R.id.tv_30_1_edit);
        mTv12 = (TextView) findViewById(R.id.tv_1_2);
        mTv12Edit = (ImageView) findViewById(R.id.tv_1_2_edit);
        mTv24 = (TextView) findViewById(R.id.tv_2_4);
        mTv24Edit = (LinearLayout) findViewById(R.id.tv_2_4_edit);
        mTv48 = (TextView) findViewById(R.id.tv_4_8);
        mTv48Edit = (ImageView) findViewById(R.id.tv_4_8_edit);
        mTv824 = (TextView) findViewById(R.id.tv_8_24);
        mTv824Edit = (LinearLayout) findViewById(R.id.tv_8_24_edit);
        mTvMax = (TextView) findViewById(R.id.tv_max);
        mTvMaxEdit = (LinearLayout) findViewById(R.id.tv_max_edit);
        mIdMainLayout = (LinearLayout) findViewById(R.id.id_main_layout);
        // The 1-2 and 4-8 edit controls are ImageViews and the rest LinearLayouts; all share this
        // activity as click listener.
        mTvFree30Edit.setOnClickListener(this);
        mTv301Edit.setOnClickListener(this);
        mTv12Edit.setOnClickListener(this);
        mTv24Edit.setOnClickListener(this);
        mTv48Edit.setOnClickListener(this);
        mTv824Edit.setOnClickListener(this);
        mTvMaxEdit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each edit id maps to exactly one MoneyType; any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_free_30_edit://免费
                setDataMethod(MoneyType.free);
                break;
            case R.id.tv_30_1_edit:
                setDataMethod(MoneyType.hour1);
                break;
            case R.id.tv_1_2_edit:
                setDataMethod(MoneyType.hour1_2);
                break;
            case R.id.tv_2_4_edit:
                setDataMethod(MoneyType.hour2_4);
                break;
            case R.id.tv_4_8_edit:
                setDataMethod(MoneyType.hour4_8);
                break;
            case R.id.tv_8_24_edit:
                setDataMethod(MoneyType.hour8_);
                break;
            case R.id.tv_max_edit:
                setDataMethod(MoneyType.Max);
                break;
        }
    }

    private void setDataMethod(final MoneyType moneyType) {
        // The dialog title comes from the tier's name and the field starts with the stored amount
        // turned into text; the keyboard is numeric.
        EditDialogUtil.getInstance().edit(this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, moneyType.getName(), "", "请输入", DataUtil.getMoneyType(this, moneyType) + "", new EditDialogUtil.EditMethod() {
            @Override
            public void edit(String editText) {
                // Text that Integer.parseInt rejects, such as 2.5 or an empty string, reaches the
                // catch and shows the error toast, and nothing is stored.
                try {
                    DataUtil.setMoneyType(CarMoneySetActivity.this, moneyType, Integer.parseInt(editText));
                    // Redraws the labels so the new amount appears at once.
                    showData();
                } catch (Exception e) {
                    ToastUtil.err("输入有误!");
                }
            }
        });

    }

}
