/*
 * Reacts to a tap in the grade and textbook-version popup list. It moves the checked mark and the
 * activity's current version code to the tapped entry and updates the title. It then either
 * requests that grade's lessons or shows the no-version state. The popup's selectedGradesBean is
 * the selection that this listener and the popup both read.
 */
package com.ralrivel.lolteacher.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ralrivel.lolteacher.home.adapter.ChoseGradeListAdapter;
import com.ralrivel.lolteacher.home.data.SetHomeworkIndexVo;
import com.ralrivel.lolteacher.http.SimpleRequestParams;

import org.xutils.common.HttpCallback;
import org.xutils.x;

class GradeItemClickListener implements AdapterView.OnItemClickListener {
    final SetHomeworkAcivity.ChooseGradeVersionPopupWindow chooseGradeVersionPopupWindow;
    final SetHomeworkAcivity activity;

    GradeItemClickListener(SetHomeworkAcivity.ChooseGradeVersionPopupWindow chooseGradeVersionPopupWindow, SetHomeworkAcivity setHomeworkAcivity) {
        this.chooseGradeVersionPopupWindow = chooseGradeVersionPopupWindow;
        this.activity = setHomeworkAcivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SetHomeworkIndexVo.GradesBean gradesBean = (SetHomeworkIndexVo.GradesBean) parent.getAdapter().getItem(position);
        // Entries are compared by identity. Tapping the entry that is already selected skips the
        // re-check and leaves the popup open, but still refreshes the title and reloads the
        // lessons below. A previous selection must exist, because it is unchecked here without a
        // null check.
        if (gradesBean != chooseGradeVersionPopupWindow.selectedGradesBean) {
            chooseGradeVersionPopupWindow.selectedGradesBean.setChecked(false);
            gradesBean.setChecked(true);
            chooseGradeVersionPopupWindow.selectedGradesBean = gradesBean;
            activity.mCurrentCourseVersionCode = chooseGradeVersionPopupWindow.selectedGradesBean.getCourseVersionCode();
            if (chooseGradeVersionPopupWindow.popupWindow.isShowing()) {
                chooseGradeVersionPopupWindow.popupWindow.dismiss();
            }
        }
        activity.setActivityTitle(chooseGradeVersionPopupWindow.selectedGradesBean.getGrade().getName());
        ((ChoseGradeListAdapter) parent.getAdapter()).notifyDataSetChanged();

        // 没有教材版本时显示无版本提示
        if (!TextUtils.isEmpty(chooseGradeVersionPopupWindow.selectedGradesBean.getCourseVersionCode())) {
            // Both codes of the selected entry go into the signed findMyLessons request.
            // FindMyLessonsCallback handles the reply, with the activity as the connection-failure
            // listener.
            SimpleRequestParams requestParams = new SimpleRequestParams("mobile/teacher/lesson/findMyLessons.do");
            requestParams.addBodyParameter("gradeCode", chooseGradeVersionPopupWindow.selectedGradesBean.getGradeCode());
            requestParams.addBodyParameter("courseVersionCode", chooseGradeVersionPopupWindow.selectedGradesBean.getCourseVersionCode());
            requestParams.signature();
            x.http().post(requestParams, new FindMyLessonsCallback(this, (HttpCallback.OnHttpConnectExceptionListener)activity.context));
        } else {
            activity.lessonSRCVView.setVisibility(View.GONE);
            activity.lessonEmptyRl.setVisibility(View.GONE);
            activity.noVersionRl.setVisibility(View.VISIBLE);
            activity.listheadTv.setVisibility(View.GONE);
        }
    }
}
