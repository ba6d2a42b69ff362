/*
 * Lists the history entries stored for one plate, given by the "carnum" intent extra, newest
 * first. Each row shows an image, a formatted time, the raw time and an in or out marker.
 * showListView re-queries HistoryBeanSqlUtil on every call and switches between the list and the
 * empty view. The clear button deletes every loaded entry by id and then calls showListView again.
 * Deleting a single row removes it from the shared list and from the database together.
 */
package com.telmerel.shhandcarsys.Activity;

import android.content.Context;
import android.os.Bundle;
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
import com.telmerel.shhandcarsys.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.YYConerTextView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarHistoryActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private TextView mIdCarnum;
    private ListView mIdListview;
    private PercentLinearLayout mIdMain;
    private LinearLayout mIdMainLayout;
    private LinearLayout mIdRemain;
    private ImageView mIdClear;

    private String mPlateName;
    /**
     * Same list object the adapter holds, so row deletions in the adapter also shrink this list,
     * which the clear button later iterates.
     */
    private List<HistoryBean> mHistoryBeanList;
    private LinearLayout mIdEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_car_history );

        initView();

        mIdTitleBar.setOnItemClickListener( new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                CarHistoryActivity.this.finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        } );

        mPlateName = getIntent().getStringExtra( "carnum" );
        if(!TextUtils.isEmpty( mPlateName )){
            mIdCarnum.setText(mPlateName);
        }


        showListView();
    }

    private void showListView() {
        // Replaces the list on every call, and a fresh adapter is set below, so the screen always
        // reflects the database.
        mHistoryBeanList = HistoryBeanSqlUtil.getInstance().searchByCarNum(mPlateName);
        if(mHistoryBeanList.size()==0){
            mIdEmpty.setVisibility( View.VISIBLE );
            mIdListview.setVisibility( View.GONE );
        }else{
            mIdEmpty.setVisibility( View.GONE );
            mIdListview.setVisibility( View.VISIBLE );
            // Sorting happens only when there is something to show. The list is sorted in place
            // before it reaches the adapter.
            sortList(mHistoryBeanList);
            mIdListview.setAdapter( new HistoryAdapter(this,mHistoryBeanList) );
        }

    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById( R.id.id_title_bar );
        mIdCarnum = (TextView) findViewById( R.id.id_carnum );
        mIdListview = (ListView) findViewById( R.id.id_listview );
        mIdMain = (PercentLinearLayout) findViewById( R.id.id_main );
        mIdMainLayout = (LinearLayout) findViewById( R.id.id_main_layout );
        mIdRemain = (LinearLayout) findViewById( R.id.id_remain );
        mIdClear = (ImageView) findViewById( R.id.id_clear );
        mIdEmpty = (LinearLayout) findViewById( R.id.id_empty );

        mIdClear.setOnClickListener( this );
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_clear:
                // Deletes each loaded entry by its history id. The re-query afterwards then finds
                // nothing and shows the empty view.
                for (HistoryBean bean:mHistoryBeanList){
                    HistoryBeanSqlUtil.getInstance().delByID(bean.getHistory_id());
                }
                showListView();
                break;
        }
    }

    private class HistoryAdapter extends BaseAdapter{

        private Context mContext;
        private List<HistoryBean> mList;
        public HistoryAdapter(Context context,List<HistoryBean> list){
            mContext = context;
            mList = list;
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
            // A new row view is inflated on every call and convertView is ignored. As a result,
            // the click listeners below always capture this row's own position and bean.
            convertView = View.inflate( mContext, R.layout.item_history_dialog,null );
            TextView idCarnum = (TextView) convertView.findViewById( R.id.id_carnum );
            TextView idTime = (TextView) convertView.findViewById( R.id.tv_delay );
            TextView idWhen = (TextView) convertView.findViewById( R.id.id_time );
            ImageView idBtDel = (ImageView) convertView.findViewById( R.id.id_del );
            RoundedImageView idImg = (RoundedImageView) convertView.findViewById( R.id.id_img );

            YYConerTextView outView = (YYConerTextView) convertView.findViewById( R.id.out_view );
            YYConerTextView inView = (YYConerTextView) convertView.findViewById( R.id.in_view );


            final HistoryBean historyBean = mList.get(position);
            String carnumNum = historyBean.getCarnum_num();

            // The tv_delay view gets the time passed through TimeUtils.format, while the id_time
            // view below gets the raw stored string.
            idTime.setText( TimeUtils.format( historyBean.getTime() ) );
            final String ImgUrl = historyBean.getImgPath();

            // The stored image path is loaded by Glide, and the same path is reused for the
            // enlarged view on tap.
            Glide.with( CarHistoryActivity.this ).load( ImgUrl ).into( idImg );

            idImg.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YYSDK.getInstance().showBigImg(CarHistoryActivity.this,idImg,ImgUrl,false);
                }
            } );

            /**
             * 进出
             */
            if(historyBean.getIsIn()){
                outView.setVisibility( View.GONE );
                inView.setVisibility( View.VISIBLE );
            }else{
                outView.setVisibility( View.VISIBLE );
                inView.setVisibility( View.GONE );
            }

            idCarnum.setText( carnumNum );
            idWhen.setText( historyBean.getTime() );

            idBtDel.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when this row was built, then deletes the
                    // database row by id. notifyDataSetChanged rebuilds all rows, so every
                    // listener captures its new position.
                    mList.remove(position);
                    HistoryBeanSqlUtil.getInstance().delByID(historyBean.getHistory_id());
                    notifyDataSetChanged();
                }
            } );
            return convertView;
        }

        public void setData(List<HistoryBean> list) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * 按时间，由新到旧，排列
     */
    private static void sortList(List<HistoryBean> mTimeList) {
        // TimeUtils.getLongTime turns each time string into a comparable number. If the left entry
        // is earlier it returns 1, which places the later entry first. For example, with times 100
        // and 200, compare gives 1, so 200 comes first. Equal times return 0, and Collections.sort
        // is stable, so such entries keep their query order.
        Collections.sort(mTimeList, new Comparator<HistoryBean>() {
            @Override
            public int compare(HistoryBean o1, HistoryBean o2) {
                if (TimeUtils.getLongTime(o1.getTime()) < TimeUtils.getLongTime(o2
                        .getTime())) {
                    return 1;
                } else if (TimeUtils.getLongTime(o1.getTime()) == TimeUtils
                        .getLongTime(o2.getTime())) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }
}
