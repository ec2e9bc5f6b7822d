/*
 * Builds a MediaRecorder on the already previewing camera for each recording and drops it when the
 * recording ends. startRecord does nothing without an open camera or while a recording is running.
 * It restarts the preview if mPrepared was cleared, unlocks the camera for the recorder, and
 * configures the recorder in MediaRecorder's required order: sources, then output format, then
 * size, bitrate and encoders, then the file. releaseRecorder frees the recorder and locks the
 * camera again, both after a failed start and after stopRecord.
 */
package com.velreto.genwolian.cn.plugin.helper;

import android.media.MediaRecorder;

import com.velreto.genwolian.cn.plugin.VideoPlugin;

import java.io.IOException;

/**
 * Records the previewing camera and the microphone with the system MediaRecorder into
 * getOutputPath() + "gwl.mp4" (H.264 video at VideoPlugin's bitrate, AAC audio, MP4).
 */
public class MediaRecorderSystem extends MediaRecorderBase {

    private MediaRecorder mMediaRecorder;

    @Override
    public void startRecord() {
        if (camera == null || mMediaRecorder != null) {
            return;
        }
        if (!mPrepared) {
            camera.startPreview();
            mPrepared = true;
        }
        camera.unlock();
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setCamera(camera);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setVideoSize(640, 480);
        mMediaRecorder.setVideoEncodingBitRate(VideoPlugin.getVideoBitrate());
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setOrientationHint(getOrientationHint());
        // Each recording overwrites the same gwl.mp4 file.
        mMediaRecorder.setOutputFile(getOutputPath() + "gwl.mp4");
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
        }
    }

    @Override
    public void stopRecord() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing was recorded yet; the file is then unusable anyway.
                e.printStackTrace();
            }
            // Runs even when stop throws, so the camera is always locked back for the preview.
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        mMediaRecorder.release();
        mMediaRecorder = null;
        camera.lock();
    }
}
