/*
 * Lets the teacher set, for each question type in stock under the chosen knowledge or chapter
 * points, how many questions to use and the score for each. onCreate maps activityFrom to
 * categoryId "1" or "2". initData fetches the stock per type, and makeMyList keeps only the types
 * with stock, with count and point reset to zero. The adapter holds the editable rows;
 * showCountAndPoint recomputes the totals shown above the list. The Next button validates the
 * rows, limits the total to 60 and passes a "typeId:count:point" list to ChooseDifficultyActivity.
 */
package com.ralrivel.lolteacher.function.makeexam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.makeexam.adapter.QuestionCountAndGradeListAdapter;
import com.ralrivel.lolteacher.function.makeexam.data.OtsJson;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class QuestionCountAndGradeActivity extends BaseActivity {

	ListView mListView;
	RelativeLayout noDataRl;
	LinearLayout dataLin;
	QuestionCountAndGradeActivity activity;
	QuestionCountAndGradeListAdapter adapter;
	private TextView quantityCountTv;
	/**
	 * Total stock across all types returned by the server, shown in quantityCountTv.
	 */
	private int quantityCount;
	private TextView questionCountTv;
	private TextView questionPointTv;
	/**
	 * 试题总数
	 */
	private int questionCountNum;
	/**
	 * 知识点或章节点categoryItemCodes按逗号隔开
	 */
	private String categoryItemCodes;
	private String activityFrom;
	private String categoryId;
	private String categoryItemNames;
	private String paperName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		quantityCount = 0;
		activityFrom = getIntent().getStringExtra("activityFrom");
		// The extra must be present or equals throws. Any value other than "knowledge" is treated
		// as chapter points.
		if (activityFrom.equals("knowledge")) {
			// 知识点类别
			categoryId = "1";
		} else {
			// 章节点类别
			categoryId = "2";
		}
		categoryItemCodes = getIntent().getStringExtra("categoryItemCodes");
		categoryItemNames = getIntent().getStringExtra("categoryItemNames");
		paperName = getIntent().getStringExtra("paperName");
		// categoryId is set before initView because initView uses it to choose the title of the
		// selected-items label.
		setContentView(R.layout.activity_count_and_grade);
		initView();
		initData();
	}

	private void initData() {
		SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/exam/getQuestionStock.do");
		if (activityFrom.equals("knowledge")) {
			// 知识点类别
			params.addBodyParameter("categoryId", 1);
		} else {
			// 章节点类别
			params.addBodyParameter("categoryId", 2);
		}
		params.addBodyParameter("categoryItemCodes", categoryItemCodes);
		// 对参数列表进行签名
		params.signature();
		LoadingDialog.show(activity);
		x.http().post(params, new LoadingDialog.MyCallBack<String>(activity) {

			@Override
			public void onSuccess(String result) {
				OtsJson baseEntite = null;
				try {
					JSONObject jsonObject = new JSONObject(result);
					int resultCode = jsonObject.getInt("resultCode");
					if (resultCode == 0) {
						JSONArray array = jsonObject.getJSONArray("data");
						List<OtsJson> list = new ArrayList<OtsJson>();
						// An empty data array shows the no-data panel instead of the list.
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								baseEntite = new OtsJson();
								baseEntite.setMaxPoint(array.getJSONObject(i).getDouble("maxPoint"));
								baseEntite.setMinPoint(array.getJSONObject(i).getDouble("minPoint"));
								baseEntite.setQuestionTypeId(array.getJSONObject(i).getInt("questionTypeId"));
								baseEntite.setQuestionTypeName(array.getJSONObject(i).getString("questionTypeName"));
								baseEntite.setQuantity(array.getJSONObject(i).getInt("quantity"));
								list.add(baseEntite);
							}
							if (baseEntite == null) {
								noDataRl.setVisibility(View.VISIBLE);
								dataLin.setVisibility(View.GONE);
							} else {
								noDataRl.setVisibility(View.GONE);
								dataLin.setVisibility(View.VISIBLE);
								// Goes through makeMyList, so types with zero stock are dropped.
								// If every type has zero stock, the data panel shows an empty
								// list.
								adapter = new QuestionCountAndGradeListAdapter(activity, makeMyList(list));
								mListView.setAdapter(adapter);
							}
						} else {
							noDataRl.setVisibility(View.VISIBLE);
							dataLin.setVisibility(View.GONE);
						}
					} else {
						noDataRl.setVisibility(View.VISIBLE);
						dataLin.setVisibility(View.GONE);
						Toast.makeText(activity, "获取题型信息失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// On a parse error the adapter stays unset; it is only created after a
					// successful, non-empty reply.
					e.printStackTrace();
				}
			}

			@Override
			public boolean isRetryApi() {
				return false;
			}
		});
	}

	private void initView() {
		setTitle("题型数量及分数");
		mListView = (ListView) findViewById(R.id.activity_question_count_and_grade_list);
		// 下一步按钮
		Button sureBtn = (Button) findViewById(R.id.activity_make_weike_by_chapter_button_sure);
		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean pointSuccess = true;
				questionCountNum = 0;
				for (int i = 0; i < adapter.getCount(); i++) {
					// The product is zero while the two values differ exactly when one of them is
					// zero. For example, count 3 and point 0 asks for a score; count 0 and point 0
					// passes, and the row is skipped later.
					if (adapter.getmList().get(i).getPoint() * adapter.getmList().get(i).getCount() == 0
							&& adapter.getmList().get(i).getPoint() != adapter.getmList().get(i).getCount()) {
						// 题型数量和分值只填写了一项
						if (adapter.getmList().get(i).getPoint() == 0) {
							Toast.makeText(activity, "请填写对应分值", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "请填写题型数量", Toast.LENGTH_SHORT).show();
						}
						pointSuccess = false;
						break;
					}
					// Counts are summed only for rows that pass; the loop stops at the first
					// incomplete row.
					questionCountNum = questionCountNum + adapter.getItem(i).getCount();
				}
				if (pointSuccess) {
					if (questionCountNum > 60) {
						Toast.makeText(activity, "试题总数不能超过60，请重新选择", Toast.LENGTH_SHORT).show();
					} else {
						StringBuilder builder = new StringBuilder();
						for (int i = 0; i < adapter.getmList().size(); i++) {
							if (adapter.getmList().get(i).getCount() > 0) {
								// Only rows with count above zero are written. For example, type 3
								// with 5 questions at 2 points adds "3:5:2," with the point in its
								// own string form.
								builder.append(adapter.getmList().get(i).getQuestionTypeId() + ":"
										+ adapter.getmList().get(i).getCount() + ":" + adapter.getmList().get(i).getPoint()
										+ ",");
							}
						}
						// The trailing comma is removed. An empty builder means every row had
						// count 0, which gets its own toast.
						if (builder.length() > 0) {
							builder.deleteCharAt(builder.length() - 1);
							Intent intent = new Intent(activity, ChooseDifficultyActivity.class);
							intent.putExtra("categoryItemCodes", categoryItemCodes);
							intent.putExtra("typeList", builder.toString());
							intent.putExtra("categoryId", categoryId);
							intent.putExtra("paperName", paperName);
							// Started without waiting for a result, so this screen stays
							// underneath with its entries intact.
							startActivity(intent);
						} else {
							Toast.makeText(activity, "请选择题型数量和对应分值", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		questionCountTv = (TextView) findViewById(R.id.activity_count_and_grade_countTv);
		// Totals start at zero and are redrawn by showCountAndPoint.
		questionCountTv.setText(Html
				.fromHtml("<font color='#979797'>已选</font><font color='#30b4ff'>0</font><font color='#979797'>题</font>"));
		questionPointTv = (TextView) findViewById(R.id.activity_count_and_grade_pointTv);
		questionPointTv.setText(Html
				.fromHtml("<font color='#979797'>总分</font><font color='#30b4ff'>0</font><font color='#979797'>分</font>"));
		quantityCountTv = (TextView) findViewById(R.id.activity_count_and_grade_quantityCountTv);
		dataLin = (LinearLayout) findViewById(R.id.activity_count_and_grade_lin);
		noDataRl = (RelativeLayout) findViewById(R.id.activity_count_and_grade_nodata_rl);

		TextView hasChoosedChapterNameTitle = (TextView) findViewById(R.id.activity_count_and_grade_choosed_chapter_title_tv);
		if ("1".equals(categoryId)) {
			hasChoosedChapterNameTitle.setText("已选知识点：");
		} else {
			hasChoosedChapterNameTitle.setText("已选章节点：");
		}
		TextView hasChoosedChapterName = (TextView) findViewById(R.id.activity_count_and_grade_choosed_chapter_name_tv);
		hasChoosedChapterName.setText(categoryItemNames);
		questionNumRl = (RelativeLayout) findViewById(R.id.question_num_rl);
	}

	/**
	 * 不显示数量为0的列表
	 */
	final List<OtsJson> makeMyList(List<OtsJson> mList) {
		// Reset so that a later call does not add onto the previous total. The sum includes types
		// with zero stock.
		quantityCount = 0;
		List<OtsJson> otsJsons = new ArrayList<OtsJson>();
		for (int i = 0; i < mList.size(); i++) {
			quantityCount = quantityCount + mList.get(i).getQuantity();
			if (mList.get(i).getQuantity() != 0) {
				// 初始化
				mList.get(i).setCount(0);
				mList.get(i).setPoint(0);
				otsJsons.add(mList.get(i));
			}
		}
		quantityCountTv.setText(quantityCount + "");
		return otsJsons;
	}

	RelativeLayout questionNumRl;

	public void showCountAndPoint() {
		int count = 0;
		float point = 0;
		for (int j = 0; j < adapter.getmList().size(); j++) {
			count += adapter.getmList().get(j).getCount();
			// The score is the sum of count times point over all rows; for example, 5 questions at
			// 2 plus 3 at 1.5 gives 14.5.
			point += adapter.getmList().get(j).getCount() * adapter.getmList().get(j).getPoint();
		}
		// A whole-number total is shown without decimals: 12.0 shows "12", while 12.5 gives 125 %
		// 10 = 5 and shows "12.5".
		if (point * 10 % 10 == 0) {
			questionPointTv
					.setText(Html
							.fromHtml("<font color='#979797'>总分</font><font color='#30b4ff'>"
									+ (int) point
									+ "</font><font color='#979797'>分</font>"));
		} else {
			questionPointTv
					.setText(Html
							.fromHtml("<font color='#979797'>总分</font><font color='#30b4ff'>" + point
									+ "</font><font color='#979797'>分</font>"));
		}
		questionCountTv.setText(Html.fromHtml("<font color='#979797'>已选</font><font color='#30b4ff'>" + count
				+ "</font><font color='#979797'>题</font>"));
	}
}
