package com.velreto.genwolian.cn.activity.course.model;

/**
 * Posted by the recorder with the thumbnail path and the uploaded video's key.
 */
public class VideoPath {

    /**
     * imageUrl holds the thumbnail path; videoUrl holds the key of the uploaded video.
     */
    private String imageUrl;

    private String videoUrl;

    public VideoPath(String imageUrl, String videoUrl) {
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
