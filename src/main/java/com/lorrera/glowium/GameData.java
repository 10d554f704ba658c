package com.lorrera.glowium;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Settings persisted in the default shared preferences under keys with the "g0_" prefix.
 */
public class GameData{
	
	// Total levels, opened, currently played and other user settings
	public int totalLevels = 350;
	public int openedLevels = 1;
	public int currentLevel = 1;
	public int launchCounter = 0; //how many times did we open the app
	
	public boolean soundOn = true;
	public boolean vibrationOn = true;
	public boolean wasRated = false;
	
	//for finding screen resolution differences and adjusting node position
	public float scaleX = 0; 
	public float scaleY = 0;
	
	public int themeIndex = 0;
	
	private SharedPreferences settings = null;
	
	public GameData(Context context){
		settings = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * Levels are laid out for 320 by 480; at 640 by 960 both scales are 2.
	 */
	public void adjustScales(int width, int height){
		scaleX = width/320f;
		scaleY = height/480f;
	}
	
	public void loadSettings(){
		String prefix = "g0_";
		//accumulate the amount of starts
		launchCounter = settings.getInt(prefix + "launchCounter", 0);
		// The count is raised on every load and only stored by saveSettings.
		launchCounter++;
		
		soundOn = settings.getBoolean(prefix + "soundOn", true);
		vibrationOn = settings.getBoolean(prefix + "vibrationOn", true);
		wasRated = settings.getBoolean(prefix + "wasRated", false);
		
		openedLevels = settings.getInt(prefix + "openedLevels", 1);
		currentLevel = settings.getInt(prefix + "currentLevel", 1);
		
		// A missing theme defaults to 2, not to the field's own 0.
		themeIndex = settings.getInt(prefix + "themeIndex", 2);
	}
	
	public void saveSettings(){
		SharedPreferences.Editor editor = settings.edit();
		
		String prefix = "g0_";
		
		editor.putInt(prefix + "launchCounter", launchCounter);
		
		editor.putBoolean(prefix+"soundOn", soundOn);
		editor.putBoolean(prefix+"vibrationOn", vibrationOn);
		// Prompt stores a rating straight into the settings; it is kept, not overwritten.
		editor.putBoolean(prefix+"wasRated", wasRated || settings.getBoolean(prefix + "wasRated", false));
		
		editor.putInt(prefix+"openedLevels", openedLevels);
		editor.putInt(prefix+"currentLevel", currentLevel);
		editor.putInt(prefix+"themeIndex", themeIndex);
		
		// commit writes synchronously, so the save finishes before this returns.
		editor.commit();
	}
}
