/*
 * Fills a RecyclerView grid with sticker images loaded through Universal Image Loader. The
 * constructor builds display options (memory and disk caching, power-of-two downsampling,
 * ARGB_4444) and passes them as the defaults of the configuration it gives to ImageLoader.init.
 * onBindViewHolder calls displayImage without options, so images use the defaults the loader
 * holds. Content arrives only through addStickers, which replaces the whole list and redraws the
 * grid. Taps report the item's adapter position to the listener registered with setListener.
 */
package com.prinolin.lomohipstervintageretrocamera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinolin.lomohipstervintageretrocamera.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AdapterStickerGridMenu extends RecyclerView.Adapter<AdapterStickerGridMenu.MyHolder> {

    SetClickListner setClickListner;
    /**
     * Starts empty, so getItemCount returns 0 until addStickers is called.
     */
    List<Sticker> listStickers = new ArrayList<>();
    Context context;
    DisplayImageOptions options;
    ImageLoaderConfiguration imageLoaderConfiguration;
    ImageLoader imageLoader;

    public AdapterStickerGridMenu(Context context) {
        this.context = context;
        options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444).build();

        imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options).build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(imageLoaderConfiguration);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker_grid_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Sticker sticker = listStickers.get(position);

        imageLoader.displayImage(sticker.getImagePath(), holder.imgSticker);
    }

    @Override
    public int getItemCount() {
        return listStickers.size();
    }

    /**
     * Copies the new items into the adapter's own list, so later changes to the caller's list do
     * not reach the grid. notifyDataSetChanged then rebinds every visible cell.
     */
    public void addStickers(List<Sticker> newList) {
        listStickers.clear();
        listStickers.addAll(newList);
        notifyDataSetChanged();
    }

    public void setListener(SetClickListner clickListner) {
        this.setClickListner = clickListner;
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgSticker;

        public MyHolder(View itemView) {
            super(itemView);
            imgSticker = (ImageView) itemView.findViewById(R.id.imgSticker);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (setClickListner != null) {
                // getAdapterPosition gives the holder's current position, which reflects any
                // changes since it was bound.
                setClickListner.onStickerSelected(getAdapterPosition());
            }
        }
    }

    /**
     * Receives only the index; the caller looks the sticker up in its own copy of the list.
     */
    public interface SetClickListner {
        void onStickerSelected(int position);
    }
}
