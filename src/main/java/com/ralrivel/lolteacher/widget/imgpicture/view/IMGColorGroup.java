/*
 * RadioGroup in which the checked option's tag supplies a colour.
 */
package com.ralrivel.lolteacher.widget.imgpicture.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 画笔颜色选择：每个选项的tag为它的颜色（如"#FF3B30"）
 */
public class IMGColorGroup extends RadioGroup {

    public IMGColorGroup(Context context) {
        super(context);
    }

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 选中项的颜色，没有选中时为红色
     */
    public int getCheckColor() {
        // With nothing checked the id is -1 and no view is found, so red is returned. A tag that
        // parseColor cannot read throws IllegalArgumentException.
        View checked = findViewById(getCheckedRadioButtonId());
        if (checked != null && checked.getTag() != null) {
            return Color.parseColor(checked.getTag().toString());
        }
        return Color.RED;
    }
}
