/*
 * Shows, in a full-screen dialog, the people in one training group who have not finished, sorted
 * into up to three five-column grids, with a button that sends the whole record back to a
 * listener. The constructor only stores the context, record, group name and listener. onCreate
 * inflates the layout, binds the views with ButterKnife, stretches the window and then calls
 * initView. initView compares the record's sync-test flag with the two TrainingSyncTesEnum types
 * to choose the sections to show. It fills each shown grid from the matching UnstudyUserTaskList
 * and adds the list sizes into the total at the top. The send button marks the same record object
 * with release type 1 before handing it to the listener.
 */
package com.ralrivel.lolteacher.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTrainingNoFinishAdapter;
import com.ralrivel.lolteacher.home.data.HomeworkDetailVO;
import com.ralrivel.lolteacher.home.dict.TrainingSyncTesEnum;
import com.ralrivel.lolteacher.home.fragment.HomeWorkTrainingNoFinishFragment;

public class TrainingGroupDialog extends Dialog {

    private Context mContext ;

    /**
     * Source of every list shown. The send button also writes to it, and since this is the
     * reference the caller passed in, the caller's object sees the new release type.
     */
    private HomeworkDetailVO mTrainingVo ;

    /**
     * When this is null or empty the group title keeps whatever text the layout gives it.
     */
    private   String     mGroupName ;

    //听课盒子
    @BindView(R.id.tv_listen_count)
    TextView mListenCountTv;
    @BindView(R.id.rc_home_work_training_listen)
    RecyclerView  mListenRcView ;
    @BindView(R.id.ll_home_work_training_listen_tab)
    LinearLayout mListenTab ;


    //测评盒子
    @BindView(R.id.tv_evaluating_title)
    TextView  mEvaluatingTitleTv ;
    @BindView(R.id.tv_evaluating_count)
    TextView  mEvaluatingCountTv;
    @BindView(R.id.rc_home_work_training_evaluating)
    RecyclerView  mEvaluatingRcView ;
    @BindView(R.id.ll_home_work_training_evaluating_tab)
    LinearLayout mEvaluatingTab ;


    //无效
    @BindView(R.id.tv_none_count)
    TextView   mNoneCountTv;
    @BindView(R.id.rc_home_work_training_none)
    RecyclerView   mNoneRcView ;
    @BindView(R.id.ll_home_work_training_none_tab)
    LinearLayout mNoneTab ;

    //未完成
    @BindView(R.id.tv_no_finish_count)
    TextView   mNoFinishCountTv;

    //一键发送
    @BindView(R.id.tv_all_bottom_btn)
    TextView  mAllBottomBtn;

    @BindView(R.id.tv_group_name)
    TextView   mGroupNameTv ;

    @BindView(R.id.iv_close)
    ImageView   mCloseBtn ;


    /**
     * The listener may be null; the send button then does nothing and the dialog stays open.
     */
    public TrainingGroupDialog(@NonNull Context context, HomeworkDetailVO vo, String groupName,HomeWorkTrainingNoFinishFragment.onSendClickListener listener) {
        super(context, R.style.LoadingDialog);
        this.mContext =  context ;
        this.mTrainingVo = vo ;
        this.mGroupName = groupName ;
        this.onSendClickListener = listener ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent, and the window is then set to fill the screen in
        // both directions.
        View  view = LayoutInflater.from(mContext).inflate(R.layout.dialog_training_group, null);
        setContentView(view);
        // Binding has to happen before initView, because initView uses the bound fields straight
        // away and they are null until this call.
        ButterKnife.bind(this, view);
        if (null != getWindow()) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Tapping outside the dialog does not close it, so the close icon and the send button are
        // the ways out that are shown here.
        setCanceledOnTouchOutside(false);
        initView();


    }


