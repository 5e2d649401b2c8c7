/*
 * Binds each TaskKlass in a list to a row where a teacher ticks a class, toggles parent
 * notification, picks an answer-display mode and an exam length, and sets start and end times.
 * Each row's click handlers open bottom-animated AlertDialogs, write the choice back into the
 * shared TaskKlass objects and call notifyDataSetChanged so getView redraws from the model. The
 * start/end time dialog is a cascade of five WheelViews (year, month, day, hour, minute) held in
 * adapter fields. The this* fields hold the clock reading and the selete* fields the current
 * selection. Each wheel's scroll listener updates its selete* field and then rebuilds every finer
 * wheel, since each make* method reads the values chosen above it.
 */
package com.ralrivel.lolteacher.function.personalexamlib.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.TaskKlass;
import com.ralrivel.lolteacher.function.preparelesson.adapter.ArrayWheelAdapter;
import com.ralrivel.lolteacher.function.preparelesson.widget.OnWheelScrollListener;
import com.ralrivel.lolteacher.function.preparelesson.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ChooseKlassListAdapter extends BaseAdapter {

	private Context mContext;
	private List<TaskKlass> mList;
	
	/**
	 * Exam-length choices for the length wheel; index 0 means no limit (stored as 0) and every
	 * other entry is a number of minutes followed by the unit suffix, which is stripped before
	 * parsing.
	 */
	private String[] leftTextArray = new String[]{"不限时","10分钟","20分钟","30分钟","40分钟","50分钟",
			"60分钟","70分钟","80分钟","90分钟","100分钟","110分钟","120分钟","130分钟","140分钟",
			"150分钟","160分钟","170分钟","180分钟"};
	
	/**
	 * Wheels of the time dialog that is currently open; makeDialogView reassigns them on every
	 * open, so the scroll listeners and create* helpers always act on the latest dialog.
	 */
	private WheelView yearView;
	private WheelView monthView;
	private WheelView dayView;
	private WheelView hourView;
	private WheelView minuteView;
	/**
	 * Clock values captured by makeThisTime when a time dialog opens; month is 1-based, hour is
	 * 0-23.
	 */
	private int thisYear;
	private int thisMonth;
	private int thisDay;
	private int thisHour;
	private int thisMinute;
	/**
	 * Current wheel selection as real calendar values, not wheel indexes; the make* methods reset
	 * each one to the first entry they produce, so it stays in step with a wheel reset to item 0.
	 */
	private int seleteYear;
	private int seleteMonth;
	private int seleteDay;
	private int seleteHour;
	private int seleteMinute;
	/**
	 * Last value written by the time dialog; empty means the default (current time or no limit).
	 */
	private String startTime;
	private String endTime;

	/**
	 * Clears start and end time on every item passed in, so rows first show the default labels
	 * whatever the items held before.
	 */
	public ChooseKlassListAdapter(Context mContext,List<TaskKlass> mList) {
		this.mList = mList;
		//初始化开始结束时间
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).setStartTime("");
				mList.get(i).setEndTime("");
			}
		}
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public TaskKlass getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rebuilds a row's text and listeners from its TaskKlass on every call, because recycled rows
	 * keep the listeners of the item they showed before.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		ViewHolder viewHolder;
		final TaskKlass taskKlass = getItem(position);
		// Inflates only when there is no recycled row; the ViewHolder stored as the tag avoids
		// repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_examlib_set_homework_choose_klass, null);
			viewHolder = new ViewHolder();
			viewHolder.chooseKlassLl = (LinearLayout) convertView.findViewById(R.id.item_choose_class_checkbox_ll);
			viewHolder.startTimeRl = (RelativeLayout) convertView.findViewById(R.id.item_start_time_rl);
			viewHolder.endTimeRl = (RelativeLayout) convertView.findViewById(R.id.item_end_time_rl);
			viewHolder.examLengthRl = (RelativeLayout) convertView.findViewById(R.id.item_exam_length_rl);
			viewHolder.notifyTogbtn = (ToggleButton) convertView.findViewById(R.id.item_choose_class_notifyparent_btn);
			viewHolder.klassCb = (CheckBox) convertView.findViewById(R.id.item_choose_class_checkbox);
			viewHolder.klassNameTv = (TextView) convertView.findViewById(R.id.item_choose_class_title_text);
			viewHolder.startTimeTv = (TextView) convertView.findViewById(R.id.item_choose_class_start_date_time_show);
			viewHolder.endTimeTv = (TextView) convertView.findViewById(R.id.item_choose_class_end_date_time_show);
			viewHolder.examLengthTv = (TextView) convertView.findViewById(R.id.item_choose_class_exam_time_show);
			viewHolder.answerWayTv = (TextView) convertView.findViewById(R.id.item_choose_class_exam_answer_show);
			// Keeps the layout's initial answer-way text so items with no answer type can take
			// their default from the layout.
			viewHolder.defaultAnswerWay = viewHolder.answerWayTv.getText().toString();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every bound item is marked with release type 1.
		taskKlass.setReleaseType(1);
		viewHolder.klassNameTv.setText(taskKlass.getKlassName());
		// An empty stored time means the default, shown as "current time" for the start and "no
		// limit" for the end.
		viewHolder.startTimeTv.setText(TextUtils.isEmpty(taskKlass.getStartTime()) ? "当前时间" : taskKlass.getStartTime());
		viewHolder.endTimeTv.setText(TextUtils.isEmpty(taskKlass.getEndTime()) ? "不限时" : taskKlass.getEndTime());
		
		// Exam length 0 is the no-limit value, matching index 0 of leftTextArray.
		if (taskKlass.getExamLength() == 0) {
			viewHolder.examLengthTv.setText("不限时");
		} else {
			viewHolder.examLengthTv.setText(taskKlass.getExamLength() + "分钟");
		}
		// A class with no students is greyed out and its row controls are made non-clickable; the
		// click handlers below are attached only in the other branch.
		if (taskKlass.getStudentCount() == 0) {
			viewHolder.klassNameTv.setTextColor(Color.rgb(184, 184, 184));
			viewHolder.chooseKlassLl.setClickable(false);
			viewHolder.notifyTogbtn.setClickable(false);
			viewHolder.startTimeTv.setClickable(false);
			viewHolder.endTimeTv.setClickable(false);
			viewHolder.answerWayTv.setClickable(false);
			viewHolder.examLengthTv.setClickable(false);
		} else {
			viewHolder.klassNameTv.setTextColor(Color.rgb(51, 51, 51));
			viewHolder.chooseKlassLl.setClickable(true);
			viewHolder.notifyTogbtn.setClickable(true);
			viewHolder.startTimeTv.setClickable(true);
			viewHolder.endTimeTv.setClickable(true);
			viewHolder.answerWayTv.setClickable(true);
			viewHolder.examLengthTv.setClickable(true);
			viewHolder.chooseKlassLl.setOnClickListener(new OnClickListener() {
				// Ticking a class also turns parent notification on, and unticking turns it off,
				// so the two flags move together.
				public void onClick(View v) {
					if (taskKlass.isChecked()) {
						taskKlass.setChecked(false);
						taskKlass.setIsNotifyParent(false);
					} else {
						taskKlass.setChecked(true);
						taskKlass.setIsNotifyParent(true);
					}
					ChooseKlassListAdapter.this.notifyDataSetChanged();
				}
			});
			//时间选择控件
			viewHolder.startTimeTv.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					makeDialogView(true, viewHolder.startTimeTv, position);
				}
			});
			viewHolder.endTimeTv.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					makeDialogView(false, viewHolder.endTimeTv, position);
				}
			});
			//未设置时按布局默认文字设置答案显示方式，再按答案显示方式设置显示的文字
			if (taskKlass.getExamAnswerType() != 1 && taskKlass.getExamAnswerType() != 2) {
				taskKlass.setExamAnswerType(viewHolder.defaultAnswerWay.equals("提交显示") ? 1 : 2);
			}
			viewHolder.answerWayTv.setText(taskKlass.getExamAnswerType() == 1 ? "提交显示" : viewHolder.defaultAnswerWay);
			
			viewHolder.answerWayTv.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The dialog is shown before its window content is set, so the custom layout
					// replaces the default dialog body.
					final AlertDialog wayDialog = new AlertDialog.Builder(mContext).create();
					wayDialog.show();
					Window window = wayDialog.getWindow();
					window.setContentView(R.layout.dialog_show_answer_way);
					window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					window.setWindowAnimations(R.style.AnimBottom);
					
					View showAfterUpload = window.findViewById(R.id.show_after_upload_tv);
					View showAfterAll = window.findViewById(R.id.show_after_all_upload_tv);
					View cancelWay = window.findViewById(R.id.cancel_dialog_tv);
					showAfterUpload.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							viewHolder.answerWayTv.setText("提交显示");
							taskKlass.setExamAnswerType(1);
							wayDialog.cancel();
						}
					});
					showAfterAll.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							viewHolder.answerWayTv.setText("全部提交后显示");
							taskKlass.setExamAnswerType(2);
							wayDialog.cancel();
						}
					});
					cancelWay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							wayDialog.cancel();
						}
					});
				}
			});
		}
		viewHolder.klassCb.setChecked(taskKlass.isChecked());
		viewHolder.notifyTogbtn.setChecked(taskKlass.isNotifyParent());
		if (taskKlass.getStudentCount() != 0) {
			// The notify toggle changes the model only while the class is checked; for an
			// unchecked class the stored flag stays as it is.
			viewHolder.notifyTogbtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (taskKlass.isChecked()) {
						taskKlass.setIsNotifyParent(taskKlass.isNotifyParent() ? false : true);
					}
				}
			});
		}
		
		// Chosen length is applied to every item in the list, not only this row, and then the list
		// is redrawn so all rows show it.
		viewHolder.examLengthTv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.layout_choose_paper_time);
				window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setWindowAnimations(R.style.AnimBottom);
				
				final WheelView time = (WheelView) window.findViewById(R.id.year);
				// The wheel always opens at index 0 (no limit), not at the item's current length.
				time.setCurrentItem(0);
    			time.setVisibleItems(7);
    			ArrayWheelAdapter se = new ArrayWheelAdapter<String>(mContext, leftTextArray);
    			time.setViewAdapter(se);
    			time.setCyclic(false);
				
				final TextView set = (TextView) window.findViewById(R.id.set);
				final TextView cancel = (TextView) window.findViewById(R.id.cancel);
				set.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String timeStr = leftTextArray[time.getCurrentItem()];
						viewHolder.examLengthTv.setText(timeStr);
						// For "30分钟" the unit is stripped and 30 is parsed; the no-limit entry
						// maps to 0.
						int length = timeStr.equals("不限时") ? 0 : Integer.parseInt(timeStr.replaceAll("分钟", ""));
						for (int i = 0; i < mList.size(); i++) {
							mList.get(i).setExamLength(length);
						}
						dialog.cancel();
						ChooseKlassListAdapter.this.notifyDataSetChanged();
					}
				});
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				LinearLayout view = (LinearLayout) window.findViewById(R.id.view_none);
				// Any touch on the area outside the panel closes the dialog; returning false
				// leaves the event unconsumed.
				view.setOnTouchListener(new View.OnTouchListener()
		        {
		            @Override
		            public boolean onTouch(View v, MotionEvent event) {
		            	dialog.cancel();
		                return false;
		            }
		        });
			}
		});
		return convertView;
	}

	/**
	 * Row view references cached through setTag, plus the layout's default answer-way text.
	 */
	class ViewHolder {
		LinearLayout chooseKlassLl;
		RelativeLayout startTimeRl;
		RelativeLayout endTimeRl;
		RelativeLayout examLengthRl;
		ToggleButton notifyTogbtn;
		CheckBox klassCb;
		TextView klassNameTv;
		TextView startTimeTv;
		TextView endTimeTv;
		TextView examLengthTv;
		TextView answerWayTv;
		String defaultAnswerWay;
	}

	/**
	 * Returns the list object itself, so callers read the choices written into the items by the
	 * dialogs.
	 */
	public List<TaskKlass> getmList() {
		return mList;
	}

	public void setmList(List<TaskKlass> mList) {
		this.mList = mList;
	}
	
	/**
	 * Builds month labels for the month wheel and resets seleteMonth to the first label. In the
	 * current year only this month onward is listed: with thisMonth 10 the array has 12-10+1 = 3
	 * entries, 10 to 12; in other years all 12 months.
	 */
	private String[] makeMonth(int thisYear, int seleteYear, int thisMonth){
		String[] months;
		//选中当年时只列出本月及之后的月份
		if (thisYear == seleteYear) {
			months = new String[12 - thisMonth + 1];
			seleteMonth = thisMonth;
			for (int i = 0; i < months.length; i++) {
				months[i] = thisMonth + i + "月";
			}
		} else {
			months = new String[12];
			seleteMonth = 1;
			for (int i = 0; i < months.length; i++) {
				months[i] = i + 1 + "月";
			}
		}
		return months;
	}
	
	/**
	 * Builds day labels for the given month and resets seleteDay to the first label; in the
	 * current month the list starts at today, otherwise at day 1.
	 */
	private String[] makeDay(int seleteYear, int seleteMonth){
		
		String days[];
		
		int[] totalDays = new int[]{31,28,31,30,31,30,31,31,30,31,30,31};
		
		// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400, gives February
		// 29 days.
		if ((seleteYear % 4 == 0 && seleteYear % 100 != 0) || seleteYear % 400 ==0) {//闰年
			totalDays[1] = 29;
		} else {//平年
			totalDays[1] = 28;
		}
		
		if (seleteYear == thisYear && seleteMonth == thisMonth) {
			seleteDay = thisDay;
			// With thisDay 28 in a 30-day month the array has 30-28+1 = 3 entries: 28, 29, 30.
			days = new String[totalDays[seleteMonth - 1] - thisDay + 1];
			for (int i = 0; i < totalDays[seleteMonth-1] - thisDay + 1; i++) {
				days[i] = thisDay + i + "日";
			}
		} else {
			seleteDay = 1;
			days = new String[totalDays[seleteMonth - 1]];
			for (int i = 0; i < totalDays[seleteMonth-1]; i++) {
				days[i] = i + 1 + "日";
			}
		}
		return days;
	}
	
	/**
	 * Builds hour labels and resets seleteHour; on today the list starts at the current hour, e.g.
	 * thisHour 22 gives 24-22 = 2 entries, 22 and 23, otherwise 0 to 23.
	 */
	private String[] makeHour(int seleteYear, int seleteMonth, int seleteDay){
		String hours[];
		if (seleteYear == thisYear && seleteMonth == thisMonth && seleteDay == thisDay) {
			hours = new String[24 - thisHour];
			seleteHour = thisHour;
			for (int i = 0; i < 24 - thisHour; i++) {
				hours[i] = thisHour + i + "时";
			}
		} else {
			hours = new String[24];
			seleteHour = 0;
			for (int i = 0; i < 24; i++) {
				hours[i] = i + "时";
			}
		}
		return hours;
	}
	
	/**
	 * Builds minute labels from the selete* fields directly and resets seleteMinute; for the
	 * current hour thisMinute 57 gives 57, 58 and 59, otherwise 0 to 59.
	 */
	private String[] makeMinute(){
		String minutes[];
		if (seleteYear == thisYear && seleteMonth == thisMonth && seleteDay == thisDay && seleteHour == thisHour) {
			minutes = new String[60 - thisMinute];
			seleteMinute = thisMinute;
			for (int i = 0; i < 60 - thisMinute; i++) {
				minutes[i] = thisMinute + i + "分";
			}
		} else {
			minutes = new String[60];
			seleteMinute = 0;
			for (int i = 0; i < 60; i++) {
				minutes[i] = i + "分";
			}
		}
		return minutes;
	}
	
	/**
	 * The create* helpers rebuild one wheel from the present selection and move it to item 0,
	 * which matches the selete* value the make* call has just set.
	 */
	private void createMonthAdapterAndSetView(){
		ArrayWheelAdapter mt = new ArrayWheelAdapter<String>(mContext, makeMonth(thisYear, seleteYear, thisMonth));
		mt.setTextSize(15);
		mt.setItemPadding(10);
    	monthView.setViewAdapter(mt);
    	monthView.setCyclic(false);
    	monthView.setCurrentItem(0);
	}
	
	private void createDayAdapterAndSetView(){
		ArrayWheelAdapter mt = new ArrayWheelAdapter<String>(mContext, makeDay(seleteYear, seleteMonth));
    	mt.setTextSize(15);
    	mt.setItemPadding(10);
    	dayView.setViewAdapter(mt);
    	dayView.setCyclic(false);
    	dayView.setCurrentItem(0);
	}
	
	private void createHourAdapterAndSetView(){
		ArrayWheelAdapter mt = new ArrayWheelAdapter<String>(mContext, makeHour(seleteYear, seleteMonth, seleteDay));
    	mt.setTextSize(15);
    	mt.setItemPadding(10);
    	hourView.setViewAdapter(mt);
    	hourView.setCyclic(false);
    	hourView.setCurrentItem(0);
	}
	
	private void createMinuteAdapterAndSetView(){
		ArrayWheelAdapter mt = new ArrayWheelAdapter<String>(mContext, makeMinute());
    	mt.setTextSize(15);
    	mt.setItemPadding(10);
    	minuteView.setViewAdapter(mt);
    	minuteView.setCyclic(false);
    	minuteView.setCurrentItem(0);
	}
	
	/**
	 * Reads the clock once per dialog and starts the selection at that instant, so every range
	 * computed afterwards is bounded by the same moment.
	 */
	private void makeThisTime(){
		Calendar c = Calendar.getInstance();
		c.get(Calendar.YEAR);
		thisYear = c.get(Calendar.YEAR);
		thisMonth = c.get(Calendar.MONTH) + 1;
		thisDay = c.get(Calendar.DATE);
		thisHour = c.get(Calendar.HOUR_OF_DAY);
		thisMinute = c.get(Calendar.MINUTE);
		seleteYear = thisYear;
		seleteMonth = thisMonth;
		seleteDay = thisDay;
		seleteHour = thisHour;
		seleteMinute = thisMinute;
	}
	
	/**
	 * Opens the start or end time picker for row itemPostion and writes the result into that row's
	 * TaskKlass. isClickStart picks which field is written and which default label is used, and
	 * tvChoose is the row's text view, updated directly when the default is chosen.
	 */
	private void makeDialogView(final boolean isClickStart, final TextView tvChoose, final int itemPostion){
		//这里控制默认开始时间 当前时间 和结束时间 不限时
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_choose_homework_start_time);
		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		
		// Only the year wheel is visible at first; the finer wheels appear once a real year is
		// picked.
		yearView = (WheelView) window.findViewById(R.id.start_year);
		yearView.setCurrentItem(0);
        yearView.setVisibleItems(7);
		
        monthView = (WheelView) window.findViewById(R.id.start_month);
        monthView.setCurrentItem(0);
        monthView.setVisibleItems(7);
        monthView.setVisibility(View.GONE);
        
        dayView = (WheelView) window.findViewById(R.id.start_day);
        dayView.setCurrentItem(0);
        dayView.setVisibleItems(7);
        dayView.setVisibility(View.GONE);
        
        hourView = (WheelView) window.findViewById(R.id.start_hour);
        hourView.setCurrentItem(0);
        hourView.setVisibleItems(7);
        hourView.setVisibility(View.GONE);
        
        minuteView = (WheelView) window.findViewById(R.id.start_minute);
        minuteView.setCurrentItem(0);
        minuteView.setVisibleItems(7);
        minuteView.setVisibility(View.GONE);
        
        // Must run before the wheels are filled, since makeMonth, makeDay, makeHour and makeMinute
        // read the this* fields.
        makeThisTime();
        
        String timeStr = isClickStart ? "当前时间" : "不限时";
		// Year wheel index 0 is the default label, index 1 the current year and index 2 the next
		// year.
		String[] yearList = new String[]{timeStr, thisYear + "年", thisYear +1 + "年"};
        ArrayWheelAdapter yt = new ArrayWheelAdapter<String>(mContext, yearList);
        yt.setItemPadding(10);
        yt.setTextSize(15);
        yearView.setViewAdapter(yt);
        yearView.setCyclic(false);
        
        // Wheels start at today's ranges; each make* call also sets its selete* field, so the
        // order month, day, hour, minute is required.
        ArrayWheelAdapter mt = new ArrayWheelAdapter<String>(mContext, makeMonth(thisYear, thisYear, thisMonth));
    	mt.setTextSize(15);
    	monthView.setViewAdapter(mt);
    	monthView.setCyclic(false);
    	
    	ArrayWheelAdapter dt = new ArrayWheelAdapter<String>(mContext, makeDay(thisYear, thisMonth));
    	dt.setTextSize(15);
    	dayView.setViewAdapter(dt);
    	dayView.setCyclic(false);
    	
    	ArrayWheelAdapter ht = new ArrayWheelAdapter<String>(mContext, makeHour(thisYear, thisMonth, thisDay));
    	ht.setTextSize(15);
    	hourView.setViewAdapter(ht);
    	hourView.setCyclic(false);
    	
    	ArrayWheelAdapter ft = new ArrayWheelAdapter<String>(mContext, makeMinute());
    	ft.setTextSize(15);
    	minuteView.setViewAdapter(ft);
    	minuteView.setCyclic(false);
		
		//设置、取消
		TextView set = (TextView) window.findViewById(R.id.start_set);
		TextView cancel = (TextView) window.findViewById(R.id.start_cancel);
		
		set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Zero-pads each part so the text has the form of the "yyyy年MM月dd日 HH:mm" pattern:
				// month 3, day 5, hour 9 and minute 7 give "03月05日 09:07" after the year.
				String time = seleteYear + "年";
				
				if (seleteMonth < 10) {
					time = time + "0" + seleteMonth + "月";
				} else {
					time = time + seleteMonth + "月";
				}
				
				if (seleteDay < 10) {
					time = time + "0" + seleteDay + "日 ";
				} else {
					time = time + seleteDay + "日 ";
				}
				
				if (seleteHour < 10) {
					time = time + "0" + seleteHour + ":";
				} else {
					time = time + seleteHour + ":";
				}
				
				if (seleteMinute < 10) {
					time = time +  "0" + seleteMinute;
				} else {
					time = time +  seleteMinute;
				}
				//这里控制默认开始时间 当前时间 和结束时间 不限时
				if (yearView.getCurrentItem() == 0) {
					if (isClickStart) {
						tvChoose.setText("当前时间");
						mList.get(itemPostion).setIfChangeStart(false);
						startTime = "";
					} else {
						tvChoose.setText("不限时");
						mList.get(itemPostion).setIfChangeEnd(false);
						endTime = "";
					}
				} else {
					if (isClickStart) {
						mList.get(itemPostion).setStartTime(time);
						mList.get(itemPostion).setIfChangeStart(true);
						startTime = time;
					} else {
						mList.get(itemPostion).setEndTime(time);
						mList.get(itemPostion).setIfChangeEnd(true);
						endTime = time;
					}
				}
				
				// Stores the value decided above (empty or the formatted time) into the row's
				// start or end field before the list is redrawn.
				if (isClickStart) {
					mList.get(itemPostion).setStartTime(startTime);
				} else {
					mList.get(itemPostion).setEndTime(endTime);
				}
				notifyDataSetChanged();
				dialog.cancel();
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
		LinearLayout view = (LinearLayout) window.findViewById(R.id.view_none);
		view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	dialog.cancel();
                return false;
            }
        });
		
		//监听滑轮滚动
        yearView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Index 0 is the default entry, so there is no date to refine and the finer wheels
				// are hidden.
				if (wheel.getCurrentItem() == 0) {
					monthView.setVisibility(View.GONE);
			        dayView.setVisibility(View.GONE);
			        hourView.setVisibility(View.GONE);
			        minuteView.setVisibility(View.GONE);
				} else {
					// Index 1 maps to thisYear and index 2 to thisYear + 1.
					seleteYear = thisYear + (wheel.getCurrentItem() - 1);
					if (1 == wheel.getCurrentItem()) {
						createMonthAdapterAndSetView();
						createDayAdapterAndSetView();
						createHourAdapterAndSetView();
						createMinuteAdapterAndSetView();
					} else {
						createMonthAdapterAndSetView();
						createDayAdapterAndSetView();
						createHourAdapterAndSetView();
						createMinuteAdapterAndSetView();
					}
					monthView.setVisibility(View.VISIBLE);
					dayView.setVisibility(View.VISIBLE);
					hourView.setVisibility(View.VISIBLE);
					minuteView.setVisibility(View.VISIBLE);
				}
			}
        });
		
		monthView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Wheel index is an offset from the first listed month; in the current year the
				// list starts at thisMonth, so thisMonth 10 and index 2 give month 12.
				if (seleteYear == thisYear) {
					seleteMonth = thisMonth + wheel.getCurrentItem();
				} else {
					seleteMonth = wheel.getCurrentItem() + 1;
				}
				
				// Rebuilding the finer wheels resets day, hour and minute to their first valid
				// value for the new month.
				createDayAdapterAndSetView();
				createHourAdapterAndSetView();
				createMinuteAdapterAndSetView();
			}
        });
		
		dayView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// In the current month the day list starts at today, so the index is added to
				// thisDay; otherwise day 1 is index 0.
				if (seleteYear == thisYear && seleteMonth == thisMonth) {
					seleteDay = thisDay + wheel.getCurrentItem();
				} else {
					seleteDay = wheel.getCurrentItem() + 1;
				}
				
				createHourAdapterAndSetView();
				createMinuteAdapterAndSetView();
			}
        });
		
		hourView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// On today the hour list starts at thisHour; on other days index equals hour.
				if (seleteYear == thisYear && seleteMonth == thisMonth && seleteDay == thisDay) {
					seleteHour = thisHour + wheel.getCurrentItem();
				} else {
					seleteHour = wheel.getCurrentItem();
				}
				
				createMinuteAdapterAndSetView();
			}
        });
		
		minuteView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The minute is final and nothing below it needs rebuilding.
				if (seleteYear == thisYear && seleteMonth == thisMonth && seleteDay == thisDay && seleteHour == thisHour) {
					seleteMinute = thisMinute + wheel.getCurrentItem();
				} else {
					seleteMinute = wheel.getCurrentItem();
				}
			}
        });
		
	}
	
}
