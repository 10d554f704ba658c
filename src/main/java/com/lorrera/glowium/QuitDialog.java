/*
 * A quit menu on ThemeChooser's dialog: createItems lists five rows (yes, no, other games and two
 * game entries) and onClick dispatches on the clicked row's Integer tag.
 */
package com.lorrera.glowium;

import android.app.Activity;
import android.view.View;

import com.appbrain.AppBrain;

import java.util.ArrayList;

public class QuitDialog extends ThemeChooser{

	public QuitDialog(Activity activity) {
		super(activity);
		dialog.setTitle(activity.getString(R.string.g0_quit));
	}
	
	@Override
	public void createItems(){
		items = new ArrayList<ItemData>();
    	items.add(new ItemData(activity.getString(R.string.g0_yes), "", R.drawable.g0_green));
    	items.add(new ItemData(activity.getString(R.string.g0_no), "", R.drawable.sv_g0_red));
    	items.add(new ItemData(activity.getString(R.string.g0_othergames),
    			activity.getString(R.string.g0_othergames_prompt), R.drawable.g0_fromdev));
    	items.add(new ItemData("GlowPuzzle","", R.drawable.icon_glowpuzzle));
    	items.add(new ItemData("Office Story","", R.drawable.icon_officestory));
	}
	
	@Override
	public void onClick(View v) {
		// Positions 0 to 4 follow the order items are added in createItems, so reordering rows
		// means changing these branches too.
		int position = (Integer) v.getTag(); 
		if (position == 0){
			// Yes tries an interstitial ad, then closes the activity; every other row cancels the
			// dialog instead.
			AppBrain.getAds().maybeShowInterstitial(activity);
			activity.finish();
		}
		else if (position == 1){
			dialog.cancel();
		}
		else if (position == 2){
			activity.moreGamesPressed();
			dialog.cancel();
		}
        else if (position == 3){
        	activity.glowPuzzlePressed();
        	dialog.cancel();
        }
        else if (position == 4){
        	activity.officeStoryPressed();
        	dialog.cancel();
        }
	}
	
}
