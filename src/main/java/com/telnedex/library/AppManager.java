/*
 * Keeps one process-wide stack of live activities. Any of them can be finished by instance, by
 * exact class, from the top, or all at once. BaseActivity pushes itself in onCreate and removes
 * itself in onDestroy. Each finishing path takes the activity off the stack before calling finish,
 * so the stack is correct before onDestroy runs.
 */
package com.telnedex.library;

import java.util.ArrayList;
import java.util.Stack;

import android.app.Activity;
import android.content.Context;

/**
 * 界面栈管理：BaseActivity 创建时入栈、销毁时出栈
 */
public class AppManager {

	/**
	 * Created lazily on the first getAppManager call and then shared by every caller.
	 */
	private static AppManager instance;

	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 界面入栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 界面出栈（不结束界面）
	 */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 结束栈顶（最后入栈）的界面
	 */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	/**
	 * 结束指定界面
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			// An activity that is already finishing is only removed, so finish is not called
			// twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 结束该类的所有界面
	 */
	public void finishActivity(Class<?> cls) {
		// Iterates over a copy because finishActivity removes entries from the stack; walking the
		// live stack would throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// Matches the exact class only, so subclasses of cls are left open.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 栈中是否有该类的界面
	 */
	public boolean isExitActivity(Class<?> cls) {
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(cls)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 退出应用：结束栈中所有界面
	 */
	public void ExitApp(Context context) {
		// Ends because each pass removes the top element, finishing activities from the newest to
		// the oldest.
		while (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}
}
