/*
 * Shows the groups whose homework still awaits correction, or a no-data view. Callers create the
 * fragment with newInstance and chain setTrainingVo, setActivityType and setTestType before the
 * view is created, because onCreateView reads those values at once through initView. The adapter's
 * correct callback opens one of two correction screens, chosen by the activity type and the test
 * type, or shows a toast. The send and look callbacks do nothing.
 */
package com.ralrivel.lolteacher.homeworkgroup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.activity.CorrectActivityActivity;
import com.ralrivel.lolteacher.home.activity.CorrectTestActivity;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTrainingAllAdapter;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTrainingGroupAllAdapter;
import com.ralrivel.lolteacher.home.data.HomeworkDetailVO;

public class HomeworkUnCurrectFragment  extends Fragment {

    @BindView(R.id.ll_no_data)
    LinearLayout mNoDataLL;

    @BindView(R.id.iv_group_name_label)
    ImageView mLabelIv;

    @BindView(R.id.rc_uncurrect)
    RecyclerView mUncurrectRcv;

    /**
     * Must be set through setTrainingVo before the view is created; initView shows the no-data
     * view when it is null.
     */
    private HomeworkDetailVO mTrainingVo;
    /**
     * Read only when the activity type is 2; a value of 1 opens CorrectTestActivity, and any other
     * value shows the toast.
     */
    private int mTestType;
    /**
     * A value of 2 takes the test-type branch; any other value, including the default 0, opens
     * CorrectActivityActivity.
     */
    private int mLessonActivityType;

    public  static HomeworkUnCurrectFragment newInstance(){
        return  new HomeworkUnCurrectFragment();
    }

    public HomeworkUnCurrectFragment setTrainingVo(HomeworkDetailVO vo){
        this.mTrainingVo = vo;
        return this;
    }

    public HomeworkUnCurrectFragment setActivityType(int type){
        this.mLessonActivityType = type;
        return this;
    }

    public HomeworkUnCurrectFragment setTestType(int type){
        this.mTestType = type;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_activity_uncurrect, null);
        // Binding must run before initView, because initView uses the three bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The no-data view appears when the VO is null or its unchecked-group list is null or
        // empty.
        if(mTrainingVo != null && mTrainingVo.getUnCheckGroupList() !=null && mTrainingVo.getUnCheckGroupList().size()>0){
            mNoDataLL.setVisibility(View.GONE);
            //设置分组标签
            if(mTrainingVo.getGroupList().get(0).getGroupType() == 1){
                mLabelIv.setImageResource(R.drawable.ic_training_group_study_label);
            }else if(mTrainingVo.getGroupList().get(0).getGroupType() == 2){
                mLabelIv.setImageResource(R.drawable.ic_training_group_teacher_label);
            }

            mUncurrectRcv.setLayoutManager(new LinearLayoutManager(getContext()));
            mUncurrectRcv.setNestedScrollingEnabled(false);
            HomeWorkTrainingGroupAllAdapter mGroupAdapter = new HomeWorkTrainingGroupAllAdapter(getContext(),mTrainingVo.getUnCheckGroupList(),false,true);

            mGroupAdapter.setOnSendListener(new HomeWorkTrainingAllAdapter.OnSendClickListener() {
                @Override
                public void onSend(int userId, int userStatus, String content) {

                }

                @Override
                public void onLook(String answerPicUrl, String answerContent) {

                }

                @Override
                public void onCurrect(String userTaskId,String studentName,String taskId,int academicYear) {
                    // The activity type and test type are read when the click happens, not when
                    // the adapter is set up.
                    if(2 == mLessonActivityType){
                        if(1 == mTestType){
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), CorrectTestActivity.class);
                            intent.putExtra("userTaskId", userTaskId);
                            intent.putExtra("studentName", studentName);
                            getActivity().startActivity(intent);
                        }else{
                            // For other test types the paper cannot be corrected here, and the
                            // user is told to use a computer instead.
                            Toast.makeText(getActivity(), "该作业是word卷，请到电脑端批改", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // Only this branch passes taskId and academicYear along with userTaskId
                        // and studentName.
                        Intent intent = new Intent(getActivity(), CorrectActivityActivity.class);
                        intent.putExtra("userTaskId", userTaskId);
                        intent.putExtra("studentName", studentName);
                        intent.putExtra("taskId",taskId);
                        intent.putExtra("academicYear",academicYear);
                        getActivity().startActivity(intent);
                    }
                }
            });
            mUncurrectRcv.setAdapter(mGroupAdapter);
        }else {
            mNoDataLL.setVisibility(View.VISIBLE);
        }
    }
}
