package com.velreto.genwolian.cn.activity.match.home.model.event;

/**
 * Posted by the title dialog: code "1" when confirmed, with the typed title.
 */
public class VideoTitleEvent {

    private String code;
    private String title;

    /**
     * Subscribers should use title only when code is "1" and ignore it otherwise.
     */
    public VideoTitleEvent(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
