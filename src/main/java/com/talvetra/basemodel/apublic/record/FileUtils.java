/*
 * Builds absolute paths for PCM and WAV recordings on external storage and lists what those two
 * folders hold. Both base folders are computed once when the class initialises. The path getters
 * create their folder on demand. The listing and cache-path methods only read the folder.
 */
package com.talvetra.basemodel.apublic.record;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    /**
     * Read only while the two base-path constants are initialised, so assigning it afterwards does
     * not change them.
     */
    private  static String rootPath="jinlipin/record";


    private static void setRootPath( String rootPath) {
        FileUtils.rootPath = rootPath;
    }
    private final static String AUDIO_PCM_BASEPATH =  "/"+rootPath+"/pcm/";
    private final static String AUDIO_WAV_BASEPATH = "/"+rootPath+"/wav/";

    /**
     * 返回pcm文件的绝对路径
     * @param fileName
     * @return
     */
    public static String getPcmFileAbsolutePath( String fileName) {
        // A null or empty name throws an exception here, whereas the WAV variant returns an empty
        // string instead.
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }
        if(!isSdcardExit()){
            throw new  IllegalStateException("sd card no found");
        }
        String mAudioRawPath = "";
        if (isSdcardExit()) {
            // Example: "take1" becomes "take1.pcm" and resolves to <external
            // storage>/jinlipin/record/pcm/take1.pcm, while "take1.pcm" is kept as it is.
            if (!fileName.endsWith(".pcm")) {
                fileName = fileName + ".pcm";
            }
            String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_PCM_BASEPATH;
            File file = new File(fileBasePath);
            //创建目录
            if (!file.exists()) {
                file.mkdirs();
            }
            mAudioRawPath = fileBasePath + fileName;
        }

        return mAudioRawPath;
    }
    /**
     * 返回Wav文件的绝对路径
     * @param fileName
     * @return
     */
    public static String getWavFileAbsolutePath(String fileName){
        // Failure is signalled by an empty string, which callers must check for before using the
        // path.
        if(fileName == null)return "";
        if(!isSdcardExit())return "";

        String mAudiowavPath ="";
        if (isSdcardExit())
        {
            // The suffix test is case-sensitive, so "a.WAV" becomes "a.WAV.wav".
            if(!fileName.endsWith(".wav")){
                fileName = fileName + ".wav";
            }
            String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_WAV_BASEPATH;
            File file = new File(fileBasePath);
            //创建目录
            if(!file.exists()){
                file.mkdirs();
            }
            mAudiowavPath = fileBasePath + fileName;
        }
        return mAudiowavPath;
    }
    //判断sd卡是否存在；
    public  static  boolean isSdcardExit(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else {
            return false;
        }
    }
    /**
     * 获取pcm文件列表
     */
    public static List<File> getPcmFiles() {
        List<File> list = new ArrayList<File>();
        String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_PCM_BASEPATH;
        File file = new File(fileBasePath);
        // A missing folder is not created here and simply yields an empty list. Every entry is
        // returned, without filtering by extension.
        if (file.exists()) {
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a directory or an I/O error occurs, and
            // that case is treated as an empty folder.
            for (File f : files != null ? files : new File[0]) {
                list.add(f);
            }
            return list;
        }
        return list;
    }
    /**
     * 获取Wav后缀的文件列表
     */
    public static List<File> getWavFiles(){
        List<File> list = new ArrayList<File>();
        String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_WAV_BASEPATH;
        File file = new File(fileBasePath);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File f : files != null ? files : new File[0]) {
                list.add(f);
            }
            return list;
        }

        return list;
    }
    /**
     * 缓存pcm文件路径
     */
    public static String getcachepcmFilePath(){
        // Returns the folder with its trailing slash, without checking that storage is mounted or
        // that the folder exists.
        return   Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_PCM_BASEPATH;
    }


    /**
     * 缓存wac文件路径
     */
    public static String getcachewacFilePath(){
        return   Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_WAV_BASEPATH;
    }



}
