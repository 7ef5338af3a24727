/*
 * Records the microphone as 16 kHz mono 16-bit PCM into a file and wraps it as WAV when recording
 * ends. The shared instance is driven in order: createDefaultAudio builds the AudioRecord and
 * clears the old PCM file, and startRecord launches a thread that appends each buffer to the file
 * and passes it to the listener. pauseRecord or stopRecord end that loop by changing status, and
 * stopRecord then writes the WAV. release always ends at STATUS_NO_READY.
 */
package com.talvetra.basemodel.apublic.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.talvetra.basemodel.apublic.util.LgUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录音：AudioRecord 录 PCM 到 FileUtils.getPcmFileAbsolutePath(fileName)，
 * 可暂停后继续录到同一文件；stopRecord 后转换为 FileUtils.getWavFileAbsolutePath(fileName) 的 wav。
 */
public class AudioRecorder {

    /**
     * Transitions: createDefaultAudio goes to READY, startRecord from READY or PAUSE to START,
     * pauseRecord from START to PAUSE, and stopRecord from START or PAUSE to STOP.
     */
    public enum Status {
        STATUS_NO_READY, // 未创建
        STATUS_READY,    // 已创建，未开始
        STATUS_START,    // 录音中
        STATUS_PAUSE,    // 暂停
        STATUS_STOP      // 已停止
    }

