/*
 * Shows the student tasks of one homework, either as a flat list or grouped, depending on the
 * release type of the HomeworkDetailVO handed to setTrainingVo. Both setTrainingVo and setType
 * must be called before the view is created, since they only set fields that initView reads;
 * newInstance puts nothing in the arguments. The adapters call back through OnSendClickListener:
 * onSend posts a reminder and marks the row as sent, while onLook and onCurrect open a screen
 * chosen by type. onUpDataUI fetches the details again, replaces mTrainingVo and rebuilds the list
 * through initView.
 */
package com.ralrivel.lolteacher.home.fragment;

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
import com.ralrivel.lolteacher.home.activity.ReviewActivityActivity;
import com.ralrivel.lolteacher.home.activity.ViewTestActivity;
import com.ralrivel.lolteacher.home.activity.ViewTrainingActivity;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTrainingAllAdapter;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTrainingGroupAllAdapter;
import com.ralrivel.lolteacher.home.data.HomeworkDetailVO;
import com.ralrivel.lolteacher.home.data.TrainingUserTaskEntity;
import com.ralrivel.lolteacher.home.dict.TrainingReleaseTypeEnum;
import com.ralrivel.lolteacher.homeworkgroup.util.HomeworkGroupUtil;
import com.ralrivel.lolteacher.http.EmptyCallback;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.http.StringCallback;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class HomeWorkTrainingAllFragment extends Fragment {

    /**
     * Bound by ButterKnife.bind in onCreateView, so they are null until then and initView must not
     * run earlier.
     */
    @BindView(R.id.rc_home_work_training_all)
    RecyclerView mRcView;
    @BindView(R.id.iv_group_name_label)
    ImageView mGroupNameLabelIv;
    @BindView(R.id.ll_home_work_training_no_data)
    LinearLayout mNoDataLl;

    /**
     * Holds the detail data; getDetails swaps in a freshly parsed copy on every refresh.
     */
    HomeworkDetailVO mTrainingVo;
    HomeWorkTrainingGroupAllAdapter mGroupAllAdapter;
    HomeWorkTrainingAllAdapter mAllAdapter;
    /**
     * mGroupDataList and mAllDataList are recreated on each build; the flat adapter is given
     * mAllDataList, while the group adapter is handed the group list from mTrainingVo directly.
     */
    List<HomeworkDetailVO.GroupBean> mGroupDataList;
    List<TrainingUserTaskEntity> mAllDataList;
    /**
     * Chooses the target screens: 2 and 3 have their own branches in onLook and onCurrect, and any
     * other value falls to the training view and to no correcting.
     */
    private int type;

    public static HomeWorkTrainingAllFragment newInstance() {
        return new HomeWorkTrainingAllFragment();
    }

    /**
     * Returns this so it can be chained with setType after newInstance.
     */
    public HomeWorkTrainingAllFragment setTrainingVo(HomeworkDetailVO mTrainingVo) {
        this.mTrainingVo = mTrainingVo;
        return this;
    }

    public HomeWorkTrainingAllFragment setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Inflates with a null parent through a new inflater, so the layout_ attributes on the
     * layout's root are not applied and the fragment manager attaches the view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_work_training_all, null);
        // Binding must come before initView, which touches the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    /**
     * Does nothing without detail data; otherwise builds the list for release type ALl or Group.
     * Any other release type gets a layout manager but no new adapter.
     */
    private void initView() {
        if (mTrainingVo == null) {
            return;
        }
        mRcView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (mTrainingVo.getReleaseType() == TrainingReleaseTypeEnum.ALl.getType()) {
            initAllData();
        } else if (mTrainingVo.getReleaseType() == TrainingReleaseTypeEnum.Group.getType()) {
            initGroupData();
        }

    }


    /**
     * Expects mTrainingVo already set, because getDetails reads its type, task id and academic
     * year to build the request.
     */
    public void onUpDataUI() {
        getDetails();
    }

    final void initAllData() {
        // The group label belongs only to the grouped layout, so the flat path hides it.
        mGroupNameLabelIv.setVisibility(View.GONE);
        mAllDataList = new ArrayList<>();
        // The list is recreated before the empty check, so a refresh with no tasks leaves it
        // empty. The old adapter is detached as well.
        if (mTrainingVo.getTotleUserTaskList() == null || mTrainingVo.getTotleUserTaskList().size() <= 0) {
            mNoDataLl.setVisibility(View.VISIBLE);
            mRcView.setAdapter(null);
            return;
        }
        mNoDataLl.setVisibility(View.GONE);
        // The adapter is given this copy rather than the list inside mTrainingVo.
        mAllDataList.addAll(mTrainingVo.getTotleUserTaskList());
        mAllAdapter = new HomeWorkTrainingAllAdapter(getContext(), mAllDataList,type);

        mAllAdapter.setIsSyncTest(mTrainingVo.getIsSyncTest());
        //发送未完成提醒
        mAllAdapter.setOnSendListener(new HomeWorkTrainingAllAdapter.OnSendClickListener() {
            @Override
            public void onSend(int groupId, int position, String userIds) {
                // -1 marks the flat list: onSendUnstudyMessage checks it after success, so sending
                // for row 4 ends in mAllAdapter.changeHasSend(4).
                onSendUnstudyMessage(-1, position, userIds);
            }

            @Override
            public void onLook(String userTaskId, String studentName) {
                // Type 3 opens the activity review screen. Any other type except 2 opens the
                // training view with the key "name". Type 2 uses "studentName" and also passes
                // the exam type.
                if (type == 3) {
                    Intent intent1 = new Intent(getContext(), ReviewActivityActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userTaskId", userTaskId);
                    bundle.putString("studentName", studentName);
                    bundle.putString("taskId", mTrainingVo.getTaskId());
                    // This screen gets the year as an int parsed from the string, so a non-numeric
                    // academicYear throws NumberFormatException here; the other screens get the
                    // string as it is.
                    bundle.putInt("academicYear", Integer.parseInt(mTrainingVo.getAcademicYear()));
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                } else if (type !=2) {
                    Intent intent = new Intent(getContext(), ViewTrainingActivity.class);
                    intent.putExtra("academicYear", mTrainingVo.getAcademicYear());
                    intent.putExtra("userTaskId", userTaskId);
                    intent.putExtra("name", studentName);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ViewTestActivity.class);
                    intent.putExtra("userTaskId", userTaskId);
                    intent.putExtra("studentName", studentName);
                    intent.putExtra("fromType", mTrainingVo.getExamType());
                    intent.putExtra("academicYear", mTrainingVo.getAcademicYear());
                    getActivity().startActivity(intent);
                }

            }

            @Override
            public void onCurrect(String userTaskId, String studentName, String taskId, int academicYear) {
                // Only types 2 and 3 can correct. For type 2, exam type 1 opens
                // CorrectTestActivity and any other exam type only shows a toast telling the
                // teacher to correct it on a computer. Type 3 passes the task id and year from the
                // callback, not from mTrainingVo.
                switch (type) {
                    case 2:
                        if (mTrainingVo.getExamType() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), CorrectTestActivity.class);
                            intent.putExtra("userTaskId", userTaskId);
                            intent.putExtra("studentName", studentName);
                            getActivity().startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "该作业是word卷，请到电脑端批改", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        Intent intent = new Intent(getActivity(), CorrectActivityActivity.class);
                        intent.putExtra("userTaskId", userTaskId);
                        intent.putExtra("studentName", studentName);
                        intent.putExtra("taskId", taskId);
                        intent.putExtra("academicYear", academicYear);
                        getActivity().startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        });
        mRcView.setAdapter(mAllAdapter);

    }


    /**
     * Builds the grouped list. On an empty group list the label's visibility is left as it was,
     * and the old adapter is removed.
     */
    final void initGroupData() {
        mGroupDataList = new ArrayList<>();
        if (mTrainingVo.getGroupList() == null || mTrainingVo.getGroupList().size() <= 0) {
            mNoDataLl.setVisibility(View.VISIBLE);
            mRcView.setAdapter(null);
            return;
        }
        //label画标签
        mGroupNameLabelIv.setVisibility(View.VISIBLE);
        // The label follows the first group's type: 1 shows the study-group label, 2 the teacher
        // label, and any other value keeps the current image.
        if (mTrainingVo.getGroupList().get(0).getGroupType() == 1) {
            mGroupNameLabelIv.setImageResource(R.drawable.ic_training_group_study_label);
        } else if (mTrainingVo.getGroupList().get(0).getGroupType() == 2) {
            mGroupNameLabelIv.setImageResource(R.drawable.ic_training_group_teacher_label);
        }
        mNoDataLl.setVisibility(View.GONE);
        mGroupDataList.addAll(mTrainingVo.getGroupList());

        // Given the group list from mTrainingVo itself, not the mGroupDataList copy.
        mGroupAllAdapter = new HomeWorkTrainingGroupAllAdapter(getContext(),
                mTrainingVo.getGroupList(), type);
        mGroupAllAdapter.setIsSyncTest(mTrainingVo.getIsSyncTest());
        mGroupAllAdapter.setOnSendListener(new HomeWorkTrainingAllAdapter.OnSendClickListener() {
            @Override
            public void onSend(int groupId, int position, String userIds) {
                // The real group id is passed, so the success handler updates the row inside that
                // group of mGroupAllAdapter.
                onSendUnstudyMessage(groupId, position, userIds);
            }

            @Override
            public void onLook(String userTaskId, String studentName) {
                // Same mapping as the flat list: 2 opens the test view, 3 the activity review with
                // an int year, anything else the training view.
                switch (type) {
                    case 2:
                        Intent intent = new Intent(getContext(), ViewTestActivity.class);
                        intent.putExtra("userTaskId", userTaskId);
                        intent.putExtra("studentName", studentName);
                        intent.putExtra("fromType", mTrainingVo.getExamType());
                        intent.putExtra("academicYear", mTrainingVo.getAcademicYear());
                        startActivity(intent);
                        break;
                    case 3:
                        //查看
                        Intent intent1 = new Intent(getContext(), ReviewActivityActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userTaskId", userTaskId);
                        bundle.putString("studentName", studentName);
                        bundle.putString("taskId", mTrainingVo.getTaskId());
                        bundle.putInt("academicYear", Integer.parseInt(mTrainingVo.getAcademicYear()));
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                        break;
                    default:
                        Intent intent2 = new Intent(getContext(), ViewTrainingActivity.class);
                        intent2.putExtra("academicYear", mTrainingVo.getAcademicYear());
                        intent2.putExtra("userTaskId", userTaskId);
                        intent2.putExtra("name", studentName);
                        startActivity(intent2);
                        break;
                }
            }

            @Override
            public void onCurrect(String userTaskId, String studentName, String taskId, int academicYear) {
                // Correcting works as in the flat list; only types 2 and 3 react.
                switch (type) {
                    case 2:
                        if (mTrainingVo.getExamType() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), CorrectTestActivity.class);
                            intent.putExtra("userTaskId", userTaskId);
                            intent.putExtra("studentName", studentName);
                            getActivity().startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "该作业是word卷，请到电脑端批改", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        Intent intent = new Intent(getActivity(), CorrectActivityActivity.class);
                        intent.putExtra("userTaskId", userTaskId);
                        intent.putExtra("studentName", studentName);
                        intent.putExtra("taskId", taskId);
                        intent.putExtra("academicYear", academicYear);
                        getActivity().startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        });
        mRcView.setAdapter(mGroupAllAdapter);

    }


    /**
     * Posts a not-finished reminder to the given user ids with an empty message, then marks the
     * row as sent only on success. groupId -1 selects the flat adapter, and any other value
     * selects the group adapter at that group and position.
     */
    private void onSendUnstudyMessage(final int groupId, final int position, final String finalSendId) {
        LoadingDialog.show(getContext());
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/sendUnstudyMessage.do");
        params.addBodyParameter("taskId", mTrainingVo.getTaskId());
        params.addBodyParameter("userIds", finalSendId);
        params.addBodyParameter("message", "");
        params.addBodyParameter("academicYear", mTrainingVo.getAcademicYear());
        // Called last, once all body parameters are in place, as getDetails does too.
        params.signature();
        x.http().post(params, new EmptyCallback(getContext()) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (groupId != -1) {
                    mGroupAllAdapter.changeHasSend(groupId, position);
                } else {
                    mAllAdapter.changeHasSend(position);
                }
            }
        });
    }

    /**
     * Refetches the detail of the current task from the endpoint HomeworkGroupUtil picks for its
     * type, then rebuilds the view from the result.
     */
    private void getDetails() {
        SimpleRequestParams params = new SimpleRequestParams(HomeworkGroupUtil.getDetail(mTrainingVo.getType()));
        params.addBodyParameter("taskId", mTrainingVo.getTaskId());
        params.addBodyParameter("academicYear", mTrainingVo.getAcademicYear());
        params.signature();
        LoadingDialog.show(getContext());
        x.http().post(params, new StringCallback(getContext()) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The whole response replaces mTrainingVo; if Gson yields null, initView returns
                // at once and the old list stays on screen.
                mTrainingVo = new Gson().fromJson(result, HomeworkDetailVO.class);
                initView();
            }
        });
    }
}
