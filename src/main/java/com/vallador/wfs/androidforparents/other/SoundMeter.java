/*
 * Records microphone audio as 3GPP/AMR-NB into a named file in the voice directory and reports a
 * smoothed input level while recording. start(Context, String) opens a recorder only when none
 * exists. pause() and the no-argument start() pause and resume that same recorder. stop either
 * discards a recording shorter than one second or finalizes it, then tells the listener.
 * getAmplitudeEMA blends each new sample into a running average, which start resets to zero.
 */
package com.vallador.wfs.androidforparents.other;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.vallador.wfs.androidforparents.utils.FileUtil;

import java.io.IOException;

public class SoundMeter {
    private static final String TAG = "SoundMeter";
    /**
     * Weight of the newest sample in the average; 0.6 means 40% of the previous average is kept.
     */
    private static final double EMA_FILTER = 0.6;
    private MediaRecorder mRecorder = null;
    // 取样幅度的指数移动平均，用于平滑
    private double mEMA = 0.0;
    private boolean isRecording;
    //开始时间
    private long mCurrentTime;

    public void start(Context mContext, String VoiceName) {
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            Log.i(TAG, "start: " + FileUtil.getVoiceDir(mContext));
            mRecorder.setOutputFile(FileUtil.getVoiceDir(mContext) + "/" + VoiceName);
            try {
                mRecorder.prepare();
                mRecorder.start();
                mCurrentTime = System.currentTimeMillis();
                isRecording = true;
                mEMA = 0.0;
            } catch (IllegalStateException | IOException e) {
                System.out.print(e.getMessage());
                mRecorder.release();
                mRecorder = null;
            }

        }
    }


    public void stop(IStopListener stopListener) {
        // Under 1000 ms the recorder is reset and released without calling stop, and onStopFailed
        // is reported. Example: stopping after 800 ms fails, while stopping after 1500 ms
        // succeeds.
        if (mRecorder != null && System.currentTimeMillis() - mCurrentTime < 1000) {
            Log.i(TAG, "stop: 录音时间太短了");
            stopListener.onStopFailed();
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
            isRecording = false;
        } else {
            // If there is no recorder, neither listener method is called and only the flag is
            // cleared.
            if (mRecorder != null) {
                mRecorder.setOnErrorListener(null);
                mRecorder.setOnInfoListener(null);
                mRecorder.setPreviewDisplay(null);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                stopListener.onStopSucceeded();
            }
            isRecording = false;
        }
    }

    public void pause() {
        if (mRecorder != null) {
            mRecorder.pause();
            isRecording = false;
        }
    }

    /**
     * Resumes a paused recording; it does nothing unless start(Context, String) left a recorder
     * open.
     */
    public void start() {
        if (mRecorder != null) {
            mRecorder.resume();
            isRecording = true;

        }
    }

    public double getAmplitude() {
        // getMaxAmplitude gives the peak since the previous call, scaled here. Example: 5400
        // becomes 2.0. With no recorder the level is 0.
        if (mRecorder != null)
            return (mRecorder.getMaxAmplitude() / 2700.0);
        else
            return 0;

    }

    public double getAmplitudeEMA() {
        double amp = getAmplitude();
        // Example: a previous average of 1.0 and a new sample of 2.0 give 0.6*2.0 + 0.4*1.0 = 1.6.
        mEMA = EMA_FILTER * amp + (1.0 - EMA_FILTER) * mEMA;
        return mEMA;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public interface IStopListener {
        void onStopFailed();

        void onStopSucceeded();
    }
}
