// Stand-in for Fotoapparat's focus view, written for this project's callers: the stand-in camera
// has no focus to show, so it is a plain view.
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FocusView extends FrameLayout {

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
