/*
 * Shows the students who have not finished a training homework, taken from a HomeworkDetailVO that
 * setTrainingVo stores in a plain field before the view is created. onCreateView binds the views
 * and calls initView, which chooses a path by release type. The whole-class path, initAllData,
 * fills up to three five-column grids and a total. The group path, initGroupData, lists unfinished
 * groups. Both bottom buttons pass the same VO to the onSendClickListener, and for homework type
 * 6, tapping a group posts a request through getGroupUnFinishStudent and shows the returned names
 * in a dialog.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.CommonVO;
import com.ralrivel.lolteacher.entity.User;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTrainingGroupAllAdapter;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTrainingGroupNoFinishAdapter;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTrainingNoFinishAdapter;
import com.ralrivel.lolteacher.home.data.HomeworkDetailVO;
import com.ralrivel.lolteacher.home.dict.TrainingReleaseTypeEnum;
import com.ralrivel.lolteacher.home.dict.TrainingSyncTesEnum;
import com.ralrivel.lolteacher.home.widget.HomeWorkWeiStudentDialog;
import com.ralrivel.lolteacher.homeworkgroup.data.HomeworkGroupUserTaskVO;
import com.ralrivel.lolteacher.homeworkgroup.util.HomeworkGroupUtil;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;
import org.xutils.x;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkTrainingNoFinishFragment extends Fragment {

    @BindView(R.id.rc_home_work_training_listen)
    RecyclerView mListenRcView;
    @BindView(R.id.rc_home_work_training_evaluating)
    RecyclerView mEvaluatingRcView;
    @BindView(R.id.rc_home_work_training_none)
    RecyclerView mNoneRcView;
    @BindView(R.id.tv_listen_count)
    TextView mListenCountTv;
    @BindView(R.id.tv_evaluating_count)
    TextView mEvaluatingCountTv;
    @BindView(R.id.tv_none_count)
    TextView mNoneCountTv;
    @BindView(R.id.tv_no_finish_count)
    TextView mNoFinishCountTv;
    @BindView(R.id.ll_home_work_training_listen_tab)
    LinearLayout mListenTab;
    @BindView(R.id.ll_home_work_training_evaluating_tab)
    LinearLayout mEvaluatingTab;
    @BindView(R.id.ll_home_work_training_none_tab)
    LinearLayout mNoneTab;
    @BindView(R.id.rc_home_work_training_group_no_finish)
    RecyclerView mGroupNoFinishRcView;
    @BindView(R.id.tv_evaluating_title)
    TextView mEvaluatingTitleTv;
    @BindView(R.id.ll_all_bottom_tab)
    LinearLayout mAllBottomTab;
    @BindView(R.id.tv_all_bottom_btn)
    TextView mAllBottomBtn;
    @BindView(R.id.tv_group_bottom_btn)
    TextView mGroupBottomBtn;
    @BindView(R.id.iv_group_name_label)
    ImageView mGroupNameLabelIv;


    /**
     * This is the only source of displayed data. It is not put in the arguments, so it must be set
     * through setTrainingVo before onCreateView, or initView shows nothing.
     */
    HomeworkDetailVO mTrainingVo;

    /**
     * Takes no arguments; the data and the listener arrive through the chained setters below.
     */
    public static HomeWorkTrainingNoFinishFragment newInstance() {
        return new HomeWorkTrainingNoFinishFragment();
    }

    /**
     * Returns this so the call chains after newInstance.
     */
    public HomeWorkTrainingNoFinishFragment setTrainingVo(HomeworkDetailVO trainingVo) {
        mTrainingVo = trainingVo;
        return this;
    }

    public HomeWorkTrainingNoFinishFragment setOnSendClickListener(onSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
        return this;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_work_training_no_finish, null);
        // Binding must come before initView, which reads the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    /**
     * Sets visibilities and loads data by release type, then wires both bottom buttons. A release
     * type that matches neither branch keeps the layout's default visibilities and loads no data,
     * but the buttons still get listeners.
     */
    private void initView() {
        // Without a VO the method returns before the listeners are set, so the buttons do nothing.
        if (mTrainingVo == null) {
            return;
        }

        // Whole-class release: the group label and list are hidden. The three tabs hidden here are
        // shown again by initAllData as the sync-test flag requires.
        if (mTrainingVo.getReleaseType() == TrainingReleaseTypeEnum.ALl.getType()) {
            mGroupNameLabelIv.setVisibility(View.GONE);
            mListenTab.setVisibility(View.GONE);
            mEvaluatingTab.setVisibility(View.GONE);
            mNoneTab.setVisibility(View.GONE);
            mGroupNoFinishRcView.setVisibility(View.GONE);
            mAllBottomTab.setVisibility(View.VISIBLE);
            mAllBottomBtn.setVisibility(View.VISIBLE);
            mGroupBottomBtn.setVisibility(View.GONE);
            initAllData();
        } else if (mTrainingVo.getReleaseType() == TrainingReleaseTypeEnum.Group.getType()) {
            mListenTab.setVisibility(View.GONE);
            mEvaluatingTab.setVisibility(View.GONE);
            mNoneTab.setVisibility(View.GONE);
            mGroupNoFinishRcView.setVisibility(View.VISIBLE);
            mGroupNoFinishRcView.setLayoutManager(new LinearLayoutManager(getContext()));
            mGroupNoFinishRcView.setNestedScrollingEnabled(false);
            mAllBottomTab.setVisibility(View.GONE);
            mAllBottomBtn.setVisibility(View.GONE);
            mGroupBottomBtn.setVisibility(View.VISIBLE);
            initGroupData();
        }

        // Both buttons report the same VO; which of the two is visible is set by the branch above.
        mAllBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendClickListener != null) {
                    onSendClickListener.onSend(mTrainingVo);
                }
            }
        });

        mGroupBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendClickListener != null) {
                    onSendClickListener.onSend(mTrainingVo);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initAllData() {
        int noFinishCount = 0;
        // Each grid shows five student cells per row.
        mListenRcView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mEvaluatingRcView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mNoneRcView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mListenRcView.setNestedScrollingEnabled(false);
        mEvaluatingRcView.setNestedScrollingEnabled(false);
        mNoneRcView.setNestedScrollingEnabled(false);

        if (mTrainingVo.getIsSyncTest() == TrainingSyncTesEnum.SyncTest.getType()) {
            mListenTab.setVisibility(View.VISIBLE);
            mEvaluatingTab.setVisibility(View.VISIBLE);
            mNoneTab.setVisibility(View.VISIBLE);
            mEvaluatingTitleTv.setText("只测评未听课");
            // A null list counts as zero and leaves its grid without an adapter.
            if (mTrainingVo.getUnstudyUserTaskList1() != null) {
                HomeWorkTrainingNoFinishAdapter mListenRcViewAdapter = new HomeWorkTrainingNoFinishAdapter(getContext(), mTrainingVo.getUnstudyUserTaskList1());
                mListenRcView.setAdapter(mListenRcViewAdapter);
                mListenCountTv.setText(mTrainingVo.getUnstudyUserTaskList1().size() + "人");
                noFinishCount += mTrainingVo.getUnstudyUserTaskList1().size();
            } else {
                mListenCountTv.setText("0人");
            }

            if (mTrainingVo.getUnstudyUserTaskList2() != null) {
                HomeWorkTrainingNoFinishAdapter mEvaluatingRcViewAdapter = new HomeWorkTrainingNoFinishAdapter(getContext(), mTrainingVo.getUnstudyUserTaskList2());
                mEvaluatingRcView.setAdapter(mEvaluatingRcViewAdapter);
                mEvaluatingCountTv.setText(mTrainingVo.getUnstudyUserTaskList2().size() + "人");
                noFinishCount += mTrainingVo.getUnstudyUserTaskList2().size();
            } else {
                mEvaluatingCountTv.setText("0人");
            }

            if (mTrainingVo.getUnstudyUserTaskList3() != null) {
                HomeWorkTrainingNoFinishAdapter mNoneRcViewAdapter = new HomeWorkTrainingNoFinishAdapter(getContext(), mTrainingVo.getUnstudyUserTaskList3());
                mNoneRcView.setAdapter(mNoneRcViewAdapter);
                mNoneCountTv.setText(mTrainingVo.getUnstudyUserTaskList3().size() + "人");
                noFinishCount += mTrainingVo.getUnstudyUserTaskList3().size();
            } else {
                mNoneCountTv.setText("0人");
            }

        } else if (mTrainingVo.getIsSyncTest() == TrainingSyncTesEnum.UnSyncTest.getType()) {
            // Without a sync test only the middle tab is shown, and list 2 alone makes up the
            // total.
            mListenTab.setVisibility(View.GONE);
            mEvaluatingTab.setVisibility(View.VISIBLE);
            mNoneTab.setVisibility(View.GONE);
            mEvaluatingTitleTv.setText("未完成");
            if (mTrainingVo.getUnstudyUserTaskList2() != null) {
                HomeWorkTrainingNoFinishAdapter mEvaluatingRcViewAdapter = new HomeWorkTrainingNoFinishAdapter(getContext(), mTrainingVo.getUnstudyUserTaskList2());
                mEvaluatingRcView.setAdapter(mEvaluatingRcViewAdapter);
                mEvaluatingCountTv.setText(mTrainingVo.getUnstudyUserTaskList2().size() + "人");
                noFinishCount += mTrainingVo.getUnstudyUserTaskList2().size();
            } else {
                mEvaluatingCountTv.setText("0人");
            }
        }

        // The total is shown as a bare number, without the 人 suffix that the per-tab counts carry.
        mNoFinishCountTv.setText(String.valueOf(noFinishCount));
    }

    /**
     * Fills the group list from getUnFinishGroupList. With a null or empty list it returns before
     * the label, adapter or button text are touched.
     */
    private void initGroupData() {
        if (mTrainingVo.getUnFinishGroupList() == null || mTrainingVo.getUnFinishGroupList().size() <= 0) {
            return;
        }
        mGroupNameLabelIv.setVisibility(View.VISIBLE);
        // The label comes from the first entry of getGroupList, a different list from the one
        // checked above, so that list must hold at least one entry. Group types 1 and 2 choose the
        // two drawables; any other type keeps the layout's image.
        if (mTrainingVo.getGroupList().get(0).getGroupType() == 1) {
            mGroupNameLabelIv.setImageResource(R.drawable.ic_training_group_study_label);
        } else if (mTrainingVo.getGroupList().get(0).getGroupType() == 2) {
            mGroupNameLabelIv.setImageResource(R.drawable.ic_training_group_teacher_label);
        }

        // Type 6 uses the clickable group adapter, whose taps load that group's names. Every other
        // type uses the all-groups adapter, given true and the type.
        if (6 == mTrainingVo.getType()) {
            HomeWorkTrainingGroupNoFinishAdapter groupNoFinishAdapter = new HomeWorkTrainingGroupNoFinishAdapter(getContext(), mTrainingVo.getUnFinishGroupList(), mTrainingVo.getIsSyncTest());
            groupNoFinishAdapter.setItemClickListener(new HomeWorkTrainingGroupNoFinishAdapter.onItemClickListener() {
                @Override
                public void onClick(String groupId, String groupName) {
                    getGroupUnFinishStudent(groupId, groupName);
                }
            });
            mGroupNoFinishRcView.setAdapter(groupNoFinishAdapter);
        } else {
            HomeWorkTrainingGroupAllAdapter groupAllAdapter = new HomeWorkTrainingGroupAllAdapter(getContext(), mTrainingVo.getUnFinishGroupList(), true, mTrainingVo.getType());

            mGroupNoFinishRcView.setAdapter(groupAllAdapter);

            // For types other than 4, the button shows the sum of each group's userTaskList size,
            // skipping null lists; groups holding 2 and 3 entries and one null list give 催作业（5人）.
            // For type 4, and for type 6 above, the button keeps the layout's text.
            if (4 != mTrainingVo.getType()) {
                int noFinishCount = 0;
                for (int i = 0; i < mTrainingVo.getUnFinishGroupList().size(); i++) {
                    if (mTrainingVo.getUnFinishGroupList().get(i).getUserTaskList() != null && mTrainingVo.getUnFinishGroupList().get(i).getUserTaskList().size() > 0) {
                        for (int j = 0; j < mTrainingVo.getUnFinishGroupList().get(i).getUserTaskList().size(); j++) {
                            noFinishCount++;
                        }
                    }
                }
                mGroupBottomBtn.setText("催作业（" + noFinishCount + "人）");
            }
        }
    }


    /**
     * Callback the host sets to act when either bottom button is tapped.
     */
    public interface onSendClickListener {
        void onSend(HomeworkDetailVO trainingVo);
    }
    /**
     * Stays null until setOnSendClickListener is called; the click handlers check for null, so
     * earlier taps are ignored.
     */
    onSendClickListener onSendClickListener;

    // 6-查询未完成测评学生列表
    private void getGroupUnFinishStudent(String groupId, final String groupName) {
        // Posts the task, group and academic year to a URL that HomeworkGroupUtil picks by
        // homework type, with a loading dialog shown meanwhile. Both onSuccess and onError dismiss
        // the dialog before anything else.
        SimpleRequestParams param = new SimpleRequestParams(HomeworkGroupUtil.listUnFinishByGroupId(mTrainingVo.getType()));
        param.addBodyParameter("taskId", mTrainingVo.getTaskId());
        param.addBodyParameter("groupId", groupId);
        param.addBodyParameter("academicYear", mTrainingVo.getAcademicYear());
        param.signature();
        LoadingDialog.show(getContext());
        x.http().post(param, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismiss();
                // The reply may arrive after the teacher has left the screen, when getContext() is
                // null and neither the dialog nor a toast can be shown.
                if (getContext() == null) {
                    return;
                }

                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
                // CommonVO holding a List of HomeworkGroupUserTaskVO rather than raw maps.
                Type type = new TypeToken<CommonVO<List<HomeworkGroupUserTaskVO>>>() {
                }.getType();

                CommonVO<List<HomeworkGroupUserTaskVO>> unFinishUserTaskVO = gson.fromJson(result, type);
                // Code 0 means success; any other code shows the server's message in a toast
                // instead.
                if (unFinishUserTaskVO.getCode() == 0) {
                    // Only each entry's user name is copied into a new User. A null or empty data
                    // list still opens the dialog, with no names.
                    List<User> userList = new ArrayList<>();
                    if (unFinishUserTaskVO.getData() != null && unFinishUserTaskVO.getData().size() > 0) {
                        User user;
                        for (int i = 0; i < unFinishUserTaskVO.getData().size(); i++) {
                            user = new User();
                            user.setUserName(unFinishUserTaskVO.getData().get(i).getUserName());
                            userList.add(user);
                        }
                    }

                    // The dialog receives the names and the tapped group's name; its cancel button
                    // just closes it.
                    HomeWorkWeiStudentDialog studentDialog = new HomeWorkWeiStudentDialog(getContext(), userList, groupName);

                    studentDialog.setCancelListener(new HomeWorkWeiStudentDialog.CancelListener() {
                        @Override
                        public void onClick(HomeWorkWeiStudentDialog dialog) {
                            dialog.dismiss();
                        }
                    });

                    studentDialog.show();
                } else {
                    ToastUtil.show(unFinishUserTaskVO.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingDialog.dismiss();
                // Same guard as in onSuccess: with no context the toast is skipped.
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
