package com.lanvelor.fnsdk.chat.ui.widget.common.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** One tile of an FNTagFlowLayout: a container for the tile's view. */
public class FNTagView extends FrameLayout {

    public FNTagView(Context context) {
        super(context);
    }

    public FNTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
