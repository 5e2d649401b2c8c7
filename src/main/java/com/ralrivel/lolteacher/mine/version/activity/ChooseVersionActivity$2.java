package com.ralrivel.lolteacher.mine.version.activity;

import android.view.View;

import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.x;

/**
 * Saves the selected version for the grade that was passed in.
 */
class ChooseVersionActivity$2 implements View.OnClickListener{
    final ChooseVersionActivity activity;

    ChooseVersionActivity$2(ChooseVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/usercenter/updateCourserVersion.do");
        params.addBodyParameter("gradeCode", activity.gradeCode);
        // This is the code last tapped, or the one passed in if nothing was tapped.
        params.addBodyParameter("courseVersionCode",activity.courseVersionCode);
        // Signing happens after both parameters are added, so both are covered by the signature.
        params.signature();
        LoadingDialog.show( activity );
        x.http().post(params, new ChooseVersionActivity$2$1(this));
    }
}
