package com.velreto.genwolian.cn.activity.track.model;

/**
 * Posted after a payment; message "0" means paid, so the library reloads.
 */
public class TrackBuyStatus {

    /**
     * Compared as text, so "0" must be the exact string.
     */
    private String message;

    public TrackBuyStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
