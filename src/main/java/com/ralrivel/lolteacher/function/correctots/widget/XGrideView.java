/*
 * GridView that, as its own comment states, sits inside a ScrollView by measuring all of its rows
 * at full height instead of scrolling internally.
 */
package com.ralrivel.lolteacher.function.correctots.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * desc   : 用于解决girdview与scrollview 冲突的问题
 */
public class XGrideView extends GridView {

    public XGrideView(Context context) {
        super(context);
    }

    public XGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public XGrideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge limit lets GridView measure every row and report their total
        // height. The value is shifted right by two because the top two bits of a measure spec
        // hold its mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
