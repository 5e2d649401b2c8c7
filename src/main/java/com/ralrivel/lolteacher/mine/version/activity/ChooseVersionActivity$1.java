package com.ralrivel.lolteacher.mine.version.activity;

import android.widget.Toast;

import com.ralrivel.lolteacher.mine.version.adapter.ChooseVersionListAdapter;
import com.ralrivel.lolteacher.mine.version.data.CourserVersionVo;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;

/**
 * Fills the list with the grade's versions, the current one checked, and lets a tap move the check.
 */
class ChooseVersionActivity$1 extends HttpCallback<CourserVersionVo> {
    final ChooseVersionActivity activity;

    ChooseVersionActivity$1(ChooseVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CourserVersionVo vo) {
        if (vo.getStatus() != 0) {
            Toast.makeText(activity, vo.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        ChooseVersionListAdapter adapter = new ChooseVersionListAdapter(activity, vo.getGradeVersionList(), activity.courseVersionName);
        activity.listView.setAdapter(adapter);
        activity.listView.setOnItemClickListener(new ChooseVersionActivity$1$1(this, vo));
    }

    @Override
    public void onFinished() {
        LoadingDialog.dismiss();
    }
}
