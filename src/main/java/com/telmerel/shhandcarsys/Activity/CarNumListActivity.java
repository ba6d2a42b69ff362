/*
 * Lists the licence plates stored through CarNumBeanSqlUtil, filters them by a search keyword, and
 * lets the user delete one plate or all of them after a confirmation, add a plate by hand, or open
 * a plate's details. showListView reloads the full list from the database into mCarNumBeanList and
 * builds a new MyAdapter over it. The search callback then swaps the adapter's data between that
 * full list and filtered copies. onResume calls showListView each time the screen comes back, so
 * rows added or changed in other activities appear here. Excel import and export each go through a
 * storage permission request and then a file or folder picker before touching the database.
 */
package com.telmerel.shhandcarsys.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telmerel.shhandcarsys.Bean.SQL.CarNumBean;
import com.telmerel.shhandcarsys.Bean.SQL.CarNumBeanSqlUtil;
import com.telmerel.shhandcarsys.Bean.YYExcelSDK;
import com.telmerel.shhandcarsys.Car.CarType;
import com.telmerel.shhandcarsys.Car.ParUtils;
import com.telmerel.shhandcarsys.R;
import com.telmerel.shhandcarsys.Util.EditDialogUtil;
import com.telmerel.shhandcarsys.Util.ExcelUtil;
import com.telmerel.shhandcarsys.Util.ImgUtil;
import com.telmerel.shhandcarsys.Util.LayoutDialogUtil;
import com.telmerel.shhandcarsys.Util.TimeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CarNumListActivity extends BaseActivity {
    private static final String TAG ="CarHistoryActivity" ;
    private TitleBarView mIdTitleBar;
    private ListView mIdListview;

    /**
     * Full list from the most recent showListView call; the search filter always builds its
     * results from this list, never from the adapter's current data.
     */
    private List<CarNumBean> mCarNumBeanList;
    /**
     * Placeholder shown in place of the ListView when the database holds no plates.
     */
    private LinearLayout mIdEmpty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        initView();
        // Only the back and menu buttons act; the menu button anchors the popup that showMenu
        // opens.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
            @Override
            public void onTitleClick(View view) {

            }
            @Override
            public void onMenuClick(View view) {
                showMenu(view);
            }
        });
        // Filters are always taken from mCarNumBeanList, the full list last loaded from the
        // database, so clearing the keyword restores every plate.
        mIdSearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void change(String keyword) {
                mKeyWord=keyword;
                // No adapter exists while the list is empty
                if (mMyAdapter == null) {
                    return;
                }
                if(TextUtils.isEmpty(mKeyWord))
                {
                    mMyAdapter.setData(mCarNumBeanList);
                }
                else {
                    List<CarNumBean> list = new ArrayList<>();
                    for (CarNumBean p : mCarNumBeanList) {
                        String carNum = p.getCarnum_num();
                        // Substring match, case-sensitive: keyword "AB1" keeps "XAB123" but drops
                        // "xab123".
                        if (carNum.contains(mKeyWord) ||
                                 carNum.equals(mKeyWord)) {
                            list.add(p);
                        }
                    }
                    mMyAdapter.setData(list);
                }
            }

            @Override
            public void onclick(String keyword) {

            }
        });
    }

    private void showMenu(View v) {
        // The index of each item is the position the switch below receives, so 0 is manual entry
        // and 1 is clear all; reordering this array means reordering the cases.
        String[] items={"手动录入","清空所有记录"};
        YYSDK.getInstance().showPopup(
                this,
                items,
                null,
                v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position)
                        {
                            case 0:
                                // The entered text is not stored here; it is passed as the
                                // "carnum" extra to CarNumResultActivity. This list picks up any
                                // new row only when onResume reloads it.
                                EditDialogUtil.getInstance().edit(CarNumListActivity.this, InputType.TYPE_CLASS_TEXT,
                                        "添加车牌", "", "请输入车牌号", "",
                                        new EditDialogUtil.EditMethod() {
                                            @Override
                                            public void edit(String result) {
                                                Intent intent = new Intent(CarNumListActivity.this, CarNumResultActivity.class);
                                                intent.putExtra("carnum",result);
                                                startActivity(intent);
                                            }
                                        });
                                break;
                            case 1:
                                // Counts the rows in the database rather than mCarNumBeanList, so
                                // a keyword that hides every row does not block clearing; an empty
                                // table gives a warning toast and no dialog.
                                List<CarNumBean> allList = CarNumBeanSqlUtil.getInstance().searchAll();
                                if(allList.size()==0)
                                {
                                    ToastUtil.warning("暂无车牌可以清空！");
                                    return;
                                }
                                DelAll();
                                break;
                        }
                    }
                });
    }


    /**
     * Storage permission, then a picker limited to one "xls" file, then the parsed rows are added
     * to the database and the list is reloaded; a refused permission or cancelled pick ends the
     * chain silently.
     */
    private void input() {
        YYPerUtils.sdThree(this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存",
                new OnPerListener() {
                    @Override
                    public void result(boolean granted, String message) {
                        if (granted) {
                            YYPickSDK.getInstance(CarNumListActivity.this).choseFile("xls", 1, true,
                                    new YYPickSDK.OnPickListener() {
                                        @Override
                                        public void result(boolean granted, String message, List<String> list) {
                                            if(granted)
                                            {
                                                // Only the first returned path is read, matching the
                                                // single-file limit passed to choseFile.
                                                List<CarNumBean> partList = YYExcelSDK.readExcelCarNum(list.get(0));
                                                CarNumBeanSqlUtil.getInstance().addList(partList);
                                                showListView();
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here also rebuilds the adapter over the full list, so a filter typed before
        // leaving the screen is not reapplied.
        showListView();
    }

    /**
     * When the list is empty no new adapter is made; any earlier adapter stays attached but
     * hidden, and mMyAdapter keeps pointing to it.
     */
    private void showListView() {
        mCarNumBeanList = CarNumBeanSqlUtil.getInstance().searchAll();
        if(mCarNumBeanList.size()==0)
        {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setVisibility(View.GONE);
        }
        else {
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setVisibility(View.VISIBLE);
            mMyAdapter = new MyAdapter(mCarNumBeanList);
            mIdListview.setAdapter(mMyAdapter);
        }
    }

    private MySearchView mIdSearchView;
    /**
     * Must run before onCreate attaches listeners, because those listeners are set on the fields
     * assigned here.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdEmpty = (LinearLayout) findViewById(R.id.id_empty);
        mIdSearchView = (MySearchView) findViewById(R.id.id_search_view);
        mIdListview = (ListView) findViewById(R.id.id_listview);
        mIdRemain = (LinearLayout) findViewById(R.id.id_remain);
    }

    /**
     * Asks for storage permission, lets the user pick a folder, and writes every stored plate to a
     * new .xls file there; with isMsg true the file is then passed to the share sheet.
     */
    private void Output(boolean isMsg)
    {
        YYPerUtils.sdThree(this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存",
                new OnPerListener() {
                    @Override
                    public void result(boolean granted, String message) {
                        if (granted) {
                            YYPickSDK.getInstance(CarNumListActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                                @Override
                                public void result(boolean granted, String message, String folder) {
                                    if (granted) {
                                        // Re-reads the database, so the export holds every plate
                                        // regardless of the current search keyword.
                                        List<CarNumBean> carNumBeanList = CarNumBeanSqlUtil.getInstance().searchAll();
                                        if (carNumBeanList.size() > 0) {
                                            // Column order must match the order in which
                                            // getRecordDataOne adds fields: plate, user_name, then
                                            // user_phone.
                                            String[] title = {"车牌", "车主备注", "车主电话"};
                                            File dir=new File(folder);
                                            // The folder must exist before initExcel creates the
                                            // file with its header row; writeObjListToExcel then
                                            // writes the data rows into that same path.
                                            ExcelUtil.makeDir(dir);
                                            // For folder "/sdcard/Download" the file becomes
                                            // "/sdcard/Download/车牌列表" followed by the day string
                                            // from TimeUtils and ".xls".
                                            String excelPath = dir.toString() + "/车牌列表" + TimeUtils.getAlarmTimeDay() + ".xls";
                                            ExcelUtil.initExcel(excelPath, "车牌列表", title);
                                             ExcelUtil.writeObjListToExcel(getRecordDataOne(carNumBeanList), excelPath, CarNumListActivity.this);
                                            ToastUtil.success("导出成功："+dir.getAbsolutePath());
                                            if(isMsg) {
                                                ImgUtil.shareFile(CarNumListActivity.this, excelPath);
                                            }

                                        } else {
                                            ToastUtil.err("数据为空！");
                                        }
                                    }
                                }
                            });

                        } else {
                            ToastUtil.err("缺少必要权限！");
                        }
                    }
                });
    }

    /**
     * 将数据集合 转化成ArrayList<ArrayList<String>>
     */
    private ArrayList<ArrayList<String>> getRecordDataOne(List<CarNumBean> carNumBeans ) {
        ArrayList<ArrayList<String>> records = new ArrayList<ArrayList<String>>();// 定义一个结果集
        for (int j = 0; j < carNumBeans.size(); j++) {
            CarNumBean carNumBean = carNumBeans.get(j);
            ArrayList<String> record = new ArrayList<String>();// 定义一个临时存放String类型的变量

            // Concatenating with "" turns a null field into the text "null" instead of throwing; a
            // bean with no phone gives the cell "null".
            record.add("" + carNumBean.getCarnum_num());
            record.add("" + carNumBean.getUser_name());
            record.add("" + carNumBean.getUser_phone());
            records.add(record);
        }
        return records;
    }



    private LinearLayout mIdRemain;
    private String mKeyWord;
    private MyAdapter mMyAdapter;

    /**
     * Only the confirm button clears the table and reloads; the back button leaves all data as it
     * is.
     */
    private void DelAll() {
        LayoutDialogUtil.showSureDialog(CarNumListActivity.this,true,
                "温馨提示", "全部清空后，不可恢复，您确定要清空吗？",true,
                true,"返回","确认删除", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isPositive) {
                        if(isPositive)
                        {
                            CarNumBeanSqlUtil.getInstance().delAll();
                            showListView();
                        }
                    }
                });
    }

    /**
     * p is the bean captured by the row that was tapped, and its plate number is the key given to
     * delByID.
     */
    private void Del(CarNumBean p) {
        LayoutDialogUtil.showSureDialog(CarNumListActivity.this,true,
                "温馨提示", "删除后，不可恢复，您确定要删除吗？",true,
                true,"返回","确认删除", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isPositive) {
                        if(isPositive)
                        {
                            CarNumBeanSqlUtil.getInstance().delByID(p.getCarnum_num());
                            showListView();
                        }
                    }
                });
    }


    // 适配器
    private class MyAdapter extends BaseAdapter {

        /**
         * Either mCarNumBeanList itself or a filtered copy built by the search callback.
         */
        List<CarNumBean> mList;

        public MyAdapter(List<CarNumBean> list) {
            mList = list;

        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call, so each row gets fresh listeners bound to
            // its own bean.
            view = View.inflate(CarNumListActivity.this, R.layout.item_car_manager, null);
            final CarNumBean p = mList.get(i);

            TextView mIdCarnum = (TextView) view.findViewById(R.id.id_carnum);
            TextView mIdType = (TextView) view.findViewById(R.id.id_type);
            ImageView mIdDel= (ImageView) view.findViewById(R.id.id_del);
            final String carNum = p.getCarnum_num();
            mIdCarnum.setText(carNum);

            // ParUtils turns the stored car_type value into a CarType, which supplies both the
            // label and the colour resource id used below.
            CarType type = ParUtils.getCarType(p.getCar_type());
            mIdType.setText(type.getName());
            mIdType.setTextColor(getResources().getColor(type.getColor()));
            // The delete icon has its own listener, so tapping it asks for confirmation instead of
            // opening the detail screen.
            mIdDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Del(p);
                }
            });
            // Tapping anywhere else on the row opens CarDetailActivity with the plate in the
            // "carnum" extra, the same extra key the manual-entry path uses.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CarNumListActivity.this, CarDetailActivity.class);
                    intent.putExtra("carnum",carNum);
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Keeps the given list by reference, so the search results and mCarNumBeanList can be the
         * same object when the keyword is empty.
         */
        public void setData(List<CarNumBean> mList) {
            this.mList=mList;
            notifyDataSetChanged();
        }
    }
}
