/*
 * Test screen for two bottom dialogs. One holds two WheelViews that pick a duration from label
 * arrays, and the other only shows the answer-way layout. The wheels named year and month hold the
 * hour labels and the minute labels. The minute wheel starts hidden and is shown or hidden after
 * each scroll of the first wheel, depending on whether its first entry "不限时" is selected. Pressing
 * set joins the two selected labels and shows them in a toast.
 */
package com.ralrivel.lolteacher.function.preparelesson.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.preparelesson.adapter.ArrayWheelAdapter;
import com.ralrivel.lolteacher.function.preparelesson.widget.OnWheelScrollListener;
import com.ralrivel.lolteacher.function.preparelesson.widget.WheelView;

import java.util.Calendar;

public class TimePickerTestActivity extends BaseActivity {
    private TimePickerTestActivity activity;
    private Button pickerBtn;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView hour;
    private WheelView mins;
    /**
     * Index 0 is "不限时". When it is selected, the scroll listener hides the minute wheel.
     */
    private String[] leftTextArray = {"不限时", "0小时", "1小时", "2小时"};
    /**
     * Twelve entries in 5-minute steps, so index i stands for i*5 minutes.
     */
    private String[] rightTextArray = {"0分钟", "5分钟", "10分钟", "15分钟", "20分钟", "25分钟", "30分钟", "35分钟", "40分钟", "45分钟", "50分钟", "55分钟"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_time_picker_test);
        initView();
    }

    private void initView() {
        pickerBtn = (Button) findViewById(R.id.show_time_picker);
        pickerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });

        findViewById(R.id.answer_way_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown first so its window exists and its default content is
                // already in place. The custom layout set afterwards then replaces it.
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.dialog_show_answer_way);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.AnimBottom);
            }
        });
    }

    private void showDateDialog() {
        // Shown before setContentView, for the same reason as the answer-way dialog.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.datapick);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        Calendar c = Calendar.getInstance();
        // The wheels are looked up in the dialog's window because they belong to the datapick
        // layout, not the activity's.
        year = (WheelView) window.findViewById(R.id.year);

        // The month field is assigned only a few lines below. The callback is safe because it runs
        // only after a user scroll, which happens once this method has returned.
        year.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Shows the selected index as a toast after each scroll.
                Toast.makeText(activity, wheel.getCurrentItem() + "", Toast.LENGTH_SHORT).show();
                // Index 0 ("不限时") hides the minute wheel, and any other hour shows it.
                if (wheel.getCurrentItem() == 0) {
                    month.setVisibility(View.GONE);
                } else {
                    month.setVisibility(View.VISIBLE);
                }
            }
        });

        initYear();
        month = (WheelView) window.findViewById(R.id.month);
        // It starts hidden because the first wheel starts at index 0.
        month.setVisibility(View.GONE);
        initMonth();
        year.setCurrentItem(0);
        month.setCurrentItem(0);
        year.setVisibleItems(7);
        month.setVisibleItems(7);

        Button set = (Button) window.findViewById(R.id.set);
        Button cancel = (Button) window.findViewById(R.id.cancel);

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, indexes 2 and 3 give "1小时15分钟". With index 0 the hidden minute
                // wheel still adds its current label, giving "不限时0分钟".
                String dateText = leftTextArray[year.getCurrentItem()] + rightTextArray[month.getCurrentItem()];
                Toast.makeText(activity, dateText, Toast.LENGTH_LONG).show();
                dialog.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Touching the view_none area closes the dialog. The listener returns false, so the touch
        // is not consumed.
        LinearLayout line = (LinearLayout) window.findViewById(R.id.view_none);
        line.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.cancel();
                return false;
            }
        });

    }

    private void initYear() {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(activity, leftTextArray);
        year.setViewAdapter(adapter);
        // Non-cyclic, so scrolling stops at the first and last labels.
        year.setCyclic(false);//是否可循环滑动
    }

    private void initMonth() {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(activity, rightTextArray);
        month.setViewAdapter(adapter);
        month.setCyclic(false);//是否可循环滑动
    }
}
