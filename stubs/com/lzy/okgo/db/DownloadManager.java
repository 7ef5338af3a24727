// Stand-in for OkGo 3.x (com.lzy.net:okgo), which no registry here serves. It holds only the
// members the app and the OkServer stand-in call.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The saved download records, by tag. The real library keeps them in SQLite; this one keeps them
 * in memory for the life of the process.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, Progress> records = new LinkedHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(records.values());
    }

    public synchronized Progress get(String tag) {
        return records.get(tag);
    }

    /** Removes the record only; a running task and its file are left alone. */
    public synchronized void delete(String tag) {
        records.remove(tag);
    }

    /** Saves or overwrites the record for progress.tag. */
    public synchronized void replace(Progress progress) {
        records.put(progress.tag, progress);
    }
}
