/*
 * Badge view: a centred 20dp square TextView with a drawable background, inside a FrameLayout. It
 * stays invisible until setSubScriptText is called, which makes it visible even for empty text.
 */
package com.ralrivel.lolteacher.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;

/**
 * 角标: 显示一个数字的小标记(如待上传个数), 文字为R.id.subcript_tv
 */
public class SubScript extends FrameLayout {

    private TextView textView;

    public SubScript(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setId(R.id.subcript_tv);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.subscript_bg);
        textView.setVisibility(INVISIBLE);
        // Converts 20dp to pixels; for example, 40 pixels at density 2.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(textView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setSubScriptTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setSubScriptText(String text) {
        textView.setText(text);
        textView.setVisibility(VISIBLE);
    }

    /**
     * 角标在控件中的位置
     */
    public void setGravity(int gravity) {
        ((LayoutParams) textView.getLayoutParams()).gravity = gravity;
        // The cast holds because the badge was added with FrameLayout params, and requestLayout
        // applies the new gravity.
        textView.requestLayout();
    }
}
