/*
 * Lazily created singleton that keeps a Stack of activities in the order addActivity receives
 * them, newest on top. The stack itself is created on the first addActivity, so before that every
 * other method returns early or returns null. Activities can be removed one at a time, finished by
 * class, or all finished at once with an optional result.
 */
package zenmeto.cn.xiaohui.system;

import android.app.Activity;
import android.content.Intent;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity堆栈管理类
 */
public class AppManager {
	private String tag=AppManager.class.getSimpleName();
	private static AppManager instance;
	private Stack<Activity> activityStack;

	private AppManager() {

	}

	private void logActivityStack(String title){
		int i = 0;
		StringBuilder activityNames = new StringBuilder();
		// Builds the class names in insertion order (oldest first), joined with "-".
		for (Activity a: activityStack) {
			if (i != 0)
				activityNames.append("-");
			activityNames.append(a.getClass().getName());
			i++;
		}
		Log.v(tag, title + " " + activityNames.toString());
	}

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 刚刚生成的Activity位于堆栈的末端
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			// Created on the first add; duplicates are not checked, so the same activity added
			// twice appears twice.
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
		logActivityStack("addActivity");
	}

	/**
	 * 从堆栈中移除当前Activity
	 * */
	public void finishActivity(Activity activity) {
		if (activityStack == null)

			return;
		if (activity != null) {
			// Removes only the first matching entry and does not call finish on the activity.
			activityStack.remove(activity);
			logActivityStack("finishActivity");
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity(int resulCode, Intent data,Class c) {
		if(activityStack==null)
		{
			return;
		}
		// over a copy: requests failing together log out at once, JsonRestRequest's on its own thread
		for (Activity activity : activityStack.toArray(new Activity[0])) {
			// The class must match exactly, so subclasses of c do not receive the result. Every
			// activity is finished regardless of class.
			if(activity.getClass().equals(c)){
				activity.setResult(resulCode, data);
			}
			activity.finish();

		}
		activityStack.clear();
	}

	/***
	 * 根据Class获取对应的Activity
	 */
	public Activity getActivity(Class c){
		if(activityStack==null)
		{
			return null;
		}
		// Iterates from the bottom of the stack, so with several instances of c the oldest one is
		// returned.
		for (Activity activity : activityStack) {
			if(activity.getClass().equals(c)){
			return activity;
			}

		}
		return null;
	}

	/**
	 * 不建议使用
	 */
	@Deprecated
	public Activity getTopActivity() {
		return activityStack != null && !activityStack.isEmpty() ? activityStack.lastElement() : null;
	}

	/**
	 * 根据Class结束指定的Activity
	 */
	public void finishActivity(Class c) {
		if(activityStack==null)
		{
			return;
		}
		// Removing through the iterator avoids ConcurrentModificationException. Every instance of
		// class c is dropped from the stack before it is finished.
		Iterator<Activity> iterator = activityStack.iterator();
		while (iterator.hasNext()) {
			Activity a = iterator.next();
			if (a.getClass().equals(c)) {
				iterator.remove();
				a.finish();
			}
		}
	}


}
