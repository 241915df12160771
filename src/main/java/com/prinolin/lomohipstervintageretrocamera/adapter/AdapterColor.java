/*
 * Feeds a list or grid with one square swatch per color int. getView inflates or reuses an item
 * and paints the swatch with its color. It then tags the swatch with that color as text and sizes
 * both the swatch and its selector overlay to the parent's height.
 */
package com.prinolin.lomohipstervintageretrocamera.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prinolin.lomohipstervintageretrocamera.R;

public class AdapterColor extends BaseAdapter {

    Activity context;
    private int[] items;
    private LayoutInflater inflater;

    public AdapterColor(Activity context, int[] items) {
        this.context = context;
        this.items = items;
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

        View vi = convertView;
        // Recycled views are reused as they are, so each property below is set again on every
        // call.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.custom_color_view, null);
        }

        ImageView img = (ImageView) vi.findViewById(R.id.itmcolor);
        ImageView imgselector = (ImageView) vi.findViewById(R.id.itmcolorselector);


        // View.setBackground exists only from API 16, so older devices just set the color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            img.setBackgroundColor(items[position]);
        } else {
            img.setBackground(null);
            img.setBackgroundColor(items[position]);
        }

        // The color is stored as a decimal string, e.g. -1 becomes "-1", which Integer.parseInt
        // can turn back into the color.
        img.setTag("" + items[position]);

        try {

            // A parent 120 px tall gives 120 x 120 items; before layout its height is 0.
            int height=parent.getHeight();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height,
                    height);

            img.setLayoutParams(params);
            imgselector.setLayoutParams(params);


        } catch (Exception e) {
            Log.e("COLOR ERROR", e.toString());
        }

        return vi;
    }

}
