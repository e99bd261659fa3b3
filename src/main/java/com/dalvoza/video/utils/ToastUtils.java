/*
 * Shows short toasts through the Toasty library on the shared MhxqLibCore context, with one method
 * for each toast style.
 */
package com.dalvoza.video.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalvoza.video.MhxqLibCore;

import es.dmoral.toasty.Toasty;

public class ToastUtils {
	
	/**
	 * Errors are shown as plain toasts, not in an error style.
	 */
	public static void error(String text){
		normal(text);
	}
	
	public static void error(int resId){
		normal(resId);
	}
	
	public static void custom(String text,Drawable icon,int color){
	}

	/**
	 * Shows a success-style toast with a fixed built-in message.
	 */
	public static void test(){
		Toasty.success(MhxqLibCore.mContext, "功能还在开发中", Toast.LENGTH_SHORT, true).show();
	}

	/*成功*/
	public static void success(String text){
		Toasty.success(MhxqLibCore.mContext, text, Toast.LENGTH_SHORT, true).show();
	}
	/*成功*/
	public static void success(int resId){
		Toasty.success(MhxqLibCore.mContext, resId, Toast.LENGTH_SHORT, true).show();
	}
	/*信息*/
	public static void info(String text){
		Toasty.info(MhxqLibCore.mContext, text, Toast.LENGTH_SHORT, true).show();
	}
	/*警告*/
	public static void warning(String text){
		Toasty.warning(MhxqLibCore.mContext, text, Toast.LENGTH_SHORT, true).show();
	}
	/*基础*/
	public static void normal(String text){
		// Null or empty text shows nothing; the other string methods pass their text to Toasty
		// without this check.
		if (!TextUtils.isEmpty(text)) {
			Toasty.normal(MhxqLibCore.mContext, text).show();
		}
	}
	/*基础*/
	public static void normal(int resId){
		Toasty.normal(MhxqLibCore.mContext, resId).show();
	}
}
