/*
 * Chat message type for a shared user card in TUIKit. onProcessMessage parses the custom element's
 * JSON payload with Gson into the card fields. onGetDisplayString gives the short text TUIKit
 * shows for the message. The getters and setters give other code access to the fields.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.HashMap;

/**
 * 自定义消息 名片: a user's card (uid, head image, nickname, sex, age, city). Fields come from the payload's JSON
 * keys of the same names and stay null when a key is absent.
 */
public class CustomMingPianMessageBean extends TUIMessageBean {

    /**
     * Identifies this kind of message; onProcessMessage never changes it, only setBusinessID does.
     */
    private String businessID = "lixinMingPianMsg";
    private String uid;
    private String headimg;
    private String nickname;
    private String sex;
    private String age;
    private String city;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The custom element's raw bytes, decoded with the platform's default charset.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        Gson gson = new Gson();
        HashMap<String, Object> map = null;
        try {
            // A JsonSyntaxException is swallowed, leaving every field as it was before the call.
            map = gson.fromJson(data, HashMap.class);
            // Gson returns null for an empty payload, which also leaves the fields untouched.
            if (map != null) {
                // Each key is read by its exact name. For example, {"uid":"123","city":"杭州市"} sets
                // uid and city and sets the other four fields to null.
                uid = (String) map.get("uid");
                headimg = (String) map.get("headimg");
                nickname = (String) map.get("nickname");
                sex = (String) map.get("sex");
                age = (String) map.get("age");
                city = (String) map.get("city");
            }
        } catch (JsonSyntaxException e) {
        }
    }

    @Override
    public String onGetDisplayString() {
        // The same label for every card; none of the fields go into it.
        return "[名片]";
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
