package com.velreto.genwolian.cn.activity.tracklplay.model;

/**
 * Posted when a score page is tapped: all page images and the tapped one, for the full-screen
 * viewer.
 */
public class Tap {

    /**
     * The array is passed on as is, not copied.
     */
    private String[] imgs;

    /**
     * An index into imgs.
     */
    private int startPosition;

    public Tap(String[] imgs, int startPosition) {
        this.imgs = imgs;
        this.startPosition = startPosition;
    }

    public String[] getImgs() {
        return imgs;
    }

    public int getStartPosition() {
        return startPosition;
    }
}
