/*
 * Builds one list row per student task for a homework screen, choosing the row layout, the status
 * texts and the click action from the wayKey passed in and from each UserTask's state, score and
 * hurry flag. The constructor pulls the task id, the task bundle and the academic year from the
 * hosting HomeWorkBaseActivity; getView and every listener read that shared state. Rows offer one
 * of three actions. Viewing opens a read-only screen with startActivity. Correcting opens a
 * correction screen with startActivityForResult under REQUEST_CODE_TO_CORRECT. Urging goes through
 * SendUnstudyMsgClickListener, which posts a reminder request to the server and reports the reply
 * code in a Toast.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.dict.UserTaskStateEnum;
import com.ralrivel.lolteacher.entity.UserTask;
import com.ralrivel.lolteacher.home.activity.CorrectActivityActivity;
import com.ralrivel.lolteacher.home.activity.CorrectTestActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkBaseActivity;
import com.ralrivel.lolteacher.home.activity.ReviewActivityActivity;
import com.ralrivel.lolteacher.home.activity.ViewTestActivity;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * List adapter whose rows differ by wayKey. Only getView builds views; getCount, getItem and
 * getItemId read the list handed to the constructor.
 */
public class HomeWorkTestAllStudentListAdapter extends BaseAdapter {
    /**
     * Request code passed to startActivityForResult whenever a correction screen
     * (CorrectTestActivity or CorrectActivityActivity) is opened, so the host activity can tell
     * those results apart in onActivityResult.
     */
    public static final int REQUEST_CODE_TO_CORRECT = 11;
    /**
     * Bundle taken from the host activity. It is read both in the constructor (academicYear) and
     * at click time (fromType, academicYear), so it must stay set for the adapter's lifetime.
     */
    private Bundle taskBundle;
    /**
     * Task id from the host activity, sent with reminder requests and passed to the activity
     * review and correction screens.
     */
    private String taskId;
    /**
     * Selects the row layout in getView. 11 and 12 use the test layouts, 21, 41 and 51 share the
     * chat layout, and 31 and 32 use the activity layouts. Any other value builds no row.
     */
    private int wayKey;
    /**
     * The caller's list is stored by reference, not copied, so changes the caller makes show up
     * after notifyDataSetChanged.
     */
    private List<UserTask> mUserTaskList;
    private LayoutInflater mInflater;
    Activity activity;
    @Override
    public int getCount() {
        // No null check: the list given to the constructor must be non-null or this throws.
        return mUserTaskList.size();
    }

    @Override
    public UserTask getItem(int position) {
        return mUserTaskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id; ids are not stable across list changes.
        return position;
    }

    /**
     * The activity must be a HomeWorkBaseActivity, because it is cast on the next lines; any other
     * Activity type causes a ClassCastException here.
     */
    public HomeWorkTestAllStudentListAdapter(Activity activity,
                                          int wayKey, List<UserTask> mUserTaskList) {
        this.activity = activity;
        this.taskId = ((HomeWorkBaseActivity)activity).getmTaskId();
        this.taskBundle = ((HomeWorkBaseActivity)activity).getTaskBundle();
        // Inflater bound to the activity, so rows are themed by the activity's context.
        mInflater = LayoutInflater.from(activity);
        this.wayKey = wayKey;
        this.mUserTaskList = mUserTaskList;
        // Must come after taskBundle is assigned. Bundle.getInt returns 0 when the key is missing,
        // so a bundle without academicYear sends 0 to the server and to the review and correction
        // screens.
        academicYear = this.taskBundle.getInt("academicYear");
    }
    private int academicYear;

