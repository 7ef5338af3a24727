/*
 * Base activity for runtime permissions. checkPermission stores the listener and message and
 * requests only the permissions not yet granted. If nothing is missing, it calls the listener at
 * once. The system's answer arrives in onRequestPermissionsResult, which calls the same stored
 * listener only when every requested permission was granted. Otherwise it shows the stored message
 * as a toast.
 */
package com.talvetra.basemodel.apublic.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talvetra.basemodel.apublic.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：全部授予后回调 CheckPermListener.superPermission()，
 * 有被拒绝的则提示 rationale 文字。
 */
public class PermissionActivity extends AppCompatActivity {

    public interface CheckPermListener {
        /** 权限全部授予 */
        void superPermission();
    }

    private static final int RC_PERM = 0x123;

    private CheckPermListener mListener;
    private int mRationaleRes;

    /**
     * @param listener  全部授予后回调
     * @param resString 被拒绝时提示的文字（string 资源）
     * @param mPerms    需要的权限
     */
    public void checkPermission(CheckPermListener listener, int resString, String... mPerms) {
        // Stored before the request because the answer arrives in a later callback. A second call
        // before that answer overwrites both values.
        mListener = listener;
        mRationaleRes = resString;
        List<String> needed = new ArrayList<>();
        for (String perm : mPerms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                needed.add(perm);
            }
        }
        if (needed.isEmpty()) {
            if (listener != null) {
                listener.superPermission();
            }
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), RC_PERM);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_PERM) {
            return;
        }
        // Starts false for an empty result array, which the system returns when the request is
        // interrupted, so that case counts as denied.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            if (mListener != null) {
                mListener.superPermission();
            }
        } else if (mRationaleRes != 0) {
            ToastUtil.showToast(getString(mRationaleRes));
        }
    }
}
