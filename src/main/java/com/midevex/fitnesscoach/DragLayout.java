/*
 * A FrameLayout that measures and lays out its children exactly as FrameLayout does and only
 * stores one GotoDetailListener. Its sole constructor takes a Context and an AttributeSet, so it
 * can be inflated from XML but not built from a Context alone.
 */
package com.midevex.fitnesscoach;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root view of fragment_common; it keeps the listener that ImageFragment hands it.
 */
public class DragLayout extends FrameLayout {

    private GotoDetailListener gotoDetailListener;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGotoDetailListener(GotoDetailListener gotoDetailListener) {
        this.gotoDetailListener = gotoDetailListener;
    }

    public interface GotoDetailListener {
    }
}
