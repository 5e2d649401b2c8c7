/*
 * Stand-in for the Hyphenate EaseUI grid of group members (part of the messaging SDK that cannot be
 * had here): a plain GridView.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Lacks EaseUI's onMeasure override, so it does not expand to show every row.
 */
public class EaseExpandGridView extends GridView {

    public EaseExpandGridView(Context context) {
        super(context);
    }

    public EaseExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
