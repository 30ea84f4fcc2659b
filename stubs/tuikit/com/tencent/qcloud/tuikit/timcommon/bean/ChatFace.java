// Stand-in for TIMCommon's com.tencent.qcloud.tuikit.timcommon.bean.ChatFace: a face of the face panel, by key.
package com.tencent.qcloud.tuikit.timcommon.bean;

public class ChatFace {
    private String faceKey;

    public String getFaceKey() {
        return faceKey;
    }

    public void setFaceKey(String faceKey) {
        this.faceKey = faceKey;
    }
}
