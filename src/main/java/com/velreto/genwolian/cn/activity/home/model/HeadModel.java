package com.velreto.genwolian.cn.activity.home.model;

/**
 * Avatar URL and nickname for the Mine tab header; posted after the profile is saved.
 */
public class HeadModel {

    /**
     * Both values are set only in the constructor and are kept as passed, null included.
     */
    private String headPath;

    private String nickName;

    public HeadModel(String headPath, String nickName) {
        this.headPath = headPath;
        this.nickName = nickName;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getNickName() {
        return nickName;
    }
}
