/*
 * Binds a list of Resources to grid cells, each showing a story image and a title, and reuses
 * recycled views through a holder stored as the view's tag. The title background marks the current
 * item: when Grideview.isFrom is false, the cell at Constant.iIndex gets the selected background
 * and every other cell the plain one. When isFrom is true every cell is plain, and when it is null
 * the background is left as it was.
 */
package com.brabelor.fiftybengalirhymes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabelor.data.Resources;

import java.util.ArrayList;

/**
 * Grid adapter showing story images and titles.
 *
 *
 */
public class EnglishAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	ArrayList<Resources> arrStories;
	ImageAdapter.ViewHolder holder;
	private Context mContext;
	private int iSongId;
	private int positions;




	/**
	 * Reassigned on every getView call, so it ends up holding the layout of the last row bound.
	 */
	LinearLayout rowLayout;

	
    @Override
    public int getCount() {
        return arrStories.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the Resources object, so callers must index arrStories
        // to get the item.
        return arg0;
    }
    
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView imageButton;
    }

    public EnglishAdapter(Context c, ArrayList<Resources> arrStories) {
        mInflater = LayoutInflater.from(c);
        mContext = c;
        this.arrStories = arrStories;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       
        if (convertView == null) {
            // A cell is inflated and given a holder only when no recycled view arrives; later
            // calls recover the holder from the tag.
            convertView = mInflater.inflate(R.layout.gride, parent, false);
            // Creates a ViewHolder and store references to the two children views
            holder = new ImageAdapter.ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.imageButton = (TextView) convertView.findViewById(R.id.buton);
            holder.imageView.setPadding(4, 4, 4, 4);
            holder.imageButton.setPadding(2, 2, 2, 2);
            convertView.setTag(holder);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
          
            holder = (ImageAdapter.ViewHolder) convertView.getTag();
        }
       
        // Image and title are set on every call because a recycled cell still shows its previous
        // story.
        holder.imageView.setImageResource(arrStories.get(position).getStoryImageid());
        holder.imageButton.setText(arrStories.get(position).getStoryTitle());

        rowLayout = (LinearLayout)convertView.findViewById(R.id.RelativeLayout);
        if(Grideview.isFrom!=null){
            if(!Grideview.isFrom){
        // For example, with isFrom false and iIndex 3 only position 3 gets rhyme_name_sel, and
        // with iIndex -1 no cell matches.
        if(Constant.iIndex==position){
            holder.imageButton.setBackgroundResource(R.drawable.rhyme_name_sel);
        }else{
            holder.imageButton.setBackgroundResource(R.drawable.rhyme_name_bg);
        }}else{
            holder.imageButton.setBackgroundResource(R.drawable.rhyme_name_bg);
        }
        }

        return convertView;
    }

   
}