    /** 录音数据回调（在录音线程中调用） */
    public interface RecordStreamListener {
        /**
         * data is the recording thread's single reused buffer, so the next read overwrites it.
         * begin is always 0 and end is the byte count just read; for example, 1280 bytes is 640
         * samples.
         */
        void recordOfByte(byte[] data, int begin, int end);
    }

    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    /**
     * These values also drive the WAV header: 16000 samples/s × 1 channel × 16 bits / 8 = 32000
     * bytes per second.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int CHANNELS = 1;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int BITS_PER_SAMPLE = 16;

    private static volatile AudioRecorder instance;

    private AudioRecord audioRecord;
    private int bufferSizeInBytes;
    private String fileName;
    /**
     * Written under the object lock but read without it by the recording loop, so volatile makes a
     * switch away from STATUS_START visible to that thread.
     */
    private volatile Status status = Status.STATUS_NO_READY;
    private Thread recordThread;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder();
                }
            }
        }
        return instance;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * 创建录音对象，fileName 不带后缀。
     */
    public synchronized void createDefaultAudio(String fileName) {
        // Stops any running recording and frees the previous AudioRecord first, so two recorders
        // never hold the microphone.
        release();
        // getMinBufferSize returns a negative error code for an unsupported format. The fallback,
        // 16000 × 2 = 32000 bytes, holds one second of audio.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        if (bufferSizeInBytes <= 0) {
            bufferSizeInBytes = SAMPLE_RATE * 2;
        }
        try {
            audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE, CHANNEL, ENCODING, bufferSizeInBytes);
        } catch (Exception e) {
            LgUtil.e("create AudioRecord failed: " + e.getMessage());
            audioRecord = null;
            return;
        }
        this.fileName = fileName;
        // The recording thread opens this file in append mode, so an old file must go or its audio
        // would precede the new take.
        File pcm = new File(FileUtils.getPcmFileAbsolutePath(fileName));
        if (pcm.exists()) {
            pcm.delete();
        }
        status = Status.STATUS_READY;
    }

    /**
     * 开始录音；暂停后调用则继续录到同一文件。
     */
    public synchronized void startRecord(final RecordStreamListener listener) {
        if (status == Status.STATUS_NO_READY || audioRecord == null) {
            LgUtil.e("录音尚未初始化");
            return;
        }
        if (status == Status.STATUS_START) {
            return;
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            LgUtil.e("startRecording failed: " + e.getMessage());
            return;
        }
        status = Status.STATUS_START;
        // Copied into finals so the thread keeps the recorder and path it started with, even if
        // release or createDefaultAudio later replace the fields.
        final AudioRecord record = audioRecord;
        final String pcmPath = FileUtils.getPcmFileAbsolutePath(fileName);
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeDataToFile(record, pcmPath, listener);
            }
        }, "AudioRecorder");
        recordThread.start();
    }

    /**
     * Runs until status leaves STATUS_START, and append mode lets a start after a pause continue
     * the same file. A read of 0 loops again, while a negative result is an AudioRecord error code
     * and ends the loop. An IOException is only logged, and the stream is closed either way.
     */
    private void writeDataToFile(AudioRecord record, String pcmPath, RecordStreamListener listener) {
        byte[] buffer = new byte[bufferSizeInBytes];
        OutputStream out = null;
        try {
            out = new FileOutputStream(pcmPath, true);
            while (status == Status.STATUS_START) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    if (listener != null) {
                        listener.recordOfByte(buffer, 0, read);
                    }
                } else if (read < 0) {
                    break;
                }
            }
        } catch (IOException e) {
            LgUtil.e(e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 结束录音线程（状态已改为非 START 后调用） */
    private void stopRecording() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        if (recordThread != null) {
            try {
                recordThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
    }

    /**
     * 暂停录音。
     */
    public synchronized void pauseRecord() {
        if (status != Status.STATUS_START) {
            return;
        }
        status = Status.STATUS_PAUSE;
        stopRecording();
    }

    /**
     * 停止录音，并把 pcm 转成 wav。
     */
    public synchronized void stopRecord() {
        if (status != Status.STATUS_START && status != Status.STATUS_PAUSE) {
            return;
        }
        // From STATUS_PAUSE the thread was already joined by pauseRecord, so only a live recording
        // needs stopping before the file is read.
        boolean wasRecording = status == Status.STATUS_START;
        status = Status.STATUS_STOP;
        if (wasRecording) {
            stopRecording();
        }
        try {
            // Runs on the caller's thread while holding the lock. A failure is only logged and
            // leaves the PCM file in place.
            pcmToWav(FileUtils.getPcmFileAbsolutePath(fileName), FileUtils.getWavFileAbsolutePath(fileName));
        } catch (IOException e) {
            LgUtil.e("pcm to wav failed: " + e.getMessage());
        }
    }

    /**
     * 释放录音对象，状态回到 STATUS_NO_READY。
     */
    public synchronized void release() {
        if (status == Status.STATUS_START) {
            status = Status.STATUS_STOP;
            stopRecording();
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        status = Status.STATUS_NO_READY;
    }

    /**
     * 给 pcm 数据加上 44 字节的 wav 头。
     */
    private static void pcmToWav(String pcmPath, String wavPath) throws IOException {
        File pcm = new File(pcmPath);
        long dataLen = pcm.exists() ? pcm.length() : 0;
        long byteRate = (long) SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        InputStream in = null;
        OutputStream out = null;
        try {
            out = new FileOutputStream(wavPath);
            out.write(wavHeader(dataLen, byteRate));
            if (dataLen > 0) {
                in = new FileInputStream(pcm);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Builds a 44-byte RIFF/WAVE header for uncompressed PCM. For one second of audio, dataLen
     * 32000 gives a RIFF size of 32036 (36 header bytes after the size field plus the data).
     * byteRate is 32000 and blockAlign is 1 × 16 / 8 = 2.
     */
    private static byte[] wavHeader(long dataLen, long byteRate) {
        long riffLen = dataLen + 36;
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        byte[] h = new byte[44];
        h[0] = 'R'; h[1] = 'I'; h[2] = 'F'; h[3] = 'F';
        putInt(h, 4, riffLen);
        h[8] = 'W'; h[9] = 'A'; h[10] = 'V'; h[11] = 'E';
        h[12] = 'f'; h[13] = 'm'; h[14] = 't'; h[15] = ' ';
        putInt(h, 16, 16);          // fmt 块长度
        h[20] = 1; h[21] = 0;       // PCM
        h[22] = (byte) CHANNELS; h[23] = 0;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        h[32] = (byte) blockAlign; h[33] = 0;
        h[34] = (byte) BITS_PER_SAMPLE; h[35] = 0;
        h[36] = 'd'; h[37] = 'a'; h[38] = 't'; h[39] = 'a';
        putInt(h, 40, dataLen);
        return h;
    }

    /**
     * Stores the low 32 bits little-endian, so 32000 = 0x7D00 becomes 0x00, 0x7D, 0x00, 0x00.
     */
    private static void putInt(byte[] b, int offset, long value) {
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
        b[offset + 2] = (byte) ((value >> 16) & 0xff);
        b[offset + 3] = (byte) ((value >> 24) & 0xff);
    }
}
