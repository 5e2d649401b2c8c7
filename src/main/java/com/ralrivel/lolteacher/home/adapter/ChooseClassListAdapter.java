/*
 * Backs a list of task classes in which each row has a selection checkbox, a notify-parents toggle
 * and start and end times for the homework. Clicks on a row write straight into its TaskKlass, and
 * the list then redraws from that model. Tapping a time opens a bottom dialog of cascading wheels
 * for year, month, day, hour and minute. Each wheel offers only moments from now onward, and
 * scrolling one wheel rebuilds every wheel below it. The chosen text is saved both in the
 * TaskKlass and in a per-item map, so rows show it again when they are recycled.
 */
package com.ralrivel.lolteacher.home.adapter;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseClassListAdapter extends BaseAdapter {

    Context mContext = null;
    private LayoutInflater mInflater;
    private List<TaskKlass> taskKlassList;

    /**
     * Shared by every dialog this adapter opens: each makeDialogView call reassigns these wheels,
     * and the scroll listeners and create*AdapterAndSetView read them through the fields.
     */
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private WheelView hourView;
    private WheelView minuteView;

    /**
     * Snapshot of the clock taken when a dialog opens, with month 1-based. It is the lower bound
     * for every wheel while the path chosen so far is still in the present.
     */
    private int thisYear;
    private int thisMonth;
    private int thisDay;
    private int thisHour;
    private int thisMinute;

    /**
     * The moment currently picked. Each make* method resets its field to that list's first entry,
     * and the scroll listeners overwrite it with the entry chosen. The confirm button formats
     * these values.
     */
    private int seleteYear;
    private int seleteMonth;
    private int seleteDay;
    private int seleteHour;
    private int seleteMinute;

    private ChooseClassListAdapter self;

    /**
     * Text last confirmed for each item's start or end time. getView reads these maps so a
     * recycled row shows its own item's choice, and entries are written only when the dialog's
     * confirm button is pressed.
     */
    private final Map<TaskKlass, String> startTexts = new HashMap<>();
    private final Map<TaskKlass, String> endTexts = new HashMap<>();

    public ChooseClassListAdapter(Context context, List<TaskKlass> taskKlassList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.taskKlassList = taskKlassList;

        self = this;
    }


    public List<TaskKlass> getTaskKlassList() {
        return taskKlassList;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setTaskKlassList(List<TaskKlass> taskKlassList) {
        this.taskKlassList = taskKlassList;
    }

    @Override
    public int getCount() {
        return taskKlassList.size();
    }

    @Override
    public TaskKlass getItem(int position) {
        return taskKlassList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        final TaskKlass taskKlass = getItem(position);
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

        holder.titleText.setText(taskKlass.getKlassName());

        //  本次作业任务开始时间，默认为 “不限时”
        String startText = startTexts.get(taskKlass);
        // Until a time is confirmed the map has no entry, so the start also reads "不限时", although
        // the dialog's first start option is "当前时间".
        holder.startDateTime.setText(startText != null ? startText : "不限时");

        //  本次作业任务提交截止时间，默认为 “不限时”
        String endText = endTexts.get(taskKlass);
        holder.endDateTime.setText(endText != null ? endText : "不限时");

        // A class with no students is shown in grey and cannot be clicked. No new listeners are
        // attached in this branch.
        if (taskKlassList.get(position).getStudentCount() == 0) {
            // 0. TextView
            holder.titleText.setTextColor(Color.rgb(184, 184, 184));

            // 1. clickable = false
            holder.checkBoxll.setClickable(false);
            holder.notifyparentBtn.setClickable(false);
            holder.startDateTime.setClickable(false);
            holder.endDateTime.setClickable(false);
        } else {
            // 0. TextView
            holder.titleText.setTextColor(Color.rgb(51, 51, 51));

            // 1. clickable = true
            holder.checkBoxll.setClickable(true);
            holder.notifyparentBtn.setClickable(true);
            holder.startDateTime.setClickable(true);
            holder.endDateTime.setClickable(true);

            // Checking a row also turns on notify-parents, and unchecking turns both off.
            // notifyDataSetChanged then rebinds the CheckBox and ToggleButton from the model.
            holder.checkBoxll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskKlass.isChecked()) {
                        taskKlass.setChecked(false);
                        taskKlass.setIsNotifyParent(false);
                    } else {
                        taskKlass.setChecked(true);
                        taskKlass.setIsNotifyParent(true);
                    }
                    // 刷新列表显示
                    notifyDataSetChanged();
                }
            });

            // A final copy of the holder, so the anonymous listeners can capture it.
            final ViewHolder finalViewHolder = holder;
            holder.startDateTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's own TextView and position, so the dialog writes back into
                    // this row and this list item.
                    makeDialogView(true, finalViewHolder.startDateTime, position);
                }
            });
            holder.endDateTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeDialogView(false, finalViewHolder.endDateTime, position);
                }
            });
        }

        // Both controls are set from the model on every bind, so they never keep the state of a
        // recycled view.
        holder.checkBox.setChecked(taskKlass.isChecked());
        holder.notifyparentBtn.setChecked(taskKlass.isNotifyParent());
        if (taskKlassList.get(position).getStudentCount() != 0) {
            // The model changes only while the row is checked. On an unchecked row the
            // ToggleButton still flips on screen, but the next bind resets it from isNotifyParent.
            holder.notifyparentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskKlass.isChecked()) {
                        taskKlass.setIsNotifyParent(!taskKlass.isNotifyParent());
                    }
                }
            });
        }

        return convertView;
    }

    //  1.	点击 “开始时间” 或 “结束时间” 后，会在屏幕底部出现选择时间的对话框，依次分为：年、月、天、小时、分钟。
    //  2.	年的列表首项为 “当前时间”（开始时间）或 “不限时”（结束时间），其后为今年和明年。
    //  3.	当用户选择首项时，页面上的 “开始时间/结束时间” 将显示该首项内容。
    //  4.	否则所选的 “年/月/日 时:分” 将会显示在页面的 “开始时间” 或 “结束时间” 上面
    private void makeDialogView(final boolean forStart, final TextView tv, final int position) {
        // show() runs before setContentView so that the custom layout replaces the content
        // AlertDialog installs when it is created.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_choose_homework_start_time);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        // Every wheel starts at item 0, and only the year wheel is visible. The others appear once
        // a real year is picked.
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

        // Must run before the lists below are built. It fixes this* at now and resets selete* to
        // now.
        this.makeThisTime();

        //年
        String[] years = {
                forStart ? "当前时间" : "不限时",
                this.thisYear + "年",
                this.thisYear + 1 + "年"};
        ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<>(mContext, years);
        yearAdapter.setTextSize(15);
        yearAdapter.setItemPadding(10);
        yearView.setViewAdapter(yearAdapter);
        yearView.setCyclic(false);
        //月份
        String[] months = makeMonth(this.thisYear, this.thisYear, this.thisMonth);
        ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<>(mContext, months);
        monthAdapter.setTextSize(15);
        monthAdapter.setItemPadding(10);
        monthView.setViewAdapter(monthAdapter);
        monthView.setCyclic(false);
        // 天
        String[] days = this.makeDay(this.thisYear, this.thisMonth);
        ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<>(mContext, days);
        dayAdapter.setTextSize(15);
        dayAdapter.setItemPadding(10);
        dayView.setViewAdapter(dayAdapter);
        dayView.setCyclic(false);
        //小时
        String[] hours = makeHour(this.thisYear, this.thisMonth, this.thisDay);
        ArrayWheelAdapter<String> hourAdapter = new ArrayWheelAdapter<>(mContext, hours);
        hourAdapter.setTextSize(15);
        hourAdapter.setItemPadding(10);
        hourView.setViewAdapter(hourAdapter);
        hourView.setCyclic(false);
        //分钟
        String[] minutes = makeMinute();
        ArrayWheelAdapter<String> minuteAdapter = new ArrayWheelAdapter<>(mContext, minutes);
        minuteAdapter.setTextSize(15);
        minuteAdapter.setItemPadding(10);
        minuteView.setViewAdapter(minuteAdapter);
        minuteView.setCyclic(false);

        TextView setBtn = (TextView) window.findViewById(R.id.start_set);
        TextView cancelBtn = (TextView) window.findViewById(R.id.start_cancel);

        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero-pads the month, day, hour and minute. For example, 2025, 3, 7, 9, 5 becomes
                // "2025年03月07日 09:05".
                String dateTime = seleteYear + "年";
                if (seleteMonth < 10)
                    dateTime += "0" + seleteMonth + "月";
                else dateTime += seleteMonth + "月";
                if (seleteDay < 10 )
                    dateTime += "0" + seleteDay + "日 ";
                else dateTime += seleteDay + "日 ";
                if (seleteHour < 10 )
                    dateTime += "0" + seleteHour + ":";
                else dateTime += seleteHour + ":";
                if (seleteMinute < 10 )
                    dateTime += "0" + seleteMinute;
                else dateTime += seleteMinute;

                // The decision rests on the year wheel's position, not on selete*. Item 0 shows
                // the placeholder, clears the change flag and leaves the stored time untouched.
                // Either way, the text shown is then cached in startTexts or endTexts for this
                // item.
                if (yearView.getCurrentItem() == 0) {
                    if (forStart){
                        tv.setText("当前时间");
                        taskKlassList.get(position).setIfChangeStart(false);
                    }
                    else{
                        tv.setText("不限时");
                        taskKlassList.get(position).setIfChangeEnd(false);
                    }

                } else {
                    if (forStart){
                        taskKlassList.get(position).setStartTime(dateTime);
                        taskKlassList.get(position).setIfChangeStart(true);
                    }

                    else{
                        taskKlassList.get(position).setEndTime(dateTime);
                        taskKlassList.get(position).setIfChangeEnd(true);
                    }

                    tv.setText(dateTime);
                }
                (forStart ? startTexts : endTexts).put(taskKlassList.get(position), tv.getText().toString());
                dialog.cancel();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // A touch anywhere in this area closes the dialog without saving. Returning false lets the
        // event keep propagating.
        LinearLayout viewNone = (LinearLayout) window.findViewById(R.id.view_none);
        viewNone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.cancel();
                return false;
            }
        });

        yearView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Going back to the placeholder only hides the lower wheels; the selete* values
                // stay as they were.
                if (wheel.getCurrentItem() == 0) {
                    monthView.setVisibility(View.GONE);
                    dayView.setVisibility(View.GONE);
                    hourView.setVisibility(View.GONE);
                    minuteView.setVisibility(View.GONE);
                } else {
                    // Item 1 maps to thisYear and item 2 to thisYear + 1. seleteYear must be set
                    // before the rebuilds, because makeMonth compares it, and each later make*
                    // reads the selete field set by the one before it.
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
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // In the current year the list starts at thisMonth. For example, with thisMonth
                // 10, item 2 gives 12; in any other year, item 2 gives 3.
                if (seleteYear == thisYear) {
                    seleteMonth = thisMonth + wheel.getCurrentItem();
                } else {
                    seleteMonth = 1 + wheel.getCurrentItem();
                }
		        // Changing the month rebuilds the days, hours and minutes, which resets their
		        // selections to the first entry of each new list.
		        createDayAdapterAndSetView();
                createHourAdapterAndSetView();
                createMinuteAdapterAndSetView();
            }
        });

        dayView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The day list starts at thisDay only in the current year and month; otherwise it
                // starts at 1.
                if (seleteYear == thisYear && seleteMonth == thisMonth) {
                    seleteDay = thisDay + wheel.getCurrentItem();
                } else {
                    seleteDay = 1 + wheel.getCurrentItem();
                }

		        createHourAdapterAndSetView();
                createMinuteAdapterAndSetView();
            }
        });

        hourView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Hours start at thisHour only on today's date; otherwise item i is hour i.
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
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Minutes start at thisMinute only in the current hour of today; otherwise item i
                // is minute i.
                if (seleteYear == thisYear && seleteMonth == thisMonth && seleteDay == thisDay && seleteHour == thisHour) {
                    seleteMinute = thisMinute + wheel.getCurrentItem();
                } else {
                    seleteMinute = wheel.getCurrentItem();
                }
            }
        });

    }

    /**
     * Reads the device clock in its default time zone. Calendar.MONTH is 0-based, hence the + 1.
     */
    private void makeThisTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        this.thisYear = calendar.get(Calendar.YEAR);
        this.thisMonth = calendar.get(Calendar.MONTH) + 1;
        this.thisDay = calendar.get(Calendar.DAY_OF_MONTH);
        this.thisHour = calendar.get(Calendar.HOUR_OF_DAY);
        this.thisMinute = calendar.get(Calendar.MINUTE);
        this.seleteYear = this.thisYear;
        this.seleteMonth = this.thisMonth;
        this.seleteDay = this.thisDay;
        this.seleteHour = this.thisHour;
        this.seleteMinute = this.thisMinute;
    }

    /**
     * Builds the month labels and sets seleteMonth to the first label. The current year lists only
     * months from thisMonth to 12; for example, with thisMonth 10 that is 12 - 10 + 1 = 3 entries.
     * Other years list all twelve.
     */
    private String[] makeMonth(int thisYear, final int seleteYear, int thisMonth) {
        String[] months ;
        if (thisYear == seleteYear) {
            this.seleteMonth = thisMonth;
            months = new String[12 - thisMonth + 1];
            for (int i = 0; i < months.length; ++i) {
                months[i] = thisMonth + i + "月";
            }
        } else {
            this.seleteMonth = 1;
            months = new String[12];
            for (int i = 0; i < months.length; ++i) {
                months[i] = i + 1 + "月";
            }
        }
        return months;
    }

    /**
     * Returns the day labels for the given month and sets seleteDay to the first one. The month
     * argument is 1-based and indexes days[month - 1].
     */
    private String[] makeDay(int year, int month) {
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        String[] dayStr;
        // Gregorian leap rule: 2024 and 2000 give February 29 days, 2100 gives 28.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            days[1] = 29;
        } else {
            days[1] = 28;
        }
        if (year == thisYear && month == thisMonth) {
            seleteDay = thisDay;
            // In the current month the list runs from today to month end. For example, on the 28th
            // of a 30-day month it has 30 - 28 + 1 = 3 entries: 28日, 29日 and 30日.
            dayStr = new String[days[month - 1] - thisDay + 1];
            for (int i = 0; i < days[month - 1] - thisDay + 1; ++i) {
                dayStr[i] = thisDay + i + "日";
            }
        } else {
            seleteDay = 1;
            dayStr = new String[days[month - 1]];
            for (int i = 0; i < days[month - 1]; ++i) {
                dayStr[i] = i + 1 + "日";
            }
        }
        return dayStr;
    }

    /**
     * On today's date, hours run from thisHour to 23; for example, at 22 that is 24 - 22 = 2
     * entries. On other dates all 24 are listed. seleteHour is set to the first entry.
     */
    private String[] makeHour(int year, int month, int day) {
        String[] hours;
        if (year == thisYear && month == thisMonth && day == thisDay) {
            seleteHour = thisHour;
            hours = new String[24 - thisHour];
            for (int i = 0; i < 24 - thisHour; ++i) {
                hours[i] = thisHour + i + "时";
            }
        } else {
            seleteHour = 0;
            hours = new String[24];
            for (int i = 0; i < 24; ++i) {
                hours[i] = i + "时";
            }
        }
        return hours;
    }

    /**
     * Unlike the other builders it takes no arguments: it compares the selete* fields with now, so
     * those fields must already hold the new year, month, day and hour.
     */
    private String[] makeMinute() {
        String[] minutes;
        if (seleteYear == thisYear && seleteMonth == thisMonth && seleteDay == thisDay && seleteHour == thisHour) {
            seleteMinute = thisMinute;
            minutes = new String[60 - thisMinute];
            for (int i = 0; i < 60 - thisMinute; ++i) {
                minutes[i] = thisMinute + i + "分";
            }
        } else {
            seleteMinute = 0;
            minutes = new String[60];
            for (int i = 0; i < 60; ++i) {
                minutes[i] = i + "分";
            }
        }
        return minutes;
    }

    /**
     * Each create* method rebuilds one wheel from the current selete* values and moves it to item
     * 0. This matches the make* method having just reset the selected value to that first entry.
     */
    private void createMonthAdapterAndSetView() {
        String[] months = makeMonth(thisYear, seleteYear, thisMonth);
        ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(mContext, months);
        monthAdapter.setTextSize(15);
        monthAdapter.setItemPadding(10);
        monthView.setViewAdapter(monthAdapter);
        monthView.setCyclic(false);
        monthView.setCurrentItem(0);
    }

    private void createDayAdapterAndSetView() {
        String[] days = makeDay(seleteYear, seleteMonth);
        ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(mContext, days);
        dayAdapter.setTextSize(15);
        dayAdapter.setItemPadding(10);
        dayView.setViewAdapter(dayAdapter);
        dayView.setCyclic(false);
        dayView.setCurrentItem(0);
    }

    private void createHourAdapterAndSetView() {
        String[] hours = makeHour(seleteYear, seleteMonth, seleteDay);
        ArrayWheelAdapter<String> hourAdapter = new ArrayWheelAdapter<String>(mContext, hours);
        hourAdapter.setTextSize(15);
        hourAdapter.setItemPadding(10);
        hourView.setViewAdapter(hourAdapter);
        hourView.setCyclic(false);
        hourView.setCurrentItem(0);
    }

    private void createMinuteAdapterAndSetView() {
        String[] minutes = makeMinute();
        ArrayWheelAdapter<String> minuteAdapter = new ArrayWheelAdapter<String>(mContext, minutes);
        minuteAdapter.setTextSize(15);
        minuteAdapter.setItemPadding(10);
        minuteView.setViewAdapter(minuteAdapter);
        minuteView.setCyclic(false);
        minuteView.setCurrentItem(0);
    }



    /**
     * Caches the row's child views on the inflated view's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        LinearLayout checkBoxll;
        TextView titleText;
        CheckBox checkBox;
        TextView startDateTime;
        TextView endDateTime;
        ToggleButton notifyparentBtn;
    }
}
