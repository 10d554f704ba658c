/*
 * Shows a rating dialog at most once per process: it qualifies when launchCounter is divisible by
 * 3 and the user has not already rated, and the static promptShown flag blocks further showings
 * until the process restarts. The positive button records g0_wasRated in the default shared
 * preferences and opens the store page; the negative button only dismisses.
 */
package com.lorrera.glowium;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public class Prompt{
	
	public static boolean promptShown = false;

	public static void showPromptIfNeeded(final Activity activity, int launchCounter, boolean alreadyPromotedByUser){
		
		if (promptShown){
			return;
		}
		
		// Example: counts 3 and 6 qualify, 7 does not; 0 also qualifies.
		if ((launchCounter % 3 == 0) && !alreadyPromotedByUser){
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// Not cancelable, so the back key cannot dismiss it; one of the two buttons must be
			// pressed.
			builder.setTitle(activity.getString(R.string.g0_prompt_title))
		       .setMessage(activity.getString(R.string.g0_prompt))
		       .setCancelable(false)
		       
		       .setPositiveButton(activity.getString(R.string.g0_rate),
		    		   new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		        	   SharedPreferences.Editor editor = settings.edit();
		        	   // Stored before opening the store page so the prompt stays suppressed even
		        	   // if the launch fails, as it does when no app handles the store link.
		        	   editor.putBoolean("g0_wasRated", true);
		        	   editor.commit();
		        	   Intent intent = new Intent(Intent.ACTION_VIEW, 
		   	            		Uri.parse("market://details?id=com.lorrera.glowium"));
		        	   try {
		        	   	activity.startActivity(intent);
		        	   } catch (ActivityNotFoundException e) {
		        	   }
		           }
		       })
		       .setNegativeButton(activity.getString(R.string.g0_remind),
		    		   new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
			
			AlertDialog alert = builder.create();
			// Set before show, so another call in this process returns early even while this
			// dialog is still open.
			promptShown = true;
			alert.show();
		}
		
	}

}
