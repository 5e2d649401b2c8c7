/*
 * Runs the first step of account logoff. It offers the logoff agreement and an agree checkbox, and
 * it lets the user continue to the verification step only after agreeing. The views are bound in
 * initView() from onCreateView, all clicks route to onClick(), and the host AccountLogoffActivity
 * swaps in step two through showFragment.
 */
package com.ralrivel.lolteacher.mine.setting.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.common.CommonWebActivity;

public class AccountLogoff1Fragment extends Fragment implements View.OnClickListener {
    protected TextView mLogoffAgreement;
    protected LinearLayout mCheckboxContainer;
    protected CheckBox mCheckbox;
    protected TextView mLogoffNext;
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container's layout params are not applied
        // to the root.
        rootView = inflater.inflate(R.layout.fragment_account_logoff_1, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.logoff_agreement) {
            // 跳转到注销协议
            String url = "https://docs.example/legaldocument/delete-account.html";
            // The agreement opens in the shared CommonWebActivity and not inside this fragment.
            CommonWebActivity.start(getActivity(), url);
        } else if (view.getId() == R.id.checkbox_container) {
            // Tapping anywhere in the container row flips the checkbox, so the whole row acts as
            // one tap target.
            mCheckbox.toggle();
        } else if (view.getId() == R.id.logoff_next) {
            // When the box is unchecked the user stays on this step and a toast asks them to
            // accept the agreement. The cast assumes the fragment is hosted by
            // AccountLogoffActivity.
            if (mCheckbox.isChecked()) {
                ((AccountLogoffActivity) getActivity()).showFragment(new AccountLogoff2Fragment());
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "请阅读并同意《账号注销协议》", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void initView(View view) {
        mLogoffAgreement = (TextView) view.findViewById(R.id.logoff_agreement);
        mLogoffAgreement.setOnClickListener(this);
        mCheckboxContainer = (LinearLayout) view.findViewById(R.id.checkbox_container);
        mCheckboxContainer.setOnClickListener(this);
        mLogoffNext = (TextView) view.findViewById(R.id.logoff_next);
        mLogoffNext.setOnClickListener(this);
        // The checkbox gets no listener of its own, and onClick() only reads its state when Next
        // is pressed.
        mCheckbox = (CheckBox) view.findViewById(R.id.checkbox);
    }
}
