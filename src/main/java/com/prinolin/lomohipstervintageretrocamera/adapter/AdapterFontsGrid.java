/*
 * Shows a grid of font previews in a RecyclerView. Each cell draws the same sample text in a
 * typeface loaded from the app's assets, under the "Font/" folder, using the file name at that
 * position. Cells are square and sized from the parent's height. A click sends the chosen font's
 * asset path to the listener set through setOnFontSelectedListener.
 */
package com.prinolin.lomohipstervintageretrocamera.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinolin.lomohipstervintageretrocamera.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterFontsGrid extends RecyclerView.Adapter<AdapterFontsGrid.MyHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * same list and shows changes only after a notify call.
     */
    List<String> listFonts = new ArrayList<>();
    Context context;
    OnFontSelected onFontSelected;

    public AdapterFontsGrid(Context context, List<String> listFonts) {
        this.context = context;
        this.listFonts = listFonts;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_font_grid_layout, parent, false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
        // Width and height both take a quarter of the parent's height, so cells are square; a 400
        // px tall parent gives 100 x 100 px cells.
        params.height = parent.getHeight()/4;
        params.width = parent.getHeight()/4;

        view.setLayoutParams(params);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // A new Typeface is read from assets on each bind. The "Font/" prefix must match the one
        // onClick adds, so that the listener receives the path that was previewed.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Font/"+listFonts.get(position));
        holder.txtFonts.setTypeface(typeface);
    }

    @Override
    public int getItemCount() {
        return listFonts.size();
    }

    public void setOnFontSelectedListener(OnFontSelected onFontSelectedListener){
        this.onFontSelected = onFontSelectedListener;
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtFonts;
        public MyHolder(View itemView) {
            super(itemView);
            txtFonts = (TextView) itemView.findViewById(R.id.txtFonts);
            // The sample text is set once per holder and is the same in every cell, so only the
            // typeface tells cells apart.
            txtFonts.setText("กขคAbc");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(onFontSelected!= null){
                onFontSelected.onSelected("Font/"+listFonts.get(getAdapterPosition()));
            }
        }
    }

    public interface OnFontSelected{
        void onSelected(String fontPath);
    }
}
