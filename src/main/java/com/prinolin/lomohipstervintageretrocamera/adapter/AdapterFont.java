/*
 * Shows each font file name from the array as a cell of fixed sample text drawn in that font,
 * loaded from the assets Font folder. Each cell is one fifth of the parent's width and its full
 * height, and the file name is stored as the view's tag.
 */
package com.prinolin.lomohipstervintageretrocamera.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinolin.lomohipstervintageretrocamera.R;

public class AdapterFont extends BaseAdapter {
	
	Activity context;
    private String[] items;
	private LayoutInflater inflater;
	public AdapterFont(Activity context,String[] items){
		this.context=context;
		this.items=items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	
 
	@Override
	public int getCount() {
		return items.length;
	}
 
    @Override
    public Object getItem(int position) {
        return null;
    }
 
    @Override
    public long getItemId(int position) {
        return 0;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    			
    	// A reused view keeps its previous font and tag until the try block overwrites them.
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.font_item, null);
		}
    	
        final TextView txt=(TextView)convertView.findViewById(R.id.itemfont);
        try{
        	// The path is relative to assets, e.g. an item "x.ttf" opens Font/x.ttf.
        	Typeface tf = Typeface.createFromAsset(context.getAssets(),"Font/"+ items[position]); 
        	
            txt.setTypeface(tf);
            txt.setTag(items[position]);
            txt.setText("ตัวอย่าง");
            int height=parent.getHeight();
            // Five cells span the parent's width: a parent 500 px wide gives cells 100 px wide.
            int width=parent.getWidth()/5;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            txt.setLayoutParams(params);
           }
        catch(Exception e){
               	// a font that fails to load leaves the item as it is
          }
          
        return convertView;
    }
 
}
