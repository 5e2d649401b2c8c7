/*
 * Shows the teacher's classes with their course versions and sends a tapped class on to
 * ChooseVersionActivity. On creation the views are bound first, then a signed request fetches the
 * grade-version data. GradeVersionCallback fills the header text with the specialty name and the
 * list with the class entries. ClassClickListener keeps the fetched data to read the tapped
 * entry's codes, passes them as extras and finishes this screen, which ChooseVersionActivity
 * reopens after a save or from its back button.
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

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.aspect.LoginCheck;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.mine.version.adapter.ChangeVersionListAdapter;
import com.ralrivel.lolteacher.mine.version.data.GradeVersion;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.common.HttpCallback;
import org.xutils.x;

public class ChangeVersionActivity extends Activity {
    TextView mObject;
    ListView mList;
    public static final int REQUSET = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_version);
        initView();
        // initView must run first, because the callback writes to mObject and mList, which are
        // bound there.
        initData();
    }

    private void initData(){
        final SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/usercenter/findGradeVersion.do");
        params.signature();
        // GradeVersionCallback.onFinished dismisses this dialog after success and after error
        // alike.
        LoadingDialog.show(ChangeVersionActivity.this);
        x.http().post(params, new GradeVersionCallback(this));
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.activity_title_text);
        title.setText("调整版本");
        ImageView mBack = (ImageView) findViewById(R.id.activity_title_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        mObject = (TextView) findViewById(R.id.activity_change_version_my_objectTv);
        mList = (ListView) findViewById(R.id.activity_change_version_list);
    }

    static class GradeVersionCallback extends HttpCallback<GradeVersion>{
        final ChangeVersionActivity activity;

        GradeVersionCallback(ChangeVersionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Only the base handling runs, so no message is shown and the list stays empty.
            super.onError(ex, isOnCallback);
        }

        @Override
        public void onFinished() {
            super.onFinished();
            LoadingDialog.dismiss();
        }

        // Woven by LoginAspect: an expired or invalid session sends the user back to the login screen
        @Override
        @LoginCheck()
        public void onSuccess(final GradeVersion version) {
            // Expects the response to carry a specialty, whose name fills the header line.
            activity.mObject.setText(version.getSpecialty().getName());
            ChangeVersionListAdapter adapter = new ChangeVersionListAdapter( activity,version.getKlassTeacherList());
            activity.mList.setAdapter(adapter);
            //调整版本的条目的点击事件
            activity . mList.setOnItemClickListener(new ClassClickListener(this, version));
        }
    }

    static class ClassClickListener implements AdapterView.OnItemClickListener{
        final GradeVersionCallback outer;
        final GradeVersion version;

        ClassClickListener(GradeVersionCallback o,GradeVersion vo) {
            outer = o;
            version = vo;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes getKlassTeacherList, the same list the adapter was built from.
            Intent intent = new Intent( outer.activity ,ChooseVersionActivity.class);
            intent.putExtra("gradeCode",version.getKlassTeacherList().get(position).getGradeCode());
            // A missing version code or version is sent as "", so each version extra is always a
            // String, and ChooseVersionActivity casts all three extras it reads to String.
            if(version.getKlassTeacherList().get(position).getCourseVersionCode() == null){
                intent.putExtra("courseVersionCode","");
            }else {
                intent.putExtra("courseVersionCode", version.getKlassTeacherList().get(position).getCourseVersionCode());
            }
            if(version.getKlassTeacherList().get(position).getCourseVersion() == null){
                intent.putExtra("courseVersionName","");
            }else {
                intent.putExtra("courseVersionName",version.getKlassTeacherList().get(position).getCourseVersion().getName());
            }
            outer.activity.startActivity(intent);
            // Finishing leaves a single list screen, since ChooseVersionActivity starts a fresh
            // ChangeVersionActivity when it is left.
            outer.activity.finish();
        }
    }
}
