/*
 * Lets a teacher pick the classes that receive a lesson's homework. It reads gradeCode, lessonId
 * and lessonActivityIds from the intent, posts lessonId to the lessonKlass query, and turns the
 * returned classes into TaskKlass rows shown by ChooseClassListAdapter. ConfirmClickListener, its
 * dialog and the task callbacks work through package-private fields here: the adapter, the three
 * request counters, and the activity itself as their Context.
 */
package com.ralrivel.lolteacher.home.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.Klass;
import com.ralrivel.lolteacher.entity.KlassEntity;
import com.ralrivel.lolteacher.entity.TaskKlass;
import com.ralrivel.lolteacher.home.adapter.ChooseClassListAdapter;
import com.ralrivel.lolteacher.http.SimpleRequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.HttpCallback;
import org.xutils.x;

/**
 * 布置作业的班级选择
 */
public class ChooseClassActivity extends BaseActivity {

	String gradeCode;
	private String lessonId;

	String[] lessonActivityIds;
	ListView classList;
	ChooseClassListAdapter adapter;
	ChooseClassActivity activity;
	
	/**
	 * Counters for one submission: ConfirmClickListener zeroes them, PositiveClickListener raises
	 * sendRequestNum once per request sent (at most two), and the task callbacks raise the other
	 * two; the result is judged once responseNum equals sendRequestNum.
	 */
	int sendRequestNum=0;//用发送的请求的条数
	int responseNum=0;//用来计算响应的条数
	int successNum=0;//用来计算返回status=0的条数，即为成功的条数
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_choose_class);

		gradeCode = getIntent().getStringExtra("gradeCode");
		lessonId = getIntent().getStringExtra("lessonId");
		lessonActivityIds = getIntent().getStringArrayExtra("lessonActivityIds");
		initView();
	}


	private void initView() {
		setTitle("布置作业");
		classList = (ListView) findViewById(R.id.activity_choose_class_list);
		Button makesure = (Button) findViewById(R.id.activity_choose_class_sure_btn);
		makesure.setOnClickListener(new ConfirmClickListener(this));
		requestData();
	}

	private void requestData() {
		SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/lesson/lessonKlass.do");
		params.addBodyParameter("lessonId", lessonId);
		params.signature();

		x.http().post(params, new HttpCallback<KlassEntity>(this) {
			@Override
			public void onSuccess(KlassEntity result) {
				List<Klass> klasses = result.getKlasses();
				List<TaskKlass> taskKlasses = generateTaskKlassList(klasses);
				// A fresh adapter replaces any earlier one, so a reload discards any ticks and
				// times the teacher already changed.
				adapter=new ChooseClassListAdapter(ChooseClassActivity.this, taskKlasses);
				classList.setAdapter(adapter);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(ChooseClassActivity.this, "'布置作业的班级选择'查询失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onReload() {
		super.onReload();
		requestData();
	}
	
	/**
	 * 将klassList转为TaskKlassList（初始化开始结束时间，班级查询返回的是没有时间的）
	 * @param klassList
	 * @return
	 */
	final List<TaskKlass> generateTaskKlassList(List<Klass> klassList) {
		List<TaskKlass> taskKlasses = new ArrayList<>(klassList.size());
		Date now = new Date();
		for (int i = 0; i < klassList.size(); i++) {
			TaskKlass taskKlass = new TaskKlass();
			taskKlass.setKlassId(klassList.get(i).getId());
			taskKlass.setKlassName(klassList.get(i).getName());
			// Both times start at now with the change flags false; ConfirmClickListener sends a
			// time only when its flag is true and sends null otherwise.
			taskKlass.setStartTime(TaskKlass.sdf.format(now));
			taskKlass.setEndTime(TaskKlass.sdf.format(now));
			taskKlass.setReleaseType(1);
			taskKlass.setKlassGroupIds(null);
			taskKlass.setStudentCount(klassList.get(i).getStudentCount());
			taskKlass.setIfChangeStart(false);
			taskKlass.setIfChangeEnd(false);
			// Classes without students start unchecked and not notifying parents, and all others
			// start checked and notifying; these two flags decide which request group a class
			// joins.
			if (taskKlass.getStudentCount() == 0) {
				taskKlass.setChecked(false);
				taskKlass.setIsNotifyParent(false);
			} else {
				taskKlass.setChecked(true);
				taskKlass.setIsNotifyParent(true);
			}
			taskKlasses.add(taskKlass);
		}
		
		return taskKlasses;
	}
	
	/*
	 * 将时间转为带秒格式
	 */
	final String makeDateString(String time){
		
		// Turns the year, month and day characters into dashes and adds seconds, so a
		// minute-precision picker value becomes a seconds value such as yyyy-MM-dd HH:mm:00. A
		// time that an earlier, cancelled 确定 already converted is left as it is.
		if(!time.contains("日")){
			return time;
		}
		time =time.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "")+":00";
		return time;
	}
	
	/**
	 * Strips 年, 月, 日, spaces, colons and dashes, then keeps characters 2 to 11. Both the picker
	 * form and the converted yyyy-MM-dd HH:mm:ss form therefore become yyMMddHHmm, a ten-digit
	 * long that orders like the time at minute precision. Input with fewer than twelve digits
	 * makes substring throw.
	 */
	final String makeCompareString(String ret){
		return ret.replaceAll("年", "").replaceAll("月", "")
				.replaceAll("日", "").replaceAll(" ", "")
				.replaceAll(":", "").replaceAll("-", "").substring(2, 12);
	}

	/**
	 * Body of saveLessonTask, turned into JSON by fastjson; taskNotifyFlag stays 0 for the group
	 * notifying parents and is set to 1 for the other group.
	 */
	static class LessonTaskParams {
		private String gradeCode;
		private String[] lessonActivityIds;
		private int taskNotifyFlag;
		private List<TaskKlass> taskKlasses;

		public String getGradeCode() {
			return gradeCode;
		}

		public void setGradeCode(String gradeCode) {
			this.gradeCode = gradeCode;
		}

		public String[] getLessonActivityIds() {
			return lessonActivityIds;
		}

		public void setLessonActivityIds(String[] lessonActivityIds) {
			this.lessonActivityIds = lessonActivityIds;
		}

		public int getTaskNotifyFlag() {
			return taskNotifyFlag;
		}

		public void setTaskNotifyFlag(int taskNotifyFlag) {
			this.taskNotifyFlag = taskNotifyFlag;
		}

		public List<TaskKlass> getTaskKlasses() {
			return taskKlasses;
		}

		public void setTaskKlasses(List<TaskKlass> taskKlasses) {
			this.taskKlasses = taskKlasses;
		}
	}
}
