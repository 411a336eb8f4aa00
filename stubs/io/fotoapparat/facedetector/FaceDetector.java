// Stand-in for Fotoapparat's face detector, written for this project's callers: real face detection
// would outgrow them, so it reports one face at the bounding box of the frame's bright pixels and
// none when there are none.
package io.fotoapparat.facedetector;

import android.content.Context;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {

    /**
     * Luma above this counts as part of a face.
     */
    private static final int BRIGHT_LUMA = 200;

    private FaceDetector() {
    }

    public static FaceDetector create(Context context) {
        return new FaceDetector();
    }

    /**
     * @param nv21     the frame; only its luma plane is read
     * @param rotation degrees the frame turns clockwise to show upright
     * @return the faces in the upright frame
     */
    public List<Rectangle> detectFaces(byte[] nv21, int width, int height, int rotation) {
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                if ((nv21[row * width + col] & 0xff) > BRIGHT_LUMA) {
                    left = Math.min(left, col);
                    right = Math.max(right, col);
                    top = Math.min(top, row);
                    bottom = Math.max(bottom, row);
                }
            }
        }
        List<Rectangle> faces = new ArrayList<>();
        if (right < 0) {
            return faces;
        }
        RectF face = new RectF((float) left / width, (float) top / height, (float) (right + 1) / width, (float) (bottom + 1) / height);
        for (int turns = rotation / 90 % 4; turns > 0; turns--) {
            // a quarter turn clockwise
            face.set(1 - face.bottom, face.left, 1 - face.top, face.right);
        }
        faces.add(new Rectangle(face.left, face.top, face.width(), face.height()));
        return faces;
    }
}
