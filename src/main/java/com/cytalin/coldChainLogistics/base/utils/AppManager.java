/*
 * Keeps a process-wide stack of activities that register themselves, with the last one added taken
 * as the current one. The finish methods remove activities from the stack and call finish on those
 * not already finishing. clearActivitiesList forgets all of them without finishing any.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用程序Activity管理：screens that add themselves are kept on a stack, the last added being the
 * current one.
 */
public class AppManager {

	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * Both the instance and the stack are created on the first call here, so the other methods
	 * need this to have been called first.
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 当前Activity（最后加入的） */
	public Activity currentActivity() {
		// An empty stack gives null, where lastElement would throw.
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/** 当前Activity在栈中的位置，栈空时为-1 */
	public int currentActivityIndex() {
		// Size minus one, so two activities give 1.
		return activityStack.size() - 1;
	}

	/** 结束当前Activity（最后加入的） */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void finishActivity(Class<?> cls) {
		// Iterates over a copy, because finishActivity(Activity) removes items from activityStack,
		// and removing while iterating that same stack would throw.
		for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/** 只清空栈，不结束Activity */
	public void clearActivitiesList() {
		activityStack.clear();
	}
}
