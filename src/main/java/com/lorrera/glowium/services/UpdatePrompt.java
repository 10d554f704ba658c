/*
 * Offers an update dialog when AppBrain remote settings report a version code higher than the
 * installed one. `showPromptIfNeeded` acts only on launches where the caller-supplied count is a
 * multiple of `step`. On those launches it reads the installed `versionCode` from the package
 * manager and the remote version plus localized texts, then shows the dialog when every check
 * passes. At most one dialog is shown per instance.
 */
package com.lorrera.glowium.services;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.appbrain.AppBrain;

public class UpdatePrompt {
	
	Context context = null;
	int versionCode = 0;
	int lastestVersionCode = 0;
	int launchCounter = 0;
	String language = "en";
	int step = 5;
	
	String promptText = "";
	String promptTitle = "";
	String link = "";
	String yes = "";
	String no = "";
	
	private boolean shownThisLaunch = false;
	
	public UpdatePrompt(Context _context, int _launchCounter , String _language, int _step){
		context = _context;
		launchCounter = _launchCounter;
		language = _language;
		step = _step;
	}
	
	public void showPromptIfNeeded(){
		// The count comes from the caller. With step 5, launches 5, 10 and 15 are checked, and so
		// is a count of 0.
		if(launchCounter%step == 0 ){
			getCurrentVersion();
			getAvailableVersionInfo();
			
			// Requires a strictly newer remote version and all five texts. With installed 12 and
			// remote 12, nothing is shown.
			if(lastestVersionCode>versionCode && !shownThisLaunch && 
					!promptTitle.equals("") && !promptText.equals("") && 
					!link.equals("") && !yes.equals("") && !no.equals("") )
				showDialog();
		}
	}
	
	private void showDialog(){
	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	builder.setTitle(promptTitle)
	   .setMessage(promptText)
	   .setCancelable(false)
	   .setPositiveButton(yes, new DialogInterface.OnClickListener() {
	       public void onClick(DialogInterface dialog, int id) {
	    	   Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
	    	   try {
	    		   context.startActivity(i);
	    	   } catch (ActivityNotFoundException e) {
	    	   }
	       }
	   })
	   .setNegativeButton(no, new DialogInterface.OnClickListener() {
	       public void onClick(DialogInterface dialog, int id) {
	       }
	   });
		AlertDialog alert = builder.create();
	
		shownThisLaunch = true;
		alert.show();
	}
	
	/**
	 * If `lastest_version` is not a number, the previous value is kept, initially 0, which is
	 * never above a real installed version.
	 */
	private void getAvailableVersionInfo(){
		promptText = AppBrain.getSettings().get(String.format("update_prompt_text_%s", language), "");
		promptTitle = AppBrain.getSettings().get(String.format("update_prompt_title_%s", language), "");
		link = AppBrain.getSettings().get("update_prompt_link", "");
		yes = AppBrain.getSettings().get(String.format("update_prompt_yes_%s", language), "");
		no = AppBrain.getSettings().get(String.format("update_prompt_no_%s", language), "");
		
		final String str = AppBrain.getSettings().get("lastest_version", "0");
		
		try{
			lastestVersionCode = Integer.parseInt(str);
		}catch(NumberFormatException nfe){
		}
	}
	
	/**
	 * If the package lookup fails, `versionCode` stays 0, so any positive remote version counts as
	 * newer.
	 */
	private void getCurrentVersion(){
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
