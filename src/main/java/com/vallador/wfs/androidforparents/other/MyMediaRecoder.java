/*
 * Records microphone audio into a temporary file through one shared MediaRecorder, held by a
 * singleton that is created lazily. startRecord sets the source, the MPEG-4 container and the AAC
 * encoder, points the recorder at a new temp file, then prepares and starts it. stopRecord stops
 * it. Both methods catch and log every exception instead of throwing, so callers get no failure
 * signal.
 */
package com.vallador.wfs.androidforparents.other;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/**
 * 单例
 * 录音
 * 直接startRecord（）开始，stopRecord()结束
 */

public class MyMediaRecoder {
    private static final String TAG = "MyMediaRecoder";
    private static MyMediaRecoder instance;
    private MediaRecorder mediaRecorder;
    private File audioFile;

    private MyMediaRecoder() {
        this.mediaRecorder = new MediaRecorder();
    }

    public static MyMediaRecoder getInstance() {
        if (instance == null) {
            instance = new MyMediaRecoder();
        }
        return instance;
    }

    public void startRecord() {
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // createTempFile creates an empty file, which is deleted right away. Only its unique
            // path is kept as the recorder's output location.
            audioFile = File.createTempFile("test_1", ".mp3");
            if (audioFile.exists()) {
                audioFile.delete();
            }
            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "startRecord: " + e);
        }
    }

    public void stopRecord() {
        try {
            // MediaRecorder.stop throws when no usable data was captured, which the log treats as
            // too short a recording. The exception is only logged.
            mediaRecorder.stop();
        } catch (Exception e) {
            Log.i(TAG, "stopRecord: 录音时间太短了");
            e.printStackTrace();
        }

    }
}
