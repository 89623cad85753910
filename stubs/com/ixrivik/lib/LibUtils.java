/*
 * A small working replacement, written for this project, of the maker's shared library
 * com.ixrivik.lib, which no registry serves. It holds only the members Main calls. The ad members
 * are a plain stand-in for the ad service: no ads and no network, they do nothing.
 */
package com.ixrivik.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class LibUtils {
	/** The publisher whose apps displayApplicationsList() shows in the store. */
	private static final String PUBLISHER="ixrivik";

	private static Activity currentActivity;

	public static void setCurrentActivity(Activity activity){
		currentActivity=activity;
	}

	private static SharedPreferences preferences(){
		return currentActivity.getSharedPreferences(currentActivity.getPackageName(),Context.MODE_PRIVATE);
	}

	public static int getIntPreference(String key,int defaultValue){
		return preferences().getInt(key,defaultValue);
	}

	public static void setIntPreference(String key,int value){
		preferences().edit().putInt(key,value).commit();
	}

	private static String getApplicationLabel(){
		return currentActivity.getApplicationInfo().loadLabel(currentActivity.getPackageManager()).toString();
	}

	/** Offers the app's name and its store page to any app that sends text. */
	public static void share(){
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT,getApplicationLabel()+"\nhttps://play.google.com/store/apps/details?id="+currentActivity.getPackageName());
		currentActivity.startActivity(Intent.createChooser(intent,"مشاركة"));
	}

	/** Opens the store's list of the publisher's apps. */
	public static void displayApplicationsList(){
		currentActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:"+PUBLISHER)));
	}

	/** Tells of the installed version once, at the first start after it changed. */
	public static void newVersionAlert(){
		PackageInfo info;
		try{
			info=currentActivity.getPackageManager().getPackageInfo(currentActivity.getPackageName(),0);
		} catch(PackageManager.NameNotFoundException e){
			return;
		}
		if(getIntPreference("versionCode",-1)==info.versionCode)return;
		setIntPreference("versionCode",info.versionCode);
		new AlertDialog.Builder(currentActivity)
			.setTitle(getApplicationLabel())
			.setMessage("مرحباً بك في الإصدار "+info.versionName)
			.setPositiveButton("حسناً",null)
			.show();
	}

	public static void loadAds(){
	}

	public static void resetAds(){
	}

	public static void startAdAlert(){
	}

	public static void stopAdAlert(){
	}
}
