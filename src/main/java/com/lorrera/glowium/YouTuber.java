/*
 * Keeps ten fixed link strings and opens the one at a given position with an `ACTION_VIEW` intent
 * from the supplied activity.
 */
package com.lorrera.glowium;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class YouTuber {

	ArrayList<String> list = null;
	
	public YouTuber (){
		list = new ArrayList<String>();
		list.add("http://links.example/videos1to10");
		list.add("http://links.example/videos1to10");
		list.add("http://links.example/videos1to10");
		list.add("http://links.example/videos1to10");
		list.add("http://links.example/videos1to10");
		list.add("http://links.example/videos1to10");
		list.add("http://links.example/videos1to10");
		list.add("http://links.example/videos1to10");
		list.add("http://links.example/videos1to10");
		list.add("http://links.example/videos1to10");
	}
	
	/**
	 * Indices below 0 or at or above the list size (10) are ignored silently, so no activity is
	 * started.
	 */
	void invoke(Activity activity , int index){
		if(index<list.size() && index>-1){
			
	    	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(index)));
	    	activity.startActivity(i);
		}
	}
	
}
