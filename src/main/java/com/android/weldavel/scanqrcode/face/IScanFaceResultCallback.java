package com.android.weldavel.scanqrcode.face;

public interface IScanFaceResultCallback {

    /**
     * 人脸识别结果
     * @param base64
     */
    void onResult(String base64);


    /**
     * 提示
     * @param hintStr
     */
    void onHint(String hintStr);
}
