/*
 * An adapter for a list of classes that can be given homework. Each row shows the class name, a
 * checkbox that selects the class, a toggle for notifying parents, and start and end time labels.
 * Tapping a time label opens a bottom dialog with year, month, day, hour and minute wheels whose
 * choices never fall before the moment the dialog opened. Confirming writes the time and a changed
 * flag onto that row's TaskKlass and caches the label text. The dialog shares the this* and
 * selete* fields: each wheel builder resets its own unit to its first entry, so wheels are rebuilt
 * in the order month, day, hour, minute.
 */
package com.ralrivel.lolteacher.function.weikelib.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.TaskKlass;
import com.ralrivel.lolteacher.function.preparelesson.adapter.ArrayWheelAdapter;
import com.ralrivel.lolteacher.function.preparelesson.widget.OnWheelScrollListener;
import com.ralrivel.lolteacher.function.preparelesson.widget.WheelView;
import com.ralrivel.lolteacher.function.weikelib.data.SetArrangeHomeWorkKlassesEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class SetArrangeHomeWorkClassAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<TaskKlass> list=null;
	private List<SetArrangeHomeWorkKlassesEntity> lessonlist = null;
	Context mContext=null;
	/**
	 * The selete* fields hold the time picked in the open dialog. The this* fields hold the clock
	 * reading taken when the dialog opened. The wheel listeners and list builders read and
	 * overwrite both sets.
	 */
	private int seleteYear;
	private int thisYear;
	private int seleteMonth;
	private int thisMonth;
	private int seleteDay;
	private int thisDay;
	private int seleteHour;
	private int thisHour;
	private int seleteMinute;
	private int thisMinute;

	/**
	 * These wheels are reassigned each time a dialog opens, and the listeners read the fields, so
	 * they always act on the wheels of the most recent dialog.
	 */
	private WheelView yearView = null;

	private WheelView monthView = null;

	private WheelView dayView = null;

	private WheelView hourView = null;

	private WheelView minuteView = null;

	/**
	 * The maps are keyed by object identity, so a chosen label sticks to its TaskKlass when row
	 * views are recycled. Distinct but equal items also keep separate texts.
	 */
	private Map<TaskKlass, String> startTexts = new IdentityHashMap<TaskKlass, String>();

	private Map<TaskKlass, String> endTexts = new IdentityHashMap<TaskKlass, String>();


	/**
	 * lessonlist is read by position alongside mList, so it needs at least mList.size() entries.
	 * Classes with students are checked, with parent notification on, directly on the passed
	 * TaskKlass objects. Classes with zero students keep whatever flags they had.
	 */
	public SetArrangeHomeWorkClassAdapter(Context context,List<TaskKlass> mList,List<SetArrangeHomeWorkKlassesEntity> lessonlist) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.list = mList;
		this.lessonlist = lessonlist;
		for (int i = 0; i < mList.size(); i++) {
			if (lessonlist.get(i).getStudentCount() != 0) {
				mList.get(i).setChecked(true);
				mList.get(i).setIsNotifyParent(true);
			}
		}
	}

	/**
	 * The classes' names and student counts are taken from the TaskKlass items themselves.
	 */
	public SetArrangeHomeWorkClassAdapter(Context context,List<TaskKlass> mList) {
		this(context, mList, klassEntities(mList));
	}

	/**
	 * Builds one entity per class, copying its name and student count in list order, so positions
	 * line up with the TaskKlass list.
	 */
	private static List<SetArrangeHomeWorkKlassesEntity> klassEntities(List<TaskKlass> mList) {
		List<SetArrangeHomeWorkKlassesEntity> entities = new ArrayList<SetArrangeHomeWorkKlassesEntity>();
		for (TaskKlass klass : mList) {
			SetArrangeHomeWorkKlassesEntity entity = new SetArrangeHomeWorkKlassesEntity();
			entity.setName(klass.getKlassName());
			entity.setStudentCount(klass.getStudentCount());
			entities.add(entity);
		}
		return entities;
	}

	public List<TaskKlass> getList() {
		return list;
	}

	/**
	 * Only the TaskKlass list is replaced; lessonlist is still read by position. Times cached for
	 * the old objects are not shown for new ones, which start on the default labels.
	 */
	public void setList(List<TaskKlass> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TaskKlass getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");  
		// taskKlass is captured by the listeners below so a tap updates the TaskKlass of this row even
		// after the view is recycled.
		final TaskKlass taskKlass=list.get(position);
		// A null convertView means a new row is inflated and its widgets are cached in a
		// ViewHolder tag; otherwise the recycled row's holder is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_choose_class, null);
			holder = new ViewHolder();
			holder.checkBoxll = (LinearLayout) convertView.findViewById(R.id.item_choose_class_checkbox_ll);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_choose_class_checkbox);
			holder.titleText = (TextView) convertView.findViewById(R.id.item_choose_class_title_text);
			holder.startDateTime = (TextView) convertView.findViewById(R.id.item_choose_class_start_date_time_show);
			holder.endDateTime = (TextView) convertView.findViewById(R.id.item_choose_class_end_date_time_show);
			holder.notifyparentBtn = (ToggleButton) convertView.findViewById(R.id.item_choose_class_notifyparent_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleText.setText(lessonlist.get(position).getName());
		// The labels show the time chosen for this TaskKlass, or the defaults when none was
		// chosen.
		String startText = startTexts.get(taskKlass);
		String endText = endTexts.get(taskKlass);
		holder.startDateTime.setText(startText != null ? startText : "当前时间");
		holder.endDateTime.setText(endText != null ? endText : "不限时");
		// A class with no students is greyed out. Its checkbox, toggle and time labels are made
		// unclickable and shown unchecked, whatever the TaskKlass flags say.
		if(lessonlist.get(position).getStudentCount()==0){
			holder.titleText.setTextColor(Color.rgb(0xb8, 0xb8, 0xb8));
			holder.checkBoxll.setClickable(false);
			holder.checkBox.setChecked(false);
			holder.notifyparentBtn.setClickable(false);
			holder.notifyparentBtn.setChecked(false);
			holder.startDateTime.setClickable(false);
			holder.endDateTime.setClickable(false);
		} else {
			holder.titleText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			holder.checkBoxll.setClickable(true);
			// Rows with students start checked with parent notification on (set on the TaskKlass
			// in the constructor); the widgets show the TaskKlass flags.
			holder.checkBox.setChecked(taskKlass.isChecked());
			holder.notifyparentBtn.setClickable(true);
			holder.notifyparentBtn.setChecked(taskKlass.isNotifyParent());
			holder.startDateTime.setClickable(true);
			holder.endDateTime.setClickable(true);
			final ToggleButton NotifyparentBtn = holder.notifyparentBtn;
			if(lessonlist.get(position).getStudentCount()!=0){
				holder.notifyparentBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The ToggleButton has already flipped its own state by the time onClick
						// runs, so this handler just copies that state into the TaskKlass.
						if (NotifyparentBtn.isChecked()) {
							NotifyparentBtn.setChecked(true);
							taskKlass.setIsNotifyParent(true);
						} else {
							NotifyparentBtn.setChecked(false);
							taskKlass.setIsNotifyParent(false);
						}
					}
				});
			}

			final CheckBox CheckBox = holder.checkBox;
			if(lessonlist.get(position).getStudentCount()!=0){
				holder.checkBoxll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap anywhere on the checkbox row flips the selection by hand.
						// Unchecking also switches parent notification off and locks the toggle.
						// Checking switches it on and unlocks it.
						if (CheckBox.isChecked()) {
							CheckBox.setChecked(false);
							taskKlass.setChecked(false);
							NotifyparentBtn.setClickable(false);
							NotifyparentBtn.setChecked(false);
							taskKlass.setIsNotifyParent(false);
						} else {
							CheckBox.setChecked(true);
							taskKlass.setChecked(true);
							NotifyparentBtn.setChecked(true);
							taskKlass.setIsNotifyParent(true);
							NotifyparentBtn.setClickable(true);
						}
					}
				});
			}

			final ViewHolder finalViewHolder = holder;
			// Only the position is captured here. The dialog looks up list.get(position) when the
			// user confirms, so it writes to whatever item sits at that position then.
			holder.startDateTime.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					makeDialogView(true,finalViewHolder.startDateTime,position);
				}
			});

			holder.endDateTime.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					makeDialogView(false,finalViewHolder.endDateTime,position);
				}
			});
		}
		return convertView;
	}

	/**
	 * Builds and shows the time picker for one row; ifStart chooses between the start and end
	 * time, and tv is the label updated on confirm.
	 */
	private void makeDialogView(final boolean ifStart, final TextView tv,final int position) {
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();

		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_choose_homework_start_time);
		window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);

		yearView = (WheelView) window.findViewById(R.id.start_year);
		yearView.setCurrentItem(0);
		yearView.setVisibleItems(7);

		monthView = (WheelView) window.findViewById(R.id.start_month);
		monthView.setCurrentItem(0);
		monthView.setVisibleItems(7);
		// The month, day, hour and minute wheels stay hidden until the year wheel leaves its first
		// entry.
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

		// The clock is read again on every opening, and the picked time is reset to now.
		makeThisTime();

		// The first year entry stands for "now" (start) or "no limit" (end)
		String[] str={ifStart?"当前时间":"不限时", 
				thisYear+"年",
				(thisYear+1)+"年"};

		ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(
				mContext, str);
		adapter1.setTextSize(15);
		adapter1.setItemPadding(10);
		yearView.setViewAdapter(adapter1);
		yearView.setCyclic(false);

		// The initial lists assume the current year, month and day, so each wheel starts at the
		// current unit and offers nothing earlier.
		ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(
				mContext, makeMonth(thisYear,thisYear,thisMonth));
		adapter2.setTextSize(15);
		adapter2.setItemPadding(10);
		monthView.setViewAdapter(adapter2);
		monthView.setCyclic(false);

		ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<String>(
				mContext, makeDay(thisYear,thisMonth));
		adapter3.setTextSize(15);
		adapter3.setItemPadding(10);
		dayView.setViewAdapter(adapter3);
		dayView.setCyclic(false);

		ArrayWheelAdapter<String> adapter4 = new ArrayWheelAdapter<String>(
				mContext, makeHour(thisYear, thisMonth, thisDay));
		adapter4.setTextSize(15);
		adapter4.setItemPadding(10);
		hourView.setViewAdapter(adapter4);
		hourView.setCyclic(false);

		ArrayWheelAdapter<String> adapter5 = new ArrayWheelAdapter<String>(
				mContext, makeMinute());
		adapter5.setTextSize(15);
		adapter5.setItemPadding(10);
		minuteView.setViewAdapter(adapter5);
		minuteView.setCyclic(false);

		TextView startSetView = (TextView) window.findViewById(R.id.start_set);
		TextView startCancelView = (TextView) window.findViewById(R.id.start_cancel);

		startSetView.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each part except the year is zero-padded to two digits. For example,
						// month 3, day 7, hour 9 and minute 5 give the year followed by 03月07日
						// 09:05.
						String timeStr = "";
						timeStr += (seleteYear+"年");
						if(seleteMonth<10){
							timeStr += ("0"+seleteMonth+"月");
						}else{
							timeStr += (seleteMonth+"月");
						}
						if(seleteDay<10){
							timeStr += ("0"+seleteDay+"日 ");
						}else{
							timeStr += (seleteDay+"日 ");
						}
						if(seleteHour<10){
							timeStr += ("0"+seleteHour+":");
						}else{
							timeStr += (seleteHour+":");
						}
						if(seleteMinute<10){
							timeStr += ("0"+seleteMinute);
						}else{
							timeStr += seleteMinute;
						}

						// A confirm with the year wheel on its first entry restores the default
						// label, clears the changed flag and drops the cached text. Otherwise the
						// formatted time is stored on the item, flagged and cached.
						if(yearView.getCurrentItem()==0){
							if(ifStart){
								tv.setText("当前时间");
								list.get(position).setIfChangeStart(false);
								startTexts.remove(list.get(position));
							}else{
								tv.setText("不限时");
								list.get(position).setIfChangeEnd(false);
								endTexts.remove(list.get(position));
							}
						}else{
							if(ifStart){
								 list.get(position).setStartTime(timeStr);
								 list.get(position).setIfChangeStart(true);
								 startTexts.put(list.get(position), timeStr);
							}else{
								list.get(position).setEndTime(timeStr);
								list.get(position).setIfChangeEnd(true);
								endTexts.put(list.get(position), timeStr);
							}

							tv.setText(timeStr);
						}
						dialog.cancel();
					}
				});

		startCancelView.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});

		// Any touch on this area closes the dialog; returning false leaves the event unconsumed.
		LinearLayout viewNone = (LinearLayout) window.findViewById(R.id.view_none);
		viewNone.setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						dialog.cancel();
						return false;
					}
				});

		yearView.addScrollingListener(
				new OnWheelScrollListener() {

					@Override
					public void onScrollingStarted(WheelView wheel) {

					}

					@Override
					public void onScrollingFinished(WheelView wheel) {
						// Index 0 hides the lower wheels. Any other index maps to a year as index
						// + thisYear - 1, so index 2 gives the next year. The lower wheels are
						// then rebuilt in order, because each builder reads the value the previous
						// one has just reset.
						int year = wheel.getCurrentItem();

						if(year==0){
							monthView.setVisibility(View.GONE);
							dayView.setVisibility(View.GONE);
							hourView.setVisibility(View.GONE);
							minuteView.setVisibility(View.GONE);
						}else{
							seleteYear = year+thisYear-1;
							if(1==wheel.getCurrentItem()){
								createMonthAdapterAndSetView();
								createDayAdapterAndSetView();
								createHourAdapterAndSetView();
								createMinuteAdapterAndSetView();
							}else{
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

		monthView.addScrollingListener(
				new OnWheelScrollListener() {

					@Override
					public void onScrollingStarted(WheelView wheel) {

					}

					@Override
					public void onScrollingFinished(WheelView wheel) {
						// In the current year the month list starts at thisMonth, so the index is
						// an offset from it. For example, with thisMonth 10, index 2 gives month
						// 12. In any other year the list starts at January, so month is index + 1.
						if(seleteYear==thisYear){
							seleteMonth = thisMonth + wheel.getCurrentItem();
						}else{
							seleteMonth = wheel.getCurrentItem() + 1;
						}
						createDayAdapterAndSetView();
						createHourAdapterAndSetView();
						createMinuteAdapterAndSetView();
					}
				});

		dayView.addScrollingListener(
				new OnWheelScrollListener() {

					@Override
					public void onScrollingStarted(WheelView wheel) {

					}

					@Override
					public void onScrollingFinished(WheelView wheel) {
						// Days are offset from thisDay only when both year and month are the
						// current ones; otherwise the list starts at day 1.
						if(seleteYear==thisYear&&seleteMonth==thisMonth){
							seleteDay = thisDay + wheel.getCurrentItem();
						}else{
							seleteDay = wheel.getCurrentItem() + 1;
						}
						createHourAdapterAndSetView();
						createMinuteAdapterAndSetView();
					}
				});

		hourView.addScrollingListener(
				new OnWheelScrollListener() {

					@Override
					public void onScrollingStarted(WheelView wheel) {

					}

					@Override
					public void onScrollingFinished(WheelView wheel) {
						// Hours are offset from thisHour only on the current date; otherwise the
						// list starts at hour 0.
						if(seleteYear==thisYear&&seleteMonth==thisMonth&&seleteDay==thisDay){
							seleteHour = thisHour+wheel.getCurrentItem();
						}else{
							seleteHour = wheel.getCurrentItem();
						}
						createMinuteAdapterAndSetView();
					}
				});

		minuteView.addScrollingListener(
				new OnWheelScrollListener() {

					@Override
					public void onScrollingStarted(WheelView wheel) {

					}

					@Override
					public void onScrollingFinished(WheelView wheel) {
						// Minutes are offset from thisMinute only within the current hour of the
						// current date; otherwise the index is the minute itself.
						if(seleteYear==thisYear&&seleteMonth==thisMonth&&seleteDay==thisDay&&seleteHour==thisHour){
							seleteMinute = thisMinute+wheel.getCurrentItem();
						}else{
							seleteMinute = wheel.getCurrentItem();
						}
					}
				});
	}

	/**
	 * Calendar months are zero-based, so 1 is added to store 1 to 12. All selete* fields start
	 * equal to the this* fields.
	 */
	private void makeThisTime() {
		Calendar calendar=Calendar.getInstance(); 
		int nows=calendar.get(Calendar.YEAR);
		thisYear = calendar.get(Calendar.YEAR);
		thisMonth = calendar.get(Calendar.MONTH)+1;
		thisDay = calendar.get(Calendar.DAY_OF_MONTH);
		thisHour = calendar.get(Calendar.HOUR_OF_DAY);
		thisMinute = calendar.get(Calendar.MINUTE);

		seleteYear = thisYear;
		seleteMonth = thisMonth;
		seleteDay = thisDay;
		seleteHour = thisHour;
		seleteMinute = thisMinute;
	}

	/**
	 * The parameters hide the fields of the same names. For the current year the list runs from
	 * thisMonth to December: thisMonth 10 gives 13 - 10 = 3 entries, 10月 to 12月. Any other year
	 * gets all twelve. seleteMonth is reset to the first entry as a side effect.
	 */
	private String[] makeMonth(int thisYear,int seleteYear,int thisMonth) {
		String sms[];
		if(thisYear==seleteYear){
			seleteMonth=thisMonth;
			sms = new String[13 - thisMonth];
			for (int i = 0; i < sms.length; i++) {
				sms[i] = (thisMonth + i)+"月";
			}
		}else{
			seleteMonth = 1;
			sms = new String[12];
			for (int i = 0; i < sms.length; i++) {
				sms[i] = (i + 1)+"月";
			}
		}
		return sms;
	}

	/**
	 * February gets 29 days when the year is divisible by 4 but not by 100, or divisible by 400.
	 * In the current month the list runs from thisDay to the month's end; for example, day 28 of a
	 * 30-day month gives 30 - 28 + 1 = 3 entries. seleteDay is reset to the first entry.
	 */
	private String[] makeDay(int year, int month) {
		String sms[] = null;

		int[] Days = {31,28,31,30,31,30,31,31,30,31,30,31};
		if(year%4==0&&year%100!=0||year%400==0){
			Days[1] = 29;
		}else{
			Days[1] = 28;
		}
		if(year==thisYear&&month==thisMonth){
			seleteDay = thisDay;
			sms = new String[(Days[month-1]-thisDay) + 1];
			for (int i = 0; i < ((Days[month-1]-thisDay) + 1); i++) {
				sms[i] = (thisDay+i) + "日";
			}
		}else{
			seleteDay = 1;
			sms = new String[Days[month-1]];
			for (int i = 0; i < Days[month-1]; i++) {
				sms[i] = (i + 1) + "日";
			}
		}
		return sms;
	}

	/**
	 * On the current date the list runs from thisHour to 23; for example, hour 21 gives 24 - 21 =
	 * 3 entries. Any other date gets all 24 hours from 0. seleteHour is reset to the first entry.
	 */
	private String[] makeHour(int year ,int mode, int day2) {
		String sms[];
		if(year==thisYear&&mode==thisMonth&&day2==thisDay){
			seleteHour = thisHour;
			sms = new String[24 - thisHour];
			for (int i = 0; i < 24 - thisHour; i++) {
				sms[i] = (i+thisHour)+"时";
			}
		}else{
			seleteHour = 0;
			sms = new String[24];
			for (int i = 0; i < 24; i++) {
				sms[i] = i+"时";
			}
		}

		return sms;
	}

	/**
	 * Unlike the other builders, this one reads the selete* fields directly, so the day and hour
	 * must already be reset when it runs. Within the current hour, thisMinute 57 gives 57, 58 and
	 * 59.
	 */
	private String[] makeMinute() {
		String sms[];
		if(seleteYear==thisYear&&seleteMonth==thisMonth&&seleteDay==thisDay&&seleteHour==thisHour){
			seleteMinute = thisMinute;
			sms = new String[60 - thisMinute];
			for (int i = 0; i < 60 - thisMinute; i++) {
				sms[i] = (i+thisMinute)+"分";
			}
		}else{
			seleteMinute = 0;
			sms = new String[60];
			for (int i = 0; i < 60; i++) {
				sms[i] = i+"分";
			}
		}

		return sms;
	}

	/**
	 * The wheel is moved to index 0 to match the seleteMonth reset done by makeMonth. Rebuilding
	 * the month list also resets the months offered and the selected month.
	 */
	private void createMonthAdapterAndSetView() {
		ArrayWheelAdapter<String> adapter = null;
		adapter = new ArrayWheelAdapter<String>(mContext, makeMonth(thisYear,seleteYear,thisMonth));
		adapter.setTextSize(15);
		adapter.setItemPadding(10);
		monthView.setViewAdapter(adapter);
		monthView.setCyclic(false);
		monthView.setCurrentItem(0);
	}

	private void createDayAdapterAndSetView() {
		ArrayWheelAdapter<String> adapter = null;
		adapter = new ArrayWheelAdapter<String>(mContext, makeDay(seleteYear, seleteMonth));
		adapter.setTextSize(15);
		adapter.setItemPadding(10);
		dayView.setViewAdapter(adapter);
		dayView.setCyclic(false);
		dayView.setCurrentItem(0);
	}

	private void createHourAdapterAndSetView() {
		ArrayWheelAdapter<String> adapter = null;
		adapter = new ArrayWheelAdapter<String>(mContext, makeHour(seleteYear, seleteMonth, seleteDay));
		adapter.setTextSize(15);
		adapter.setItemPadding(10);
		hourView.setViewAdapter(adapter);
		hourView.setCyclic(false);
		hourView.setCurrentItem(0);
	}

	private void createMinuteAdapterAndSetView() {
		ArrayWheelAdapter<String> adapter5 = new ArrayWheelAdapter<String>(
				mContext, makeMinute());
		adapter5.setTextSize(15);
		adapter5.setItemPadding(10);
		minuteView.setViewAdapter(adapter5);
		minuteView.setCyclic(false);
		minuteView.setCurrentItem(0);
	}

	/**
	 * Widgets of one inflated row, kept in the row's tag so recycled rows skip the lookups.
	 */
	class ViewHolder {
		LinearLayout checkBoxll;
		CheckBox checkBox;
		ToggleButton notifyparentBtn;
		TextView titleText;
		TextView startDateTime;
		TextView endDateTime;
	}
}
