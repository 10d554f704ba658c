/*
 * Shows a dialog listing five themes, each row with a title, a description and an icon, and
 * reports the tapped row back to the owning activity. The constructor builds the dialog, fills
 * `items` through `createItems`, then wraps that list in an `EfficientAdapter` for the dialog's
 * list view, so `createItems` must run before the adapter is made. Each row's icon is the yellow
 * drawable when `activity.themeManager.index` equals that row's position and the green one
 * otherwise. Tapping any part of a row sends the position stored in the tapped view's tag to
 * `themeChoosed` and hides the dialog.
 */
package com.lorrera.glowium;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The same instance serves as the click listener for every view in every row.
 */
public class ThemeChooser implements View.OnClickListener {
	
	GlowiumActivity activity = null;
	Dialog dialog = null;
	ListView list = null;
	EfficientAdapter adapter = null;
	View.OnClickListener onClickListener = null;
	
	public ThemeChooser(Activity _activity){
		
		// The cast means the caller must pass a `GlowiumActivity`; any other activity throws
		// `ClassCastException` here.
		activity=(GlowiumActivity) _activity;
		onClickListener = this;
		
		dialog = new Dialog(activity);
		dialog.setContentView(R.layout.g0_themedialog);
		dialog.setTitle(activity.getString(R.string.g0_themes));
		
		createItems();
		
		list = dialog.findViewById(R.id.list);

	    adapter = new EfficientAdapter( activity.getApplicationContext(), items);
	    list.setAdapter(adapter);
		
	}
	
	/**
	 * Field initializers run before the constructor body, so this `null` is set first and
	 * `createItems` replaces it afterwards.
	 */
	ArrayList<ItemData> items = null;
	
	/**
	 * Builds a new list in which position matches the theme index, 0 to 4. Icons follow the index
	 * at the moment this runs. With index 2, only the third row gets `g0_yellow` and the others
	 * get their green drawables.
	 */
	public void createItems(){
		items = new ArrayList();
		
		items.add(new ItemData(activity.getString(R.string.g0_theme0),activity.getString(R.string.g0_theme_desc0),(activity.themeManager.index==0)?R.drawable.org_g0_yellow:R.drawable.org_g0_green ));
		items.add(new ItemData(activity.getString(R.string.g0_theme1),activity.getString(R.string.g0_theme_desc1),(activity.themeManager.index==1)?R.drawable.sv_g0_yellow:R.drawable.sv_g0_green ));
		items.add(new ItemData(activity.getString(R.string.g0_theme2),activity.getString(R.string.g0_theme_desc2),(activity.themeManager.index==2)?R.drawable.g0_yellow:R.drawable.g0_green ));
		items.add(new ItemData(activity.getString(R.string.g0_theme3),activity.getString(R.string.g0_theme_desc3),(activity.themeManager.index==3)?R.drawable.g0_m8_yellow:R.drawable.g0_m8_green ));
		items.add(new ItemData(activity.getString(R.string.g0_theme4),activity.getString(R.string.g0_theme_desc4),(activity.themeManager.index==4)?R.drawable.g0_a1_yellow:R.drawable.g0_a1_green ));
		
	}
	
	public void show(){
		dialog.show();
	}
	
	/**
	 * Holds one row's HTML-capable title and description and a drawable id, where -1 means no
	 * image is set.
	 */
	public class ItemData{
		
		String title = "";
		String description = "";
		int imageId = -1;
		
		public ItemData(String _title, String _description,int _id){
			title = _title;
			description = _description;
			imageId = _id;
		}
		
	}
	
	private class EfficientAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<ItemData> mItems;

        public EfficientAdapter(Context context,ArrayList<ItemData> _items) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
            mItems = _items;
        }

        public int getCount() {
            return mItems.size();
        }

        public ItemData getItem(int position) {
            return mItems.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row and looks up its views only when there is no recycled view; otherwise it
         * reuses the holder cached in the view's tag, so listeners are attached once per inflated
         * row.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.g0_listviewitem, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.lviTitle);
                holder.description = convertView.findViewById(R.id.lviDescription);
                holder.image = convertView.findViewById(R.id.lviImage);
                
                holder.title.setOnClickListener(onClickListener);
                holder.description.setOnClickListener(onClickListener);
                holder.image.setOnClickListener(onClickListener);
                
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            // Tags are rewritten on every call because a recycled row can now stand for a
            // different position, and `onClick` reads this value.
            holder.image.setTag(position);
            holder.title.setTag(position);
            holder.description.setTag(position);

            ItemData item = mItems.get(position);
            
            holder.title.setText(Html.fromHtml(item.title));
            holder.description.setText(Html.fromHtml(item.description));
            if(item.imageId!=-1)
            	holder.image.setImageDrawable(activity.getResources().getDrawable(item.imageId));
            
            // Lets links in the HTML description respond to taps.
            holder.description.setMovementMethod(LinkMovementMethod.getInstance());

            return convertView;
        }

        class ViewHolder {
            TextView title;
            TextView description;
            ImageView image;
        }
        
        
    }
	
	@Override
	public void onClick(View v) {
		
		// The tag is always an `Integer` position, since `getView` tags all three clickable views
		// of a row.
		int index = (Integer) v.getTag();
		
		activity.themeChoosed(index);
		
		dialog.hide();
		
	}
	
}
