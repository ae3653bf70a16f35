/*
 * Keeps a single process-wide stack of live activities. BaseActivity pushes each activity in
 * onCreate and removes it in onDestroy, so getActivity gives the most recently created one still
 * alive. Other code uses that activity as a Context and calls finishActivity to close the top
 * screen.
 */
package com.milatra.app;

import android.app.Activity;
import android.os.Process;

import java.util.Stack;

/**
 * Activity栈管理：BaseActivity创建时入栈，销毁时出栈，栈顶为当前Activity
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * The last element is treated as the top, and it is null-checked through isEmpty before use.
     */
    private Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从堆栈移除Activity
     */
    public void removeActivity(Activity activity) {
        // Removes the activity wherever it sits, so an activity destroyed out of order is still
        // dropped. A missing entry is ignored.
        activityStack.remove(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity getActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            // pop removes the entry before finish, so the later removeActivity from onDestroy
            // finds nothing to remove.
            activityStack.pop().finish();
        }
    }

    /**
     * 结束所有Activity并退出应用
     */
    public void finishAllActivityAndClose() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        // The stack is emptied in one step after every activity has been told to finish, and then
        // the process is killed.
        activityStack.clear();
        Process.killProcess(Process.myPid());
    }
}
