/*
 * Shows the numbered reasons why the account cannot be logged off yet, and closes the logoff flow
 * when the user acknowledges them. newInstance stores the reason list as a JSON string in the
 * fragment arguments. onViewCreated parses that string back and builds the display text. The views
 * are bound in onCreateView, which the framework calls before onViewCreated.
 */
package com.ralrivel.lolteacher.mine.setting.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AccountLogoff3Fragment extends Fragment implements View.OnClickListener {
    /**
     * A single static Gson instance is shared by newInstance and onViewCreated for the round trip.
     */
    private static Gson gson = new Gson();
    protected TextView mTvAnswerMsgShow;
    protected Button mBtnAnswerKnow;
    protected View rootView;

    public static Fragment newInstance(List<String> logOffMessages) {
        Bundle bundle = new Bundle();
        // The list travels as one JSON string under the "logOffMessages" key, so the arguments
        // hold only a String.
        bundle.putString("logOffMessages", gson.toJson(logOffMessages));
        Fragment fragment = new AccountLogoff3Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_logoff_3, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is assumed non-null, which holds only when the fragment was created
        // through newInstance.
        String message = getArguments().getString("logOffMessages");
        List<String> logOffMsg = gson.fromJson(message, new TypeToken<List<String>>() {}.getType());
        StringBuilder builder = new StringBuilder();
        int i = 1;
        // With no list the builder stays empty and the text view shows nothing.
        if (logOffMsg != null) {
            for (String msg : logOffMsg) {
                // Items are numbered from 1 with "、" after each number. The list ["A", "B"] builds
                // "1、A\n2、B\n", and trim() then removes the final newline.
                builder.append(i++).append("、").append(msg).append("\n");
            }
        }
        mTvAnswerMsgShow.setText(builder.toString().trim());
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_answer_know) {
            // Acknowledging finishes the host activity, so the user leaves the logoff flow and
            // does not return to an earlier step.
            getActivity().finish();
        }
    }

    private void initView(View view) {
        mTvAnswerMsgShow = (TextView) view.findViewById(R.id.tv_answer_msgShow);
        mBtnAnswerKnow = (Button) view.findViewById(R.id.btn_answer_know);
        mBtnAnswerKnow.setOnClickListener(this);
    }
}
