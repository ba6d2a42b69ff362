/*
 * Lists the stored plate-recognition history from HistoryBeanSqlUtil, filters it by plate number
 * as the user types, deletes records, and exports them to an .xls file. showListView re-queries
 * the database into mHistoryBeanList and installs a new HistoryAdapter; it runs on every onResume
 * and after each bulk or single delete. The search listener writes the keyword into mKeyWord and
 * passes a filtered list to the adapter through setData, and getView reads the same mKeyWord to
 * highlight matches. initView must run before listeners are attached, since it assigns the view
 * fields they use.
 */
package com.telmerel.shhandcarsys.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBean;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBeanSqlUtil;
import com.telmerel.shhandcarsys.R;
import com.telmerel.shhandcarsys.Util.ExcelUtil;
import com.telmerel.shhandcarsys.Util.ImgUtil;
import com.telmerel.shhandcarsys.Util.LayoutDialogUtil;
import com.telmerel.shhandcarsys.Util.TimeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.YYConerTextView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ParHistoryActivity extends BaseActivity {
    private LinearLayout mIdEmpty;
    private ListView mIdListview;
    private Intent mIntent;
    private List<HistoryBean> mHistoryBeanList;
    private MySearchView mIdSearchView;
    private String mKeyWord;
    private HistoryAdapter mAdapter;
    private TitleBarView mIdTitleBar;
    private LinearLayout mIdMainLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_par_history);
        initView();

        mIdSearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void change(String content) {
                // Kept in a field rather than used locally because HistoryAdapter.getView reads it
                // to decide whether to highlight.
                mKeyWord=content;
                if(TextUtils.isEmpty(mKeyWord)){
                    // An empty keyword hands back the full database list itself, not a copy.
                    mAdapter.setData(mHistoryBeanList);
                }else {
                    // The filter always starts from mHistoryBeanList, so narrowing or widening the
                    // keyword never depends on the previous result.
                    List<HistoryBean> list=new ArrayList<>();
                    for(HistoryBean historyBean:mHistoryBeanList){
                        String carnum_num = historyBean.getCarnum_num();
                        // A record is kept when its plate contains the keyword anywhere as a
                        // case-sensitive substring; for example, keyword "A1" keeps "粤A12345".
                        if(carnum_num.contains(mKeyWord)||carnum_num.equals(mKeyWord)){
                            list.add(historyBean);
                        }
                    }
                    mAdapter.setData(list);
                }

            }

            @Override
            public void onclick(String s) {

            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading here means that when the user returns to this screen, the list reflects
        // whatever is currently in the database.
        super.onResume();
        //获取历史数据库
        showListView();

    }

    private void initView() {
        mIdEmpty = (LinearLayout) findViewById(R.id.id_empty);
        mIdListview = (ListView) findViewById(R.id.id_listview);
        mIdSearchView = (MySearchView) findViewById(R.id.id_search_view);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdMainLayout = (LinearLayout) findViewById(R.id.id_main_layout);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                // Clears every record, then reloads so the empty view appears; the user can back
                // out without deleting anything.
                LayoutDialogUtil.showSureDialog(ParHistoryActivity.this, true, "温馨提示", "全部清空后，不可恢复，您确定要清空吗？",
                        true, true, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOk) {
                                if (isOk) {
                                    HistoryBeanSqlUtil.getInstance().delAll();
                                    showListView();
                                }
                            }
                        });

            }
        });

    }

    /**
     * Re-reads all records, shows the empty placeholder only when there are none, and replaces the
     * adapter, which then holds the same list instance as mHistoryBeanList.
     */
    private void showListView() {
        mHistoryBeanList = HistoryBeanSqlUtil.getInstance().searchAll();
        if (mHistoryBeanList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
        mAdapter = new HistoryAdapter(mHistoryBeanList);
        mIdListview.setAdapter(mAdapter);
    }

    /**
     * Asks for confirmation, then deletes one record by its history id and reloads the whole list
     * from the database.
     */
    private void Del(final HistoryBean historyBean) {
        LayoutDialogUtil.showSureDialog(ParHistoryActivity.this, true, "温馨提示", "删除后，不可恢复，您确定要删除吗？",
                true, true, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOk) {
                        if (isOk) {
                            HistoryBeanSqlUtil.getInstance().delByID(historyBean.getHistory_id());
                            showListView();
                        }
                    }
                });
    }

    /**
     * Runs three steps in nested callbacks: the storage permission request, then folder selection,
     * then the export. Each step starts only if the previous one succeeded. When isShare is true,
     * the written file is passed to the share sheet after export.
     */
    public void exportExcelOne(boolean isShare) {
        String content="本地存储权限申请目的：\n读取本地文件、文件分享、文件保存";
        YYPerUtils.sdThree(this, content, new OnPerListener() {
            @Override
            public void result(boolean isOK, String content) {
                if(isOK){
                    YYPickSDK.getInstance(ParHistoryActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean isOK, String folderName, String folderPath) {
                            if (isOK) {
                                // Exports every stored record from a fresh query, ignoring any
                                // active search filter.
                                List<HistoryBean> recordList = HistoryBeanSqlUtil.getInstance().searchAll();
                                // With no records, no file or directory is created and only an
                                // error toast is shown.
                                if (recordList.size() > 0) {
                                    String[] title = {"车牌", "进场/出场" ,"时间"};
                                    File dir = new File(folderPath);
                                    ExcelUtil.makeDir(dir);
                                    // The file name is the fixed prefix plus
                                    // TimeUtils.getAlarmTimeDay(), so two exports that get the
                                    // same value target the same path.
                                    String Path = dir.toString() + "/手持车牌识别仪历史" + TimeUtils.getAlarmTimeDay() + ".xls";
                                    // The sheet is set up with the three title columns before rows
                                    // are written to the same path.
                                    ExcelUtil.initExcel(Path, "车牌历史记录", title);
                                    ExcelUtil.writeObjListToExcel(getRecordDataOne(recordList), Path, ParHistoryActivity.this);
                                    ToastUtil.success("导出成功：" + dir.getAbsolutePath());
                                    if (isShare) {
                                        ImgUtil.shareFile(ParHistoryActivity.this, Path);
                                    }
                                } else {
                                    ToastUtil.err("数据为空！");
                                }
                            }
                        }
                    });
                }else {
                    ToastUtil.err("缺少必要权限！");
                }

            }
        });
    }

    /**
     * Builds one row per record in the column order of the export title; for example, an entry
     * record becomes [plate, "进场", time]. Appending "" turns a null plate or time into the text
     * "null".
     */
    private ArrayList<ArrayList<String>> getRecordDataOne(List<HistoryBean> recordList) {
        ArrayList<ArrayList<String>> beanList = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < recordList.size(); i++) {
            HistoryBean historyBean = recordList.get(i);
            ArrayList<String> beanData = new ArrayList<String>();
            beanData.add(historyBean.getCarnum_num() + "");
            if(historyBean.getIsIn()){
                beanData.add("进场" );
            }else {
                beanData.add( "出场" );
            }
            beanData.add(historyBean.getTime() + "");
            beanList.add(beanData);
        }
        return beanList;
    }


    /**
     * mList is either the same list as mHistoryBeanList or a filtered copy built by the search
     * listener.
     */
    private class HistoryAdapter extends BaseAdapter{

        private List<HistoryBean> mList;

        public HistoryAdapter(List<HistoryBean> list) {
            mList=list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call, and all listeners are bound anew to this
            // position's record.
            View mView=View.inflate(ParHistoryActivity.this,R.layout.item_history,null);
            TextView carnumView = (TextView) mView.findViewById(R.id.id_carnum);
            TextView timeView = (TextView) mView.findViewById(R.id.id_time);
            ImageView moreView = (ImageView) mView.findViewById(R.id.id_more);
            final RoundedImageView imgView = (RoundedImageView) mView.findViewById(R.id.id_img);
            YYConerTextView outView = (YYConerTextView) mView.findViewById(R.id.out_view);
            YYConerTextView inView = (YYConerTextView) mView.findViewById(R.id.in_view);

            final HistoryBean historyBean = mList.get(position);
            final String carnumNum = historyBean.getCarnum_num();
            if(TextUtils.isEmpty(mKeyWord)){
                carnumView.setText(carnumNum);
            }else {
                // Wraps every occurrence of the keyword in red font markup; for example, plate
                // "A1B1" with keyword "1" becomes "A<font…>1</font>B<font…>1</font>", which
                // Html.fromHtml renders.
                String content = carnumNum.replace(mKeyWord, "<font color=\'#FF0000\'>" + mKeyWord + "</font>");
                carnumView.setText(Html.fromHtml(content));
            }
            timeView.setText(historyBean.getTime());
            // Exactly one of the two badges is visible: the entry badge when getIsIn is true, and
            // the exit badge otherwise.
            if(historyBean.getIsIn()){
                outView.setVisibility(View.GONE);
                inView.setVisibility(View.VISIBLE);
            }else {
                outView.setVisibility(View.VISIBLE);
                inView.setVisibility(View.GONE);
            }
            final String imgPath = historyBean.getImgPath();
            // The image path is loaded into the thumbnail, and a tap opens the same path in a
            // full-size viewer.
            Glide.with(ParHistoryActivity.this).load(imgPath).into(imgView);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YYSDK.getInstance().showBigImg(ParHistoryActivity.this,imgView,imgPath,false);
                }
            });
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(ParHistoryActivity.this, true, "温馨提示", "您是否要删除该记录么？",
                            true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean isOk) {
                                    if (isOk) {
                                        // The database row is removed first; the in-memory lists
                                        // below are then updated to match without a full reload.
                                        HistoryBeanSqlUtil.getInstance().delByID(historyBean.getHistory_id());
                                        // With a filter active, mList is a copy, so the record
                                        // also leaves the full list the empty keyword restores.
                                        mList.remove(position);
                                        mHistoryBeanList.remove(historyBean);
                                        // While rows remain, only this adapter is refreshed. Once
                                        // the shown list is empty, showListView re-queries the
                                        // database, which restores the full list or shows the
                                        // empty placeholder.
                                        if(mList.size()>0){
                                            notifyDataSetChanged();
                                        }else {
                                            showListView();
                                        }
                                    }
                                }
                            });

                }
            });
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(ParHistoryActivity.this,CarNumResultActivity.class);
                    // The plate text goes to CarNumResultActivity under the "carnum" key.
                    intent.putExtra("carnum",carnumNum);
                    startActivity(intent);
                }
            });
            return mView;
        }

        /**
         * Replaces the list reference without copying it and redraws; later removals in getView
         * act on whatever list was passed in here.
         */
        public void setData(List<HistoryBean> list) {
            mList=list;
            notifyDataSetChanged();
        }
    }
}
