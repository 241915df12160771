/*
 * Lists overlay thumbnails in a RecyclerView, loading each Overlays item's image path through the
 * ImageLoader singleton with the options below. One position is marked as selected: setSelection
 * stores it, and onBindViewHolder shows the background highlight only on the matching row. A tap
 * on a thumbnail passes its bound position to the listener from setOnMyClickListner, which must be
 * set before any item is tapped. Each item becomes a square whose side is the parent height
 * recorded when a holder is created.
 */
package com.prinolin.lomohipstervintageretrocamera.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prinolin.lomohipstervintageretrocamera.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class AdapterOverlays extends RecyclerView.Adapter<AdapterOverlays.MyViewHolder> {
    Activity context;

    private List<Overlays> listOverlay;
    private MyOnClickListener mOnClickListener;
    /**
     * Set in onCreateViewHolder; it stays 0 until the first holder is created.
     */
    int height = 0;
    /**
     * Index of the highlighted item; it defaults to 0, so the first item starts highlighted.
     */
    int position = 0;

    /**
     * resetViewBeforeLoading clears a recycled ImageView so an old thumbnail does not show while
     * the new one loads. IN_SAMPLE_POWER_OF_2 decodes at halving steps, and ARGB_4444 uses 2 bytes
     * per pixel instead of 4.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .build();


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_item;

        public ImageView ivImage,ivBackground;

        public MyViewHolder(View view) {
            super(view);

            rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);

            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            ivBackground= (ImageView) view.findViewById(R.id.ivBackground);


        }
    }


    public AdapterOverlays(Activity context, List<Overlays> listOverlays) {
        this.context = context;
        this.listOverlay = listOverlays;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.custom_data_view_2, parent, false);
        height = parent.getHeight();
        return new MyViewHolder(itemView);
    }

    /**
     * Only stores the index; the highlight moves only once the caller triggers a rebind, for
     * example with notifyDataSetChanged.
     */
    public void setSelection(int position){
        this.position = position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        Overlays overlays = listOverlay.get(position);
        ImageLoader.getInstance().displayImage(overlays.getImagePath(), holder.ivImage, options);


        // A fresh listener is attached on every bind and keeps the position from that bind, not
        // the holder's current adapter position.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onClick(position);
            }
        });

        // this.position is the stored selection and position is the row being bound; only the row
        // where they are equal shows ivBackground.
        if(this.position == position){
            holder.ivBackground.setVisibility(View.VISIBLE);
        }else {
            holder.ivBackground.setVisibility(View.GONE);
        }

        // Uses the recorded parent height for both sides; a 90 px tall parent gives 90 x 90 px
        // items.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height,
                height);


        holder.rl_item.setLayoutParams(params);

    }



    @Override
    public int getItemCount() {
        return listOverlay.size();
    }

    public interface MyOnClickListener {
        void onClick(int pos);
    }

    public void setOnMyClickListner(MyOnClickListener onMyClickListner) {
        mOnClickListener = onMyClickListner;
    }
}
