/*
 * Shows the two kinds of notifications a teacher has received, system and school, each as a row
 * with the newest message's content and time and a red dot when there are unread ones. newInstance
 * puts the page number into the arguments and the two unread counts into fields, and onStart shows
 * or hides each dot from those counts. onCreateView builds the row view, starts requestData and
 * hands the view to setView. requestData posts one request per message type (1 for system, 2 for
 * school) and keeps each returned list. Tapping a row posts updateReadState for that type, then
 * opens ReceiveNotifyActivity with a copy of the matching list or a flag saying there is none.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseFragment;
import com.ralrivel.lolteacher.entity.Response;
import com.ralrivel.lolteacher.entity.SchoolMessage;
import com.ralrivel.lolteacher.entity.SystemMessage;
import com.ralrivel.lolteacher.entity.TestJsonDomain;
import com.ralrivel.lolteacher.home.activity.ReceiveNotifyActivity;
import com.ralrivel.lolteacher.http.HttpCallback;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class GotNotifyFragment extends BaseFragment {
    private RelativeLayout schoolRelative;
    private RelativeLayout appRelative;
    private ImageView schRed;
    private ImageView sysRed;
    /**
     * Set in onAttach; the host is NotifyActiviy, or GroupMemberTabActivity, which shows the same pager.
     */
    FragmentActivity mActivity;
    public static final String MESSAGE_PAGE = "MESSAGE_PAGE";
    TextView schoolDateTv;
    TextView schoolMessageInforTv;
    TextView systemDateTv;
    TextView systemMessageInforTv;

    /**
     * Filled by the callbacks in requestData and null until a response arrives, which is why the
     * click handlers check for null as well as empty.
     */
    List<SchoolMessage> schoolMessageList;
    List<SystemMessage> systemMessageList;

    /**
     * 系统消息数
     */
    int sysMsgCount;
    /**
     * 学校消息数
     */
    int schMsgCount;

    /**
     * 重写onAttach，将activity、fragment等自定义好
     *
     * @param activity
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast requires a FragmentActivity host; the click handlers start
        // ReceiveNotifyActivity from it and the loading dialog in requestData is shown on it.
        mActivity = (FragmentActivity) activity;
    }

    /**
     * The page goes into the arguments, but the counts are set as plain fields. A fragment the
     * system recreates through the no-argument constructor therefore keeps the page but starts
     * with both counts at zero, which hides both dots.
     */
    public static GotNotifyFragment newInstance(int page, int sysMsgCount, int schMsgCount) {
        Bundle args = new Bundle();
        args.putInt(MESSAGE_PAGE, page);
        GotNotifyFragment fragment = new GotNotifyFragment();
        fragment.setSysMsgCount(sysMsgCount);
        fragment.setSchMsgCount(schMsgCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root returned is the one the base class builds; the message view is inflated with no
        // parent and passed to setView below.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View messageSchool = View.inflate(getActivity(), R.layout.fragment_got_message, null);
        CircleImageView userPhoto = (CircleImageView) messageSchool.findViewById(R.id.school_message_photo);
        userPhoto.setImageResource(R.drawable.user_photo);
        CircleImageView appPhoto = (CircleImageView) messageSchool.findViewById(R.id.app_message_photo);
        appPhoto.setImageResource(R.drawable.app_photo);

        schRed = (ImageView) messageSchool.findViewById(R.id.school_message_photo_red);
        sysRed = (ImageView) messageSchool.findViewById(R.id.app_message_photo_red);

        schoolRelative = (RelativeLayout) messageSchool.findViewById(R.id.school_message_relative);
        appRelative = (RelativeLayout) messageSchool.findViewById(R.id.app_message_relative);

        schoolDateTv = (TextView) messageSchool.findViewById(R.id.fragment_got_message_school_date);
        schoolMessageInforTv = (TextView) messageSchool.findViewById(R.id.fragment_got_message_school_message_infor_tv);
        systemDateTv = (TextView) messageSchool.findViewById(R.id.fragment_got_message_system_date);
        systemMessageInforTv = (TextView) messageSchool.findViewById(R.id.fragment_got_message_system_message_infor_tv);

        // The text views are already found at this point, so the callbacks can fill them whenever
        // the responses arrive.
        requestData();

        setView(messageSchool);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners are attached here because the two rows are only found in onCreateView, which
        // has already run by this point.
        super.onActivityCreated(savedInstanceState);
        //学校消息
        schoolRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read-state post is sent before the activity starts and its result is not
                // waited for. Type 2 matches the school type requestData uses.
                updateReadState(2);
                Intent intent = new Intent(mActivity, ReceiveNotifyActivity.class);
                Bundle b = new Bundle();
                if (schoolMessageList != null && !schoolMessageList.isEmpty()) {
                    // The entries are copied into a new ArrayList because putParcelableArrayList
                    // takes only an ArrayList of Parcelable items.
                    ArrayList<SchoolMessage> list = new ArrayList();
                    for (int i = 0; i < schoolMessageList.size(); i++) {
                        list.add(schoolMessageList.get(i));
                    }
                    // Extras sent: haveNotify true plus the list when there are messages, only
                    // haveNotify false otherwise, and notifyType in both cases.
                    b.putBoolean("haveNotify", true);
                    b.putParcelableArrayList("list", list);
                } else {
                    b.putBoolean("haveNotify", false);
                }
                b.putString("notifyType", "school");
                intent.putExtras(b);
                mActivity.startActivity(intent);
            }
        });

        appRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks system messages read, matching the system request in requestData.
                updateReadState(1);
                Intent intent = new Intent(mActivity, ReceiveNotifyActivity.class);
                Bundle b = new Bundle();
                if (systemMessageList != null && !systemMessageList.isEmpty()) {
                    ArrayList<SystemMessage> list = new ArrayList();
                    for (int i = 0; i < systemMessageList.size(); i++) {
                        list.add(systemMessageList.get(i));
                    }
                    b.putBoolean("haveNotify", true);
                    b.putParcelableArrayList("list", list);
                } else {
                    b.putBoolean("haveNotify", false);
                }
                b.putString("notifyType", "system");
                intent.putExtras(b);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 请求我接收的系统通知和学校通知
     */
    private void requestData() {
        // Both requests use the same endpoint and page 1 and differ only in messageType. They are
        // posted one after the other without waiting, so either callback may run first.
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/notify/findTeacherReceiveNotify.do");
        //1表示系统消息
        params.addBodyParameter("messageType", 1);
        params.addBodyParameter("pageNo", 1);
        params.signature();
        LoadingDialog.show(mActivity);
        x.http().post(params, new HttpCallback<String>(this) {
            @Override
            protected void onLoaded(String result) {
                // The same response text is parsed twice: once as TestJsonDomain for the head's
                // error code and message, once as Response<SystemMessage> for the body list.
                TestJsonDomain domain = JSONObject.parseObject(result, TestJsonDomain.class);
                Response<SystemMessage> list = JSONObject.parseObject(result, new TypeReference<Response<SystemMessage>>() {
                });
                systemMessageList = list.getBody();
                // Only the first entry is shown in the row; a missing or empty list clears both
                // text fields.
                if (systemMessageList != null && !systemMessageList.isEmpty()) {
                    SystemMessage s = systemMessageList.get(0);
                    systemMessageInforTv.setText(s.getContent());
                    systemDateTv.setText(s.getCreateTime());
                } else {
                    systemMessageInforTv.setText("");
                    systemDateTv.setText("");
                }
                // The list is stored and shown before the error code is checked, so a response
                // with a non-zero code still updates the row and also shows a toast with the
                // server's message.
                if (domain.getHead().getErrorcode() != 0) {
                    ToastUtil.showFailToast(getActivity(), domain.getHead().getRetMessage());
                }
            }
        });

        //请求学校信息
        SimpleRequestParams params2 = new SimpleRequestParams("mobile/teacher/notify/findTeacherReceiveNotify.do");
        //2表示学校消息
        params2.addBodyParameter("messageType", 2);
        params2.addBodyParameter("pageNo", 1);
        params2.signature();
        x.http().post(params2, new HttpCallback<String>(this) {
            @Override
            protected void onLoaded(String result) {
                // Handled the same way as the system response, but stored in schoolMessageList and
                // shown in the school row.
                TestJsonDomain domain = JSONObject.parseObject(result, TestJsonDomain.class);
                Response<SchoolMessage> list = JSONObject.parseObject(result, new TypeReference<Response<SchoolMessage>>() {
                });
                schoolMessageList = list.getBody();
                if (schoolMessageList != null && !schoolMessageList.isEmpty()) {
                    SchoolMessage s = schoolMessageList.get(0);
                    schoolMessageInforTv.setText(s.getContent());
                    schoolDateTv.setText(s.getCreateTime());
                } else {
                    schoolMessageInforTv.setText("");
                    schoolDateTv.setText("");
                }
                if (domain.getHead().getErrorcode() != 0) {
                    ToastUtil.showFailToast(getActivity(), domain.getHead().getRetMessage());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, after onCreateView has found both dots. Zero hides a
        // dot and any other value, negative included, shows it.
        if (sysMsgCount == 0) {
            sysRed.setVisibility(View.GONE);
        } else {
            sysRed.setVisibility(View.VISIBLE);
        }
        if (schMsgCount == 0) {
            schRed.setVisibility(View.GONE);
        } else {
            schRed.setVisibility(View.VISIBLE);
        }
    }

    public int getSysMsgCount() {
        return sysMsgCount;
    }

    public void setSysMsgCount(int sysMsgCount) {
        this.sysMsgCount = sysMsgCount;
    }

    public int getSchMsgCount() {
        return schMsgCount;
    }

    public void setSchMsgCount(int schMsgCount) {
        this.schMsgCount = schMsgCount;
    }

    /**
     * Posts the read state for one message type. It does not change sysMsgCount, schMsgCount or
     * the dots, and the result is only checked for a non-zero code, which shows a toast.
     */
    private void updateReadState(int messageType) {
        SimpleRequestParams pramams = new SimpleRequestParams("mobile/teacher/notify/updateReadState.do");
        pramams.addBodyParameter("messageType", messageType);
        pramams.signature();
        LoadingDialog.show(getActivity());
        Log.d("GotNotifyFragment", "update!");
        x.http().post(pramams, new HttpCallback<String>(this) {
            @Override
            protected void onLoaded(String result) {
                TestJsonDomain domain = JSONObject.parseObject(result, TestJsonDomain.class);
                if (domain.getHead().getErrorcode() != 0) {
                    ToastUtil.showFailToast(getActivity(), domain.getHead().getRetMessage());
                }
            }
        });
    }

    @Override
    protected void onReload() {
        super.onReload();
        requestData();
    }
}
