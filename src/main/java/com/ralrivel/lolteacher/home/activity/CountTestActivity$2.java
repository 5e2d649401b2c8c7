package com.ralrivel.lolteacher.home.activity;

import android.view.View;
import android.widget.Toast;

import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.x;

/**
 * This is the click handler for the check-rate button. It posts one statistics request, built from
 * the activity's bundle.
 */
class CountTestActivity$2 implements View.OnClickListener {

		final CountTestActivity activity;

		CountTestActivity$2(CountTestActivity activity) {
            this.activity = activity;
        }

		@Override
		public void onClick( View v) {

			String taskId = activity.bundle.getString("taskId");
			String examId = activity.bundle.getString("examId");
			String klassId = activity.bundle.getString("klassId");
            String arrangementId = activity.bundle.getString("arrangementid");
            // academicYear is sent as the text of an int, so a missing extra is sent as "0".
            String academicYear = "" + activity.bundle.getInt("academicYear");
			SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/statistics.do");
			params.addBodyParameter("taskId", taskId);
			params.addBodyParameter("examId", examId);
            params.addBodyParameter("klassId", klassId);
            params.addBodyParameter("arrangementid", arrangementId);
            params.addBodyParameter("academicYear", academicYear);
			// The request is signed only after all five body parameters are added.
			params.signature();
			LoadingDialog.show(activity);
			// A fromType of 1 handles the response as a paper and 2 as a question rate list. Any
			// other value only shows an error toast.
			if(activity.bundle.getInt("fromType",0) == 1){
				x.http().post(params, new CountTestActivity$2$1(this));
			}else if(activity.bundle.getInt("fromType",0) == 2){
				x.http().post(params, new CountTestActivity$2$2(this));
			}else{
				Toast.makeText(activity, "试卷来源出错", Toast.LENGTH_SHORT).show();
			}
		}
	}
