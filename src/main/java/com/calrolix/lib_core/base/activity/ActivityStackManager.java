/*
 * Tracks open FragmentActivity instances in one shared stack, most recently added on top, and
 * finishes them singly, by class, down to a target, or all but a chosen set. Callers push with
 * addActivity and take out with removeActivity. Most finish methods also remove what they finish,
 * but finishToActivity only calls finish.
 */
package com.calrolix.lib_core.base.activity;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivityStackManager {

    /**
     * Static but created in the private constructor, so getInstance must run before any other
     * member uses it.
     */
    private static Stack<FragmentActivity> mActivityStack;
    private static ActivityStackManager mInstance;

    /**
     * Lazily created on first call, with no synchronization.
     */
    public static ActivityStackManager getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityStackManager();
        }
        return mInstance;
    }

    private ActivityStackManager() {
        mActivityStack = new Stack<>();
    }

    public void addActivity(FragmentActivity activity) {
        mActivityStack.push(activity);
    }

    public void removeActivity(FragmentActivity activity) {
        this.mActivityStack.remove(activity);
    }

    /**
     * 获取当前Activity
     */
    public FragmentActivity getCurrentActivity() {
        if (!mActivityStack.isEmpty()) {
            return mActivityStack.peek();
        }
        return null;
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        while (!mActivityStack.empty()) {
            FragmentActivity activity = mActivityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Class<?> cls) {
        // A Stack iterates from bottom to top, so the oldest instance of the class is finished.
        // The break stops iteration right after finishActivity removes the element from the stack.
        for (FragmentActivity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }

    /**
     * 校验指定的Activity是否已测存在
     */
    public boolean checkActivity(Class<?> cls) {
        for (FragmentActivity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the exact runtime class, not subclasses, and returns the oldest match or null.
     */
    public FragmentActivity findActivity(Class<?> cls) {
        for (FragmentActivity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(FragmentActivity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Walks from top to bottom. isAssignableFrom is true when the entry's class is cls or a
     * superclass of cls. For stack [A, B, C] and A.class with isIncludeSelf false, C is skipped, B
     * is collected, and A matches, so only B is finished and true is returned. With isIncludeSelf
     * true, C is finished too. With no match, nothing is finished and false is returned.
     */
    public boolean finishToActivity(Class<? extends FragmentActivity> cls, boolean isIncludeSelf) {
        List<FragmentActivity> activities = new ArrayList<>();
        int size = mActivityStack.size() - 1;
        for (int i = size; i >= 0; i--) {
            FragmentActivity activity = mActivityStack.get(i);
            if (activity.getClass().isAssignableFrom(cls)) {
                for (FragmentActivity act : activities) {
                    // These are finished but left in the stack.
                    act.finish();
                }
                return true;
            } else if (i == size && isIncludeSelf) {
                activities.add(activity);
            } else if (i != size) {
                activities.add(activity);
            }
        }
        return false;
    }

    /**
     * 结束除这些以外的其他的activity
     */
    @SafeVarargs
    final public void finishOtherActivity(Class<? extends FragmentActivity>... clss) {
        try {
            // Entries are collected first and removed afterwards, so the stack is not changed
            // while it is being indexed.
            List<FragmentActivity> finishActivityList = new ArrayList<>();
            int size = mActivityStack.size() - 1;
            for (int i = size; i >= 0; i--) {
                FragmentActivity activity = mActivityStack.get(i);
                boolean keep = false;
                // Exact class comparison: a subclass of a listed class is still finished. With no
                // classes given, every activity is finished.
                for (Class<?> cls : clss) {
                    if (activity.getClass().equals(cls)) {
                        keep = true;
                        break;
                    }
                }
                if (!keep) {
                    finishActivityList.add(activity);
                }
            }
            for (FragmentActivity activity : finishActivityList) {
                finishActivity(activity);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isEmptyStack() {
        return mActivityStack.size() == 0;
    }

    public int stackSize() {
        return mActivityStack.size();
    }
}
