/*
 * Shows a one-off promotion dialog whose content comes from AppBrain remote settings. Each
 * construction adds one to a run counter stored in the default shared preferences under keys that
 * include `gameId`. `showDialogIfNeeded` then checks that run count, the remote promoted id and
 * the localized strings before calling `showDialog`. Accepting a promotion stores its id, so the
 * same promotion never returns.
 */
package com.lorrera.glowium.services;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.appbrain.AppBrain;

public class JustInProject {
	
	int runCounter = 0;
	int lastGamePromoted = -1;
	int gameId = 0;
	String language = "en";
	/**
	 * Interval between runs: with 4, the dialog is considered on runs 4, 8, 12 and so on.
	 */
	int step = 4;
	Context context = null;
	
	private SharedPreferences settings = null;
	/**
	 * Limits this instance to one dialog, even if `showDialogIfNeeded` is called again.
	 */
	private boolean shownThisLaunch = false;
	
	
	public JustInProject(Context _context, int _gameId , String _language, int _step){
		gameId = _gameId;
		context = _context;
		language = _language;
		step = _step;
		
		loadSettings();
		
		// Counts the current launch and saves it at once, so the next construction reads the
		// updated value.
		runCounter++;
		
		saveSettings();
	}
	     
	private void loadSettings(){
		
		settings = PreferenceManager.getDefaultSharedPreferences(context);
		
        // Keys contain the game id, so different games sharing the preferences keep separate
        // counters.
        runCounter = settings.getInt(String.format("g%d_runCounter",gameId), 0);
        lastGamePromoted = settings.getInt(String.format("g%d_lastGamePromoted",gameId), -1);
	}
	
	private void saveSettings(){
		 SharedPreferences.Editor editor = settings.edit();
		 
		 editor.putInt(String.format("g%d_runCounter",gameId), runCounter);  
		 editor.putInt(String.format("g%d_lastGamePromoted",gameId), lastGamePromoted);  
		              
		 // `commit` writes synchronously and returns only after the value is stored.
		 editor.commit();
	}
	
	public void showDialogIfNeeded(){
		// Runs that are not a positive multiple of `step` return here; run 0 returns even though 0
		// % step is 0.
		if(shownThisLaunch || runCounter<=0 || (runCounter % step)!=0 )
			return;
		
		String lastGamePromotedStr = AppBrain.getSettings().get("promoted_game_id", "-1");
		int value=Integer.parseInt(lastGamePromotedStr);
		
		
		// Only a remote id strictly higher than the last accepted one is shown. With a stored 3, a
		// remote 3 is skipped and a remote 4 goes on.
		if(value<=lastGamePromoted)
			return;
		
		
		String title = AppBrain.getSettings().get(String.format("promoted_title_%s", language), "");
		String message = AppBrain.getSettings().get(String.format("promoted_message_%s", language), "");
		String link = AppBrain.getSettings().get("promoted_link", "");
		String yes = AppBrain.getSettings().get(String.format("promoted_yes_%s", language), "");
		String no = AppBrain.getSettings().get(String.format("promoted_no_%s", language), "");
		
		// All five localized texts must be present; a missing one in the chosen language shows
		// nothing.
		if( "".equals(title) || "".equals(message) || "".equals(link) || "".equals(yes) || "".equals(no))
			return;
		
		showDialog(title,message,link,yes,no,value);
		
	}
	
	/**
	 * This `gameId` parameter hides the field of the same name, so `lastGamePromoted` receives the
	 * promoted id, not this game's id. Declining stores nothing, so the same promotion can appear
	 * again at a later multiple of `step`.
	 */
	private void showDialog(String title,String message,final String link,String yes , String no , final int gameId){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title)
		   .setMessage(message)
		   .setCancelable(false)
		   .setPositiveButton(yes, new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int id) {
		    	   lastGamePromoted = gameId;
		    	   saveSettings();
		    	   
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
		
			// Set before `show`, so the guard holds even while the dialog is still open.
			shownThisLaunch = true;
			alert.show();
		}
	
}
