/*
 * Lets the user pick a course version for one grade and save it. The grade code, current version
 * code and current version name arrive as intent extras. The code pair is posted to fetch the
 * grade's versions, and VersionListCallback fills the list. A tap moves the check and overwrites
 * courseVersionCode on the activity, which SaveClickListener later posts with the grade code to
 * save the choice. Both the back image and a successful save start a new ChangeVersionActivity and
 * finish this one.
 */
package com.ralrivel.lolteacher.mine.version.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.mine.version.adapter.ChooseVersionListAdapter;
import com.ralrivel.lolteacher.mine.version.data.CourserVersionVo;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.x;

public class ChooseVersionActivity extends Activity {

    ListView listView;
    private TextView saveBtn;
    String gradeCode;
    /**
     * Starts as the code passed in and is replaced on each tap on a list row; the save request
     * sends whatever it holds when the save button is tapped.
     */
    String courseVersionCode;

    String courseVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_version);
        // getExtras() must be non-null and hold all three keys as Strings; ChangeVersionActivity
        // puts all three, substituting "" for a missing version.
        gradeCode = (String) getIntent().getExtras().get("gradeCode");
        courseVersionCode = (String) getIntent().getExtras().get("courseVersionCode");
        courseVersionName = (String) this.getIntent().getExtras().get("courseVersionName");
        initView();
        initData();
    }

    private void initData(){
        final SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/usercenter/findCourserVersionList.do");
        params.addBodyParameter("gradeCode",gradeCode);
        // With no current version this is the empty string from the intent.
        params.addBodyParameter("courseVersionCode",courseVersionCode);
        params.signature();
        LoadingDialog.show(ChooseVersionActivity.this);
        x.http().post(params, new VersionListCallback(this));
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.activity_choose_version_list);
        saveBtn = (TextView) findViewById(R.id.activiy_choose_version_save_tv);
        saveBtn.setOnClickListener(new SaveClickListener(this));
        ImageView iv = (ImageView) findViewById(R.id.activity_choose_version_back_img);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ChangeVersionActivity finished when it opened this screen, so going back opens
                // it anew instead of returning to it.
                Intent intent = new Intent(ChooseVersionActivity.this,ChangeVersionActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Fills the list with the grade's versions, the current one checked, and lets a tap move the check.
     */
    static class VersionListCallback extends HttpCallback<CourserVersionVo> {
        final ChooseVersionActivity activity;

        VersionListCallback(ChooseVersionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(CourserVersionVo vo) {
            // On a non-zero status the message is shown and the list stays empty and untappable,
            // while onFinished still dismisses the dialog.
            if (vo.getStatus() != 0) {
                Toast.makeText(activity, vo.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            ChooseVersionListAdapter adapter = new ChooseVersionListAdapter(activity, vo.getGradeVersionList(), activity.courseVersionName);
            activity.listView.setAdapter(adapter);
            activity.listView.setOnItemClickListener(new VersionClickListener(this, vo));
        }

        @Override
        public void onFinished() {
            LoadingDialog.dismiss();
        }
    }

    static class VersionClickListener implements AdapterView.OnItemClickListener{
        final VersionListCallback outer;
        final CourserVersionVo version;

        VersionClickListener(VersionListCallback o,CourserVersionVo vo) {
            outer = o;
            version = vo;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChooseVersionListAdapter adapter = (ChooseVersionListAdapter) parent.getAdapter();
            // -1 means no row is checked yet; otherwise the previously checked row is cleared so
            // only one stays checked. For example, with row 2 checked, tapping row 0 clears row 2,
            // checks row 0 and stores row 0's version code.
            if (-1 != adapter.getCheckPosition()){
                adapter.getItem(adapter.getCheckPosition()).setChecked(false);
            }
            adapter.getItem(position).setChecked(true);
            // Rows and version.getGradeVersionList() share positions, since the adapter was built
            // from that same list.
            adapter.setVersionName(version.getGradeVersionList().get(position).getCourseVersionName());
            outer.activity.courseVersionCode = version.getGradeVersionList().get(position).getCourseVersionCode();
            // Redraws the rows so the moved check shows.
            adapter.notifyDataSetChanged();
        }
    }

    static class SaveClickListener implements View.OnClickListener{
        final ChooseVersionActivity activity;

        SaveClickListener(ChooseVersionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            final SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/usercenter/updateCourserVersion.do");
            params.addBodyParameter("gradeCode", activity.gradeCode);
            // If no row was tapped, this resends the code the screen was opened with.
            params.addBodyParameter("courseVersionCode",activity.courseVersionCode);
            params.signature();
            LoadingDialog.show( activity );
            x.http().post(params, new SaveCallback(this));
        }
    }

    /**
     * After a successful save the version list opens again (it finished when this screen opened) and
     * shows the new version.
     */
    static class SaveCallback extends HttpCallback<BaseResponseObj> {
        final SaveClickListener outer;

        SaveCallback(SaveClickListener outer) {
            this.outer = outer;
        }

        @Override
        public void onSuccess(BaseResponseObj result) {
            ChooseVersionActivity activity = outer.activity;
            // Any status other than 0 keeps the screen open with the server's message, so the user
            // can save again.
            if (result.getStatus() == 0) {
                Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(activity, ChangeVersionActivity.class));
                activity.finish();
            } else {
                Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // The dialog is still dismissed by onFinished, which runs after both success and
            // error.
            Toast.makeText(outer.activity, "保存失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {
            LoadingDialog.dismiss();
        }
    }
}
