/*
 * Shows a group's name, a count line and a grid of student names in a dialog. The constructor only
 * stores the context, list and name. onCreate inflates the layout, sizes the window and fills the
 * views, so the list must be non-null when the dialog is first shown. Closing is left to the
 * caller: the close button only forwards to the listener set through setCancelListener, and
 * without one the button does nothing.
 */
package com.ralrivel.lolteacher.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组未完成的学生：组名、人数和学生姓名，点击关闭按钮交给CancelListener
 */
public class HomeWorkWeiStudentDialog extends Dialog {

    /**
     * Kept for inflating the layout and building the adapter in onCreate.
     */
    private final Context mContext;
    private final List<User> mUserList;
    private final String mGroupName;
    private CancelListener mCancelListener;

    public HomeWorkWeiStudentDialog(Context context, List<User> userList, String groupName) {
        super(context, R.style.LoadingDialog);
        mContext = context;
        mUserList = userList;
        mGroupName = groupName;
    }

    public void setCancelListener(CancelListener listener) {
        mCancelListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_home_work_wei_student, null);
        setContentView(view);
        if (getWindow() != null) {
            // Full screen width, with the height taken from the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) view.findViewById(R.id.dialog_wei_student_group_name)).setText(mGroupName);
        ((TextView) view.findViewById(R.id.dialog_wei_student_count)).setText("未完成" + mUserList.size() + "人");
        // Names are copied into a string list so a plain ArrayAdapter can show them. Each cell
        // uses item_dialog_wei_student, which ArrayAdapter expects to be a TextView.
        List<String> names = new ArrayList<>();
        for (User user : mUserList) {
            names.add(user.getUserName());
        }
        ((GridView) view.findViewById(R.id.dialog_wei_student_grid)).setAdapter(
                new ArrayAdapter<>(mContext, R.layout.item_dialog_wei_student, names));
        view.findViewById(R.id.dialog_wei_student_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    // The dialog itself is passed so the listener can dismiss it.
                    mCancelListener.onClick(HomeWorkWeiStudentDialog.this);
                }
            }
        });
    }

    /**
     * Receives the close-button click together with the dialog that raised it.
     */
    public interface CancelListener {
        void onClick(HomeWorkWeiStudentDialog dialog);
    }
}
