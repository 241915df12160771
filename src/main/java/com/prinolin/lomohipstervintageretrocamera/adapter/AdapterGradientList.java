/*
 * Supplies square thumbnails for a BaseAdapter-backed list, each showing the image at a Sticker's
 * path through Universal Image Loader. The constructor calls init on the process-wide ImageLoader
 * and then empties its disk and memory caches. getView reuses a recycled view when one is given
 * and starts the image load. It then sizes both the image and its selector overlay to the parent's
 * height.
 */
package com.prinolin.lomohipstervintageretrocamera.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prinolin.lomohipstervintageretrocamera.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

public class AdapterGradientList extends BaseAdapter {
    Context context;
    List<Sticker> gradientList;
    LayoutInflater layoutInflater;
    ImageLoader imageLoader;


    public AdapterGradientList(Context context, List<Sticker> gradientList) {
        this.context = context;
        this.gradientList = gradientList;

        layoutInflater = LayoutInflater.from(context);

        // The loader runs at a thread priority two below normal and keeps one size per image in
        // memory. It names disk files by MD5 hash, caps the disk cache at 50 * 1024 * 1024 =
        // 52,428,800 bytes, and runs tasks first in, first out.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.FIFO).writeDebugLogs().build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();
    }

    @Override
    public int getCount() {
        return gradientList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Only a null convertView is inflated; recycled views keep their old layout params until
        // the sizing step below resets them.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.custom_color_view, null);
        }

        ImageView img = (ImageView) view.findViewById(R.id.itmcolor);
        ImageView imgselector = (ImageView) view.findViewById(R.id.itmcolorselector);

        String imUrl = gradientList.get(position).getImagePath();

        // displayImage loads in the background, so the bitmap appears after getView returns.
        imageLoader.displayImage(imUrl, img);

        try {

            // Both views become squares of the parent's height; a 120 px tall parent gives 120 x
            // 120 px. Any exception here is logged under "COLOR ERROR" and the view is returned
            // without resizing.
            int height=parent.getHeight();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height,
                    height);

            img.setLayoutParams(params);
            imgselector.setLayoutParams(params);


        } catch (Exception e) {
            Log.e("COLOR ERROR", e.toString());
        }

        return view;
    }
}
