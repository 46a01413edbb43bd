package com.b5m.core.image;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, where views may be touched.
 */
public class TaskRunner
{
    private static TaskRunner instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TaskRunner getInstance()
    {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public void execute(Runnable task)
    {
        handler.post(task);
    }
}