    /**
     * Click action for opening test correction, capturing the user task id and the student name at
     * the moment the row is built.
     */
    private class CorrectTestOnClickListener implements View.OnClickListener {
        private String userTaskId;
        private String studentName;
        public CorrectTestOnClickListener(String userTaskId, String studentName) {
            this.userTaskId = userTaskId;
            this.studentName = studentName;
        }
        @Override
        public void onClick(View v) {
            // fromType is read from the bundle at click time, not at construction. Only value 1
            // opens the in-app correction screen; any other value shows a Toast saying the paper
            // is a Word paper to be corrected on a computer.
            if (taskBundle.getInt("fromType") == 1) {
                Intent intentTest = new Intent();
                intentTest.setClass(activity, CorrectTestActivity.class);
                intentTest.putExtra("userTaskId", userTaskId);
                intentTest.putExtra("studentName", studentName);
                // The result comes back to the host activity under REQUEST_CODE_TO_CORRECT, not to
                // this adapter.
                activity.startActivityForResult(intentTest, REQUEST_CODE_TO_CORRECT);
            }else {
                Toast.makeText(activity, "该作业是word卷，请到电脑端批改",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the anonymous click listeners below can capture this row's task.
        final UserTask userTask = mUserTaskList.get(position);
        // Stays null when wayKey matches no case, and getView then returns null for that row.
        View view = null;
        // wayKey decides which item layout is inflated and how the row is filled
        switch (wayKey) {
            case 11: {
                // convertView is never used: each call inflates a fresh layout and a new holder,
                // so no state from an earlier row can leak in. The tag is set but never read back
                // in this class.
                ViewHolder holder = new ViewHolder();
                // Inflated with a null parent, so the row's root layout parameters come from the
                // ListView rather than from the XML root.
                view = mInflater.inflate(R.layout.item_fragment_homework_test_all_student, null);
                holder.lookForTxt = (TextView) view.findViewById(R.id.item_fragment_homework_test_all_studnet_txt);
                holder.studentName = (TextView) view.findViewById(R.id.item_fragment_homework_test_student_name);
                holder.studentPhoto = (CircleImageView) view.findViewById(R.id.item_fragment_homework_test_student_photo);
                holder.finalScoreTv = (TextView) view.findViewById(R.id.item_fragment_homework_test_student_result);
                holder.testUseTimeTv = (TextView) view.findViewById(R.id.item_fragment_homework_test_all_use_time_text);
                holder.testScoreInforTv = (TextView) view.findViewById(R.id.item_fragment_homework_test_student_infor);
                view.setTag(holder);
                holder.studentName.setText(userTask.getUser().getRealName());
                // An exact zero score is drawn in grey. The text is set a few lines further on,
                // and states 2 and others then blank it anyway.
                if (0.0f == userTask.getFinalScore()) {
                    holder.finalScoreTv.setTextColor(Color.rgb(152, 152, 152));
                }
                // For example, a timeConsume of 125 becomes the text for 2 minutes 5 seconds; see
                // makeTime.
                holder.testUseTimeTv.setText("用时：" + makeTime(userTask.getTimeConsume()));
                // whole scores are shown without a decimal part
                if (userTask.getFinalScore() * 10.0f % 10.0f != 0.0f) {
                    holder.finalScoreTv.setText("" + userTask.getFinalScore());
                } else {
                    holder.finalScoreTv.setText("" + (int) userTask.getFinalScore());
                }
                // With an empty image path nothing is loaded and no default photo is set in this
                // branch, unlike the other wayKeys, so the layout's own image stays.
                if (!TextUtils.isEmpty(userTask.getUser().getImagePath())) {
                    ImageLoader.getInstance().displayImage(userTask.getUser().getImagePath(), holder.studentPhoto);
                }
                // Chooses the button text: state 1 shows View ("查看"), state 2 shows the urge
                // button ("催作业"), and every other state shows Correct ("批改").
                if (1 == userTask.getState()) {
                    holder.lookForTxt.setText("查看");
                } else if (2 == userTask.getState()) {
                    holder.lookForTxt.setText("催作业");
                    holder.lookForTxt.setBackgroundResource(R.drawable.change_password_buton_shape);
                    holder.lookForTxt.setTextColor(Color.rgb(255, 255, 255));
                    // Overwrites the score text set above, because a student who has not
                    // submitted, or whose work awaits correction, has no score to show.
                    holder.finalScoreTv.setText("");
                    holder.testScoreInforTv.setText("未提交");
                    holder.testScoreInforTv.setTextColor(Color.rgb(153, 153, 153));
                    // A hurry flag of 1 turns the time label into a small grey "已催" (already
                    // urged) badge; otherwise the time label is hidden entirely.
                    if (1 == userTask.getIsHurry()) {
                        holder.testUseTimeTv.setText("已催");
                        holder.testUseTimeTv.setBackgroundResource(R.drawable.dark_rct_shape);
                        holder.testUseTimeTv.setTextColor(Color.rgb(153, 153, 153));
                        holder.testUseTimeTv.setPadding(10, 0, 10, 0);
                        holder.testUseTimeTv.setTextSize(10.0f);
                    } else {
                        holder.testUseTimeTv.setVisibility(View.GONE);
                    }
                } else {
                    holder.lookForTxt.setText("批改");
                    holder.lookForTxt.setBackgroundResource(R.drawable.change_password_buton_shape);
                    holder.lookForTxt.setTextColor(Color.rgb(255, 255, 255));
                    holder.finalScoreTv.setText("");
                    holder.testScoreInforTv.setText("待批改");
                    holder.testScoreInforTv.setTextColor(Color.rgb(153, 153, 153));
                }
                // The click action is chosen separately from the text branch above, through
                // UserTaskStateEnum.parse. A state that does not parse to corrected, unSubmit or
                // submit leaves the button text set but attaches no listener.
                switch (UserTaskStateEnum.parse(userTask.getState())) {
                    case corrected:
                        holder.lookForTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, ViewTestActivity.class);
                                intent.putExtra("userTaskId", userTask.getId());
                                intent.putExtra("studentName", userTask.getUser().getRealName());
                                // academicYear goes to the view screen as a String here, while the
                                // activity review and correction screens below receive it as an
                                // int.
                                intent.putExtra("fromType", taskBundle.getInt("fromType"));
                                intent.putExtra("finalScore", userTask.getFinalScore());
                                intent.putExtra("academicYear", "" + taskBundle.getInt("academicYear"));
                                activity.startActivity(intent);
                            }
                        });
                        break;
                    case unSubmit:
                        // Urging sends a reminder request for this one student; see
                        // SendUnstudyMsgClickListener.
                        holder.lookForTxt.setOnClickListener(new SendUnstudyMsgClickListener(userTask));
                        break;
                    case submit:
                        // Uses getId() and the nested user's real name, whereas wayKey 12 uses
                        // getUserTaskId() and getRealName() on the task itself.
                        holder.lookForTxt.setOnClickListener(new CorrectTestOnClickListener(userTask.getId(),
                                userTask.getUser().getRealName()));
                        break;
                    default:
                        break;
                }
                break;
            }
            case 12: {
                ViewHolder holder = new ViewHolder();
                // Rows awaiting correction: every row gets the same Correct button, whatever the
                // task's state.
                view = mInflater.inflate(R.layout.item_fragment_homework_test_uncorrect, null);
                holder.studentPhoto = (CircleImageView) view.findViewById(R.id.item_fragment_homework_test_student_uncorrect_photo);
                holder.testUnReadNameTv = (TextView) view.findViewById(R.id.item_fragment_homework_test_uncorrect_student_name);
                holder.testUnReadFinishDateTv = (TextView) view.findViewById(R.id.item_fragment_homework_test_uncorrect_finish_date);
                holder.testReadTv = (TextView) view.findViewById(R.id.item_fragment_homework_test_uncorrect_check);
                view.setTag(holder);
                holder.testReadTv.setText("批改");
                if (!TextUtils.isEmpty(userTask.getUser().getImagePath())) {
                    ImageLoader.getInstance().displayImage(userTask.getUser().getImagePath(), holder.studentPhoto);
                } else {
                    holder.studentPhoto.setImageResource(R.drawable.user_photo);
                }
                // Name and id come from fields on the UserTask itself, not from getUser(). The
                // image, however, still reads getUser(), so the user must be non-null here too.
                holder.testUnReadNameTv.setText(userTask.getRealName());
                holder.testUnReadFinishDateTv.setText("用时：" + makeTime(userTask.getTimeConsume()));
                // Goes through the same fromType check as wayKey 11, so a Word paper only shows
                // the Toast.
                holder.testReadTv.setOnClickListener(new CorrectTestOnClickListener(userTask.getUserTaskId(), userTask.getRealName()));
                break;
            }
            case 21: {
                ViewHolder holder = new ViewHolder();
                // Rows that show only participation, with an urge button for students who have not
                // taken part.
                view = mInflater.inflate(R.layout.item_fragment_homework_chat_all_student, null);
                holder.askHomeWorkBtn = (TextView) view.findViewById(R.id.item_fragment_homework_chat_all_studnet_btn);
                holder.studentPhoto = (CircleImageView) view.findViewById(R.id.item_fragment_homework_chat_student_photo);
                holder.chatNameTv = (TextView) view.findViewById(R.id.item_fragment_homework_chat_student_name);
                holder.chatResultTv = (TextView) view.findViewById(R.id.item_fragment_homework_chat_student_result);
                holder.chatUseTimeTv = (TextView) view.findViewById(R.id.item_fragment_homework_chat_all_use_time_text);
                holder.alreadyAsk = (TextView) view.findViewById(R.id.item_fragment_homework_chat_already_ask);
                view.setTag(holder);
                if (!TextUtils.isEmpty(userTask.getUser().getImagePath())) {
                    ImageLoader.getInstance().displayImage(userTask.getUser().getImagePath(), holder.studentPhoto);
                } else {
                    holder.studentPhoto.setImageResource(R.drawable.user_photo);
                }
                holder.chatNameTv.setText(userTask.getUser().getRealName());
                // State 2 counts as not taken part ("未参与"); every other state counts as taken part
                // and shows the first study time.
                if (userTask.getState() == 2) {
                    holder.chatResultTv.setText("未参与");
                    holder.chatResultTv.setTextColor(Color.rgb(153, 153, 153));
                    holder.chatUseTimeTv.setVisibility(View.GONE);
                    holder.askHomeWorkBtn.setText("催作业");
                    holder.askHomeWorkBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.chatResultTv.setText("已参与");
                    holder.chatUseTimeTv.setText("完成：" + userTask.getFirstStudyTime());
                    holder.askHomeWorkBtn.setVisibility(View.GONE);
                }
                // The already-urged badge is decided from the hurry flag alone, independent of the
                // state branch above, so a participating student with the flag set still shows it.
                if (1 == userTask.getIsHurry()) {
                    holder.alreadyAsk.setText("已催");
                    holder.alreadyAsk.setBackgroundResource(R.drawable.dark_rct_shape);
                    holder.alreadyAsk.setTextColor(Color.rgb(153, 153, 153));
                    holder.alreadyAsk.setPadding(10, 0, 10, 0);
                    holder.alreadyAsk.setTextSize(10.0f);
                } else {
                    holder.alreadyAsk.setVisibility(View.GONE);
                }
                // Attached in every state. When the button is GONE it cannot receive clicks, so
                // only state 2 rows can actually send a reminder.
                holder.askHomeWorkBtn.setOnClickListener(new SendUnstudyMsgClickListener(userTask));
                break;
            }
            case 31: {
                // Activity rows, where a student's result is a grade rather than a number.
                view = mInflater.inflate(R.layout.item_fragment_homework_activity_all_student, null);
                // Final so the click listeners can read the name shown in the row when they are
                // clicked.
                final ViewHolder holder = new ViewHolder();
                holder.studentPhoto = (CircleImageView) view.findViewById(R.id.item_fragment_homework_activity_student_photo);
                holder.activityAllNameTv = (TextView) view.findViewById(R.id.item_fragment_homework_activity_student_name);
                holder.activityResult = (TextView) view.findViewById(R.id.item_fragment_homework_activity_student_result);
                holder.activityUseTimeTv = (TextView) view.findViewById(R.id.item_fragment_homework_activity_all_use_time_text);
                holder.activityReadTv = (TextView) view.findViewById(R.id.item_fragment_homework_activity_all_studnet_btn);
                holder.activityResourceTag = (TextView) view.findViewById(R.id.item_fragment_homework_activity_have_resource);
                view.setTag(holder);
                // Only ever made visible here; when there is no attachment the tag keeps the
                // visibility set in the layout XML (wayKey 32 hides it explicitly).
                if (userTask.isExistAttachment()) {
                    holder.activityResourceTag.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(userTask.getUser().getImagePath())) {
                    ImageLoader.getInstance().displayImage(userTask.getUser().getImagePath(), holder.studentPhoto);
                } else {
                    holder.studentPhoto.setImageResource(R.drawable.user_photo);
                }
                holder.activityAllNameTv.setText(userTask.getUser().getRealName());
                if (1 == userTask.getState()) {
                    holder.activityUseTimeTv.setText("完成：" + userTask.getSubmitTime());
                    holder.activityReadTv.setText("查看");
                    holder.activityReadTv.setBackgroundResource(R.drawable.all_student_look_for_shape);
                    holder.activityReadTv.setTextColor(Color.rgb(48, 180, 255));
                    // the final score of an activity is a grade from 1 to 4
                    switch ((int) userTask.getFinalScore()) {
                        case 1:
                            holder.activityResult.setText("不合格");
                            break;
                        case 2:
                            holder.activityResult.setText("合格");
                            break;
                        case 3:
                            holder.activityResult.setText("良好");
                            break;
                        case 4:
                            holder.activityResult.setText("优秀");
                            break;
                        default:
                            break;
                    }
                    holder.activityReadTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, ReviewActivityActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userTaskId", userTask.getId());
                            // The name is read back from the TextView at click time, so it
                            // reflects what the row shows rather than the value when the listener
                            // was made.
                            bundle.putString("studentName", holder.activityAllNameTv.getText().toString());
                            bundle.putString("taskId", taskId);
                            // academicYear here is the value read once in the constructor, not a
                            // fresh read from the bundle.
                            bundle.putInt("academicYear", academicYear);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    });
                } else if (2 == userTask.getState()) {
                    // State 2 is shown as not submitted ("未提交"); the button urges the student
                    // instead of opening a screen.
                    holder.activityResult.setTextColor(Color.rgb(153, 153, 153));
                    holder.activityResult.setText("未提交");
                    holder.activityReadTv.setText("催作业");
                    if (1 == userTask.getIsHurry()) {
                        holder.activityUseTimeTv.setText("已催");
                        holder.activityUseTimeTv.setBackgroundResource(R.drawable.dark_rct_shape);
                        holder.activityUseTimeTv.setTextColor(Color.rgb(153, 153, 153));
                        holder.activityUseTimeTv.setPadding(10, 0, 10, 0);
                        holder.activityUseTimeTv.setTextSize(10.0f);
                    } else {
                        holder.activityUseTimeTv.setVisibility(View.GONE);
                    }
                    // The reminder listener is only attached in state 2; in the other branches the
                    // button opens a screen.
                    holder.activityReadTv.setOnClickListener(new SendUnstudyMsgClickListener(userTask));
                } else {
                    // Any state other than 1 or 2 is treated as submitted and awaiting correction
                    // ("待批改").
                    holder.activityResult.setTextColor(Color.rgb(153, 153, 153));
                    holder.activityResult.setText("待批改");
                    holder.activityReadTv.setText("批改");
                    holder.activityUseTimeTv.setText("完成：" + userTask.getSubmitTime());
                    holder.activityReadTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, CorrectActivityActivity.class);
                            intent.putExtra("userTaskId", userTask.getId());
                            intent.putExtra("studentName", holder.activityAllNameTv.getText().toString());
                            intent.putExtra("taskId", taskId);
                            intent.putExtra("academicYear", academicYear);
                            // Opened for result, like the test correction, so the host can react
                            // when correction finishes.
                            activity.startActivityForResult(intent, REQUEST_CODE_TO_CORRECT);
                        }
                    });
                }
                break;
            }
            case 32: {
                // Activity rows awaiting correction: all of them get the Correct button, with no
                // state check.
                view = mInflater.inflate(R.layout.item_fragment_homework_activity_uncorrect, null);
                final ViewHolder holder = new ViewHolder();
                holder.corrcetText = (TextView) view.findViewById(R.id.item_fragment_homework_activity_uncorrect_check);
                holder.studentName = (TextView) view.findViewById(R.id.item_fragment_homework_activity_uncorrect_student_name);
                holder.studentPhoto = (CircleImageView) view.findViewById(R.id.item_fragment_homework_activity_uncorrect_personImg);
                holder.activityFinishDateTv = (TextView) view.findViewById(R.id.item_fragment_homework_activity_uncorrect_finish_date);
                holder.activityResourceTag = (TextView) view.findViewById(R.id.item_fragment_homework_activity_have_resource);
                view.setTag(holder);
                // The submit time and name are only written when present, so a null or empty value
                // leaves the layout's default text.
                if (userTask.getSubmitTime() != null && !userTask.getSubmitTime().isEmpty()) {
                    holder.activityFinishDateTv.setText(userTask.getSubmitTime());
                }
                if (userTask.getRealName() != null && !userTask.getRealName().isEmpty()) {
                    holder.studentName.setText(userTask.getRealName());
                }
                // Unlike wayKey 31, the attachment tag is set both ways here, so it always follows
                // isExistAttachment.
                if (userTask.isExistAttachment()) {
                    holder.activityResourceTag.setVisibility(View.VISIBLE);
                } else {
                    holder.activityResourceTag.setVisibility(View.GONE);
                }
                holder.corrcetText.setText("批改");
                if (!TextUtils.isEmpty(userTask.getUser().getImagePath())) {
                    ImageLoader.getInstance().displayImage(userTask.getUser().getImagePath(), holder.studentPhoto);
                } else {
                    holder.studentPhoto.setImageResource(R.drawable.user_photo);
                }
                holder.corrcetText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, CorrectActivityActivity.class);
                        // Uses getUserTaskId() where wayKey 31 uses getId(); the two cases read
                        // different fields of UserTask for the same extra.
                        intent.putExtra("userTaskId", userTask.getUserTaskId());
                        intent.putExtra("studentName", holder.studentName.getText().toString());
                        intent.putExtra("taskId", taskId);
                        intent.putExtra("academicYear", academicYear);
                        activity.startActivityForResult(intent, REQUEST_CODE_TO_CORRECT);
                    }
                });
                break;
            }
            // Study rows in the chat layout: state 2 means not studied ("未学习"), and any other
            // state means studied ("已学习") and shows the first study time.
            case 41: {
                ViewHolder holder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_fragment_homework_chat_all_student, null);
                holder.askHomeWorkBtn = (TextView) view.findViewById(R.id.item_fragment_homework_chat_all_studnet_btn);
                holder.result = (TextView) view.findViewById(R.id.item_fragment_homework_chat_student_result);
                holder.studentPhoto = (CircleImageView) view.findViewById(R.id.item_fragment_homework_chat_student_photo);
                holder.weiFinishTimeTv = (TextView) view.findViewById(R.id.item_fragment_homework_chat_all_use_time_text);
                holder.weiNameTv = (TextView) view.findViewById(R.id.item_fragment_homework_chat_student_name);
                view.setTag(holder);
                holder.weiNameTv.setText(userTask.getUser().getRealName());
                if (userTask.getState() == 2) {
                    holder.result.setText("未学习");
                    holder.result.setTextColor(Color.rgb(153, 153, 153));
                    if (1 == userTask.getIsHurry()) {
                        holder.weiFinishTimeTv.setText("已催");
                        holder.weiFinishTimeTv.setBackgroundResource(R.drawable.dark_rct_shape);
                        holder.weiFinishTimeTv.setTextColor(Color.rgb(153, 153, 153));
                        holder.weiFinishTimeTv.setPadding(10, 0, 10, 0);
                        holder.weiFinishTimeTv.setTextSize(10.0f);
                    } else {
                        holder.weiFinishTimeTv.setVisibility(View.GONE);
                    }
                    holder.askHomeWorkBtn.setText("催作业");
                } else {
                    holder.result.setText("已学习");
                    holder.weiFinishTimeTv.setText("完成：" + userTask.getFirstStudyTime());
                    holder.askHomeWorkBtn.setVisibility(View.GONE);
                }
                // Set whatever the state, but the button is hidden outside state 2, so only
                // not-studied rows can send a reminder.
                holder.askHomeWorkBtn.setOnClickListener(new SendUnstudyMsgClickListener(userTask));
                if (!TextUtils.isEmpty(userTask.getUser().getImagePath())) {
                    ImageLoader.getInstance().displayImage(userTask.getUser().getImagePath(), holder.studentPhoto);
                } else {
                    holder.studentPhoto.setImageResource(R.drawable.user_photo);
                }
                break;
            }
            case 51: {
                // Study rows with three handled states. States other than 1, 2 and 3 leave the
                // result, time and button as the layout defines them.
                view = mInflater.inflate(R.layout.item_fragment_homework_chat_all_student, null);
                ViewHolder holder = new ViewHolder();
                holder.askHomeWorkBtn = (TextView) view.findViewById(R.id.item_fragment_homework_chat_all_studnet_btn);
                holder.result = (TextView) view.findViewById(R.id.item_fragment_homework_chat_student_result);
                holder.studentPhoto = (CircleImageView) view.findViewById(R.id.item_fragment_homework_chat_student_photo);
                holder.studentName = (TextView) view.findViewById(R.id.item_fragment_homework_chat_student_name);
                holder.firstStudyTimeTv = (TextView) view.findViewById(R.id.item_fragment_homework_chat_all_use_time_text);
                view.setTag(holder);
                // Case 1 hides the urge button and shows the completion time, and case 2 shows the
                // not-studied text with either the urged badge or no time label.
                switch (userTask.getState()) {
                    case 1:
                        holder.result.setText("已学习");
                        holder.firstStudyTimeTv.setText("完成：" + userTask.getFirstStudyTime());
                        holder.askHomeWorkBtn.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.result.setText("未学习");
                        holder.result.setTextColor(Color.rgb(153, 153, 153));
                        if (1 == userTask.getIsHurry()) {
                            holder.firstStudyTimeTv.setBackgroundResource(R.drawable.dark_rct_shape);
                            holder.firstStudyTimeTv.setTextColor(Color.rgb(153, 153, 153));
                            holder.firstStudyTimeTv.setPadding(10, 0, 10, 0);
                            holder.firstStudyTimeTv.setTextSize(10.0f);
                            holder.firstStudyTimeTv.setText("已催");
                        } else {
                            holder.firstStudyTimeTv.setVisibility(View.GONE);
                        }
                        holder.askHomeWorkBtn.setText("催作业");
                        break;
                    // State 3 is labelled not corrected ("未批改"). The button text is only set when
                    // the hurry flag is 1 and the button is never hidden here, so an unhurried
                    // state 3 row shows the button with the layout's own text and a working
                    // reminder listener.
                    case 3:
                        holder.result.setText("未批改");
                        if (1 == userTask.getIsHurry()) {
                            holder.firstStudyTimeTv.setBackgroundResource(R.drawable.all_student_look_for_shape);
                            holder.firstStudyTimeTv.setTextColor(Color.rgb(48, 180, 255));
                            holder.firstStudyTimeTv.setPadding(10, 0, 10, 0);
                            holder.firstStudyTimeTv.setTextSize(10.0f);
                            holder.firstStudyTimeTv.setText("已催");
                            holder.askHomeWorkBtn.setText("催作业");
                        } else {
                            holder.firstStudyTimeTv.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(userTask.getUser().getImagePath())) {
                    ImageLoader.getInstance().displayImage(userTask.getUser().getImagePath(), holder.studentPhoto);
                } else {
                    holder.studentPhoto.setImageResource(R.drawable.user_photo);
                }
                holder.studentName.setText(userTask.getUser().getRealName());
                // Attached in every state, but it has no effect where case 1 has hidden the
                // button.
                holder.askHomeWorkBtn.setOnClickListener(new SendUnstudyMsgClickListener(userTask));
                break;
            }
            default:
                break;
        }
        // Null when wayKey matched no case above.
        return view;
    }
    /**
     * One holder class with fields for every layout; each wayKey fills only the fields its layout
     * has, so the rest stay null for that row.
     */
    class ViewHolder {
        //活动
        TextView activityAllNameTv;
        TextView activityFinishDateTv;
        TextView activityReadTv;
        TextView activityResourceTag;
        TextView activityResult;
        TextView activityUseTimeTv;
        //搭班聊天
        TextView alreadyAsk;
        TextView askHomeWorkBtn;
        TextView chatNameTv;
        TextView chatResultTv;
        TextView chatUseTimeTv;
        TextView corrcetText;
        TextView finalScoreTv;
        TextView firstStudyTimeTv;
        TextView lookForTxt;
        TextView result;
        TextView studentName;
        CircleImageView studentPhoto;
        //试卷
        TextView testReadTv;
        TextView testScoreInforTv;
        TextView testUnReadFinishDateTv;
        TextView testUnReadNameTv;
        TextView testUseTimeTv;
        TextView weiFinishTimeTv;
        TextView weiNameTv;
    }


    /**
     * Sends a reminder for a single student task to the server. It is shared by every wayKey that
     * offers an urge button.
     */
    class SendUnstudyMsgClickListener implements View.OnClickListener {
        UserTask ut;

        public SendUnstudyMsgClickListener(UserTask ut) {
            this.ut = ut;
        }

        @Override
        public void onClick(View v) {
            // The path is relative; how it is resolved to a full URL depends on
            // SimpleRequestParams.
            SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/sendUnstudyMessage.do");
            params.addBodyParameter("taskId", taskId);
            // The userIds parameter carries just this task's user id, so each click reminds
            // exactly one student.
            params.addBodyParameter("userIds", ut.getUserId());
            // The message body is sent empty.
            params.addBodyParameter("message", "");
            params.addBodyParameter("academicYear", academicYear);
            // Called after all body parameters are added, so every parameter is already in place
            // when signature() runs.
            params.signature();

            // The post runs asynchronously through xUtils. Nothing in the callbacks updates ut or
            // the list, so the already-urged badge only appears once the list is rebuilt with
            // fresh data.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsobj = new JSONObject(result);
                        // getInt throws JSONException when the reply is not JSON or has no integer
                        // code; the catch below logs it and shows nothing.
                        int code = jsobj.getInt("code");
                        // Codes 0 to 3 each show a Toast: sent, already urged for this homework,
                        // bad phone number, or send failed. Any other code is ignored silently.
                        switch (code) {
                            case 0:
                                Toast.makeText(activity, "短信发送成功", Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                Toast.makeText(activity, "本作业已经催过，不能再使用", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                Toast.makeText(activity, "手机号不正确", Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(activity, "短信发送失败", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });

        }
    }
    /**
     * Formats a duration in seconds using the prime (′) and double-prime (″) signs for minutes and
     * seconds. Minutes are not capped at 60, so hours appear as large minute counts.
     */
    private String makeTime(int seconds){
        // Example: 125 gives 125 / 60 = 2 and 125 % 60 = 5, so "2′5″"; 45 gives "45″". Seconds are
        // not zero-padded, and a negative input falls through to the seconds-only form.
        if (seconds >= 60) {
            return seconds / 60
                    + "\u2032" + seconds % 60 + "\u2033";
        } else {
            return seconds + "\u2033";
        }
    }
}
