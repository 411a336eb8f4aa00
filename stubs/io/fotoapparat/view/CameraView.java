// Stand-in for Fotoapparat's camera view, written for this project's callers: the frame the preview
// sits in. The stand-in camera draws no preview into it.
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