    private void initView(){

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mAllBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked first; without one the tap is ignored, the record is
                // left unchanged and the dialog stays open.
                if (onSendClickListener != null) {
                    dismiss();
                    // Set after dismiss but before onSend, so the listener always receives the
                    // record with release type 1.
                    mTrainingVo.setReleaseType(1);
                    onSendClickListener.onSend(mTrainingVo);
                }
            }
        });

        // Running total of the people listed in the sections shown; it is written to the top count
        // only after the branches below.
        int    groupCount =  0 ;

        if(!TextUtils.isEmpty(mGroupName)){
            mGroupNameTv.setText(mGroupName);
        }

        // All three grids are set up even when the unsynced branch hides two of them. Nested
        // scrolling is turned off so the grids do not handle nested-scroll gestures themselves.
        mListenRcView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mEvaluatingRcView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mNoneRcView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mListenRcView.setNestedScrollingEnabled(false);
        mEvaluatingRcView.setNestedScrollingEnabled(false);
        mNoneRcView.setNestedScrollingEnabled(false);


        // Synced test: the three sections are fed from lists 1, 2 and 3 in that order. A null list
        // leaves its grid with no adapter and shows a zero count.
        if(mTrainingVo.getIsSyncTest()==TrainingSyncTesEnum.SyncTest.getType()){//同步测评
            mListenTab.setVisibility(View.VISIBLE);
            mEvaluatingTab.setVisibility(View.VISIBLE);
            mNoneTab.setVisibility(View.VISIBLE);
            mEvaluatingTitleTv.setText("只测评未听课");

            if(mTrainingVo.getUnstudyUserTaskList1()!=null){
                // An empty list still gets an adapter and shows 0, adding nothing to the total.
                HomeWorkTrainingNoFinishAdapter   noFinishListenAdapter = new HomeWorkTrainingNoFinishAdapter(getContext(),mTrainingVo.getUnstudyUserTaskList1());
                mListenRcView.setAdapter(noFinishListenAdapter);
                mListenCountTv.setText(mTrainingVo.getUnstudyUserTaskList1().size()+"人");
                groupCount +=   mTrainingVo.getUnstudyUserTaskList1().size();

            }else{
                mListenCountTv.setText("0人");
            }

            if(mTrainingVo.getUnstudyUserTaskList2()!=null){
                HomeWorkTrainingNoFinishAdapter   noFinishListenAdapter = new HomeWorkTrainingNoFinishAdapter(getContext(),mTrainingVo.getUnstudyUserTaskList2());
                mEvaluatingRcView.setAdapter(noFinishListenAdapter);
                mEvaluatingCountTv.setText(mTrainingVo.getUnstudyUserTaskList2().size()+"人");
                groupCount +=   mTrainingVo.getUnstudyUserTaskList2().size();

            }else{
                mEvaluatingCountTv.setText("0人");
            }

            if(mTrainingVo.getUnstudyUserTaskList3()!=null){
                HomeWorkTrainingNoFinishAdapter   noFinishListenAdapter = new HomeWorkTrainingNoFinishAdapter(getContext(),mTrainingVo.getUnstudyUserTaskList3());
                mNoneRcView.setAdapter(noFinishListenAdapter);
                mNoneCountTv.setText(mTrainingVo.getUnstudyUserTaskList3().size()+"人");
                groupCount +=   mTrainingVo.getUnstudyUserTaskList3().size();

            }else{
                mNoneCountTv.setText("0人");
            }

        }else if(mTrainingVo.getIsSyncTest()==TrainingSyncTesEnum.UnSyncTest.getType()){//非测评
            mListenTab.setVisibility(View.GONE);
            mEvaluatingTab.setVisibility(View.VISIBLE);
            mNoneTab.setVisibility(View.GONE);
            mEvaluatingTitleTv.setText("未完成");

            if(mTrainingVo.getUnstudyUserTaskList2()!=null){
                HomeWorkTrainingNoFinishAdapter   noFinishListenAdapter = new HomeWorkTrainingNoFinishAdapter(getContext(),mTrainingVo.getUnstudyUserTaskList2());
                mEvaluatingRcView.setAdapter(noFinishListenAdapter);
                mEvaluatingCountTv.setText(mTrainingVo.getUnstudyUserTaskList2().size()+"人");
                groupCount +=   mTrainingVo.getUnstudyUserTaskList2().size();
            }else{
                mEvaluatingCountTv.setText("0人");
            }
        }
        // For example, in the synced case lists of 2, 3 and null give 2 + 3 = 5 here.
        mNoFinishCountTv.setText(String.valueOf(groupCount));
    }
    /**
     * Set only in the constructor and read by the send button's click handler.
     */
    private HomeWorkTrainingNoFinishFragment.onSendClickListener onSendClickListener;


}
