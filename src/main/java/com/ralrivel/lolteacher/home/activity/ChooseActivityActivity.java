/*
 * Shows the activities of one lesson and lets the teacher tick several of them before going on to
 * class selection. initView reads the lessonId extra and calls requestData. requestData posts that
 * id, finds the matching Lesson in the reply, and binds its activity list to the ListView through
 * LessonActivitysAdapter. Tapping a row flips that item's checked flag. The sure button collects
 * the checked ids in list order and starts ChooseClassActivity with them and the lesson's grade
 * code and id.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.Lesson;
import com.ralrivel.lolteacher.entity.LessonActivity;
import com.ralrivel.lolteacher.home.adapter.LessonActivitysAdapter;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 选择活动
 */
public class ChooseActivityActivity extends BaseActivity {
	TextView lessonTitleTxt;
	ListView lessonActivitysLv;
	RelativeLayout sureBtnRl;
	LessonActivitysAdapter laAdapter;
	/**
	 * Kept as a context for Toast and RuleUtils calls made inside anonymous callbacks.
	 */
	private ChooseActivityActivity activity;
	private List<String> lessonActivityIds = new ArrayList<String>();
	private String lessonId;
	List<LessonActivity> lessonActivitys;
	/**
	 * Set only by requestData; the adapter is created only after a match is found, so lesson is
	 * non-null whenever laAdapter is.
	 */
	Lesson lesson;
	RelativeLayout emptyRl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_choose_activity);
		initView();
	}

	private void initView() {
		setTitle("选择活动");
		lessonTitleTxt = (TextView) findViewById(R.id.activity_choose_activity_title_text);
		lessonActivitysLv = (ListView) findViewById(R.id.activity_choose_activity_list_lv);
		sureBtnRl = (RelativeLayout) findViewById(R.id.activity_choose_activity_sure_btn_rl);
		emptyRl = (RelativeLayout) findViewById(R.id.activity_set_homework_empty_relative);
		lessonId = getIntent().getStringExtra("lessonId");
		requestData();
		lessonActivitysLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The checked state lives on the adapter's item, and notifyDataSetChanged redraws
				// the row to show it.
				laAdapter.getItem(position).setChecked(
						!laAdapter.getItem(position).isChecked());
				Log.d(ChooseActivityActivity.class.getSimpleName(),
						"laAdapter.getItem(position).isChecked():"
								+ laAdapter.getItem(position).isChecked());
				laAdapter.notifyDataSetChanged();
			}
		});
		Button btn_sure = (Button) findViewById(R.id.activity_choose_activity_button_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// laAdapter stays null until a matching lesson arrives, so the button does nothing
				// before that.
				if (laAdapter == null)
					return;
				// The first pass counts checked items to size the array exactly, the second fills
				// it; with four items where the 2nd and 4th are checked, the array holds those two
				// ids in list order.
				int lessonActivityNum = 0;
				for (int i = 0; i < laAdapter.getmList().size(); i++) {
					// 获取选择的活动
					if (laAdapter.getmList().get(i).isChecked())
						lessonActivityNum++;

				}
				if (lessonActivityNum != 0) {
					int index = 0;
					String[] choosedLessonActivity = new String[lessonActivityNum];
					for (int i = 0; i < laAdapter.getmList().size(); i++) {
						// 获取选择的活动
						if (laAdapter.getmList().get(i).isChecked()) {
							choosedLessonActivity[index] = laAdapter.getmList()
									.get(i).getId();
							index++;
						}
					}
					// 跳转选择班级
					Intent it = new Intent(ChooseActivityActivity.this,
							ChooseClassActivity.class);
					it.putExtra("gradeCode", lesson.getGradeCode());
					it.putExtra("lessonId", lesson.getId());
					it.putExtra("lessonActivityIds", choosedLessonActivity);
					startActivity(it);
				} else {
					Toast.makeText(activity, "请先选择活动！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 获取课程活动
	 */
	private void requestData() {
		SimpleRequestParams params = new SimpleRequestParams(
				"mobile/teacher/lesson/lessonTask.do");
		params.addBodyParameter("lessonId", lessonId);
		params.signature(); // 请求接口时使用签名算法请调用此方法
		LoadingDialog.show(this);
		x.http().post(params, new ProgressCallBack<String>(this) {
			@Override
			public void onSuccess(String result) {
				LoadingDialog.hide();
				LessonActivitysBean bean;
				List<Lesson> lessonList = new ArrayList<Lesson>();
				Gson gson = new Gson();
				// The body is parsed only when RuleUtils.progressCallBackRule returns true;
				// otherwise nothing on screen changes.
				if (RuleUtils.progressCallBackRule(result, activity)) {
					bean = gson.fromJson(result, LessonActivitysBean.class);
					lessonList = bean.getData();

					// 先获取对应的课程，再获取课程的活动
					for (int i = 0; i < lessonList.size(); i++) {
						if (lessonList.get(i).getId().equals(lessonId)) {
							lesson = lessonList.get(i);
							lessonTitleTxt.setText(lessonList.get(i)
									.getLessonName());
						}
					}
					// If no lesson matches lessonId, the empty state is shown instead.
					if (lesson == null) {
						emptyRl.setVisibility(View.VISIBLE);
						return;
					}
					lessonActivitys = lesson.getLessonActivityList();
					laAdapter = new LessonActivitysAdapter(
							ChooseActivityActivity.this, lessonActivitys);
					// With no activities the adapter is never attached to the list, and the OK
					// button finds nothing checked.
					if (lessonActivitys.size() == 0) {
						emptyRl.setVisibility(View.VISIBLE);
					} else {
						laAdapter.setmList(lessonActivitys);
						lessonActivitysLv.setAdapter(laAdapter);

					}
				}
			}
		});
	}

	@Override
	protected void onReload() {
		super.onReload();
		// Reloading posts the lessonId that initView stored again.
		requestData();
	}
}
