/*
 * Supplies a grid with one cell per rhyme, binding a thumbnail and a title from static arrays that
 * share one index order. getView inflates or recycles a cell, caches its child views in a
 * ViewHolder stored as the view's tag, then fills it for the given position. The title background
 * is chosen from the static Grideview.isFrom flag and Constant.iIndex, while refreshView colors a
 * cell by Grideview.iFocusId. The holder, rowLayout and iSongId fields are overwritten on every
 * bind.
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

public class ImageAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context mContext;
	LinearLayout rowLayout;
	/**
	 * Drawable ids, one per rhyme. This array's length sets getCount, so every other per-position
	 * array must keep the same 50 entries in the same order.
	 */
	public static Integer[] mThumbIds = { R.drawable.ioyamaashona,R.drawable.aayaaychandamama,R.drawable.aatulbaatulshyamlashatul,R.drawable.haatimatimtim,R.drawable.chaandutheycheyphoolphootey,R.drawable.projapotiprojapot,R.drawable.phoolpori,
			R.drawable.aaikombaikom,R.drawable.adagachetotapakhi,R.drawable.indibindishindi,R.drawable.notonnotonpayraguli,R.drawable.singhomamashingomamacopy,
			R.drawable.ghumparanimashipishi,R.drawable.aampatajorajora,R.drawable.ikirmikirchamchikir,
			R.drawable.khokajabemachhdhorte,R.drawable.aaireaaitiye,R.drawable.khokajabeshikaarkorte,
			R.drawable.khokonkhokonkawarema,R.drawable.phoringbaburbiye,
			R.drawable.tatirbaribangerbasha ,R.drawable.okhanekere,R.drawable.aakashghire,R.drawable.aadurbaadurchaltabaadur,
			R.drawable.brishtiporetapurtupur,R.drawable.dooldooldool,R.drawable.gorgoermaa,R.drawable.chhichhiranirandhteshekheni,
			R.drawable.taitaitaiamradutibhai,R.drawable.aayrepakhilejjhola,R.drawable.khokaghumalaparajuralo,
			R.drawable.bapuramsapure,R.drawable.kaathbelarikaathbelari,R.drawable.ghasherpataluchi,R.drawable.doldolduluni,R.drawable.taitaitaimamarburijai,
			R.drawable.masipishi,R.drawable.kukurbajaytumtum,R.drawable.uudbiralekhudkhai,R.drawable.aaybrishtijhepe,R.drawable.ekjechhi
			,R.drawable.randheersingh,R.drawable.sokaleuthiyaami,R.drawable.volchhiorechhagolchana,R.drawable.meghirkole,R.drawable.pukhurdhare,
			R.drawable.amaderchuti,R.drawable.kashimpurerkunjoburi,R.drawable.shonanache,R.drawable.aayreaayminni};

	/**
	 * Maps each position to itself, so songId[7] is 7.
	 */
	public static Integer[] songId={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49};
	/**
	 * Raw resource ids at the same indexes as mThumbIds, so entry 0 here goes with thumbnail 0 and
	 * title 0.
	 */
	public static Integer[] mSonglist = { R.raw.ioyamaashona,R.raw.aayaaychandamama,R.raw.aatulbaatulshyamlashatul,R.raw.haatimatimtim,R.raw.chaandutheycheyphoolphooteychey,R.raw.projapotiprojapoti,R.raw.phoolpori,
		R.raw.aaikombaikom,R.raw.adagachetotapakhi,R.raw.indibindishindi,R.raw.notonnotonpayraguli,R.raw.singhomamashingomama,
		R.raw.ghumparanimashipishi,R.raw.aampatajorajora,R.raw.ikirmikirchamchikir,
		R.raw.khokajabemachhdhorte,R.raw.aaireaaitiye,R.raw.khokajabeshikaarkorte,
		R.raw.khokonkhokonkawarema,R.raw.phoringbaburbiye,
		R.raw.tatirbaribangerbasha ,R.raw.okhanekere,R.raw.aakashghire,R.raw.aadurbaadurchaltabaadur,
		R.raw.brishtiporetapurtupur,R.raw.dooldooldool,R.raw.gorgoermaa,R.raw.chhichhiranirandhteshekheni,
		R.raw.taitaitaiamradutibhai,R.raw.aayrepakhilejjhola,R.raw.khokaghumalaparajuralo,
		R.raw.bapuramsapure,R.raw.kaathbelarikaathbelari,R.raw.ghasherpataluchi,R.raw.doldolduluni,R.raw.taitaitaimamarburijai,
		R.raw.masipishi,R.raw.kukurbajaytumtum,R.raw.uudbiralekhudkhai,R.raw.aaybrishtijhepe,R.raw.ekjechhi
		,R.raw.randheersingh,R.raw.sokaleuthiyaami,R.raw.volchhiorechhagolchana,R.raw.meghirkole,R.raw.pukhurdhare,
		R.raw.amaderchuti,R.raw.kashimpurerkunjoburi,R.raw.shonanache,R.raw.aayreaayminni};
	/**
	 * Titles shown under each thumbnail, looked up by the same position.
	 */
	public static String[] mRhymes_heading = { "Ioy Amaa Shona","Aay Aay Chanda Mama","Aatul Baatul Shyamla Shatul","Haatimatim Tim","Chaand Uthey Chey Phool Phootey Chey","Projapoti Projapoti", "Phool Pori",
			"Aaikom Baikom","Adagache Totapakhi","Indi Bindi Shindi","Noton Noton Payra Guli","Singho Mama Shingo Mama",
			"Ghumparani Mashi Pishi","Aam Pata Jora Jora","Ikir Mikir Cham Chikir",
			"Khoka Jabe Machh Dhorte","Aai Re Aai Tiye","Khoka Jabe Shikaar Korte",
			"Khokon Khokon Kaware Ma","Phoring Babur Biye", "Tatir Bari Banger Basha",
			"Okhane  ke re","Aakash Ghire","Aadur Baadur Chalta Baadur",
			"Brishti Pore Tapur Tupur","Dool Dool Dool","Gorgoer Maa",
			"Chhi Chhi Rani Randhte Shekheni","Tai Tai Tai Amra Duti Bhai","Aay Re Pakhi Lej Jhola",
			"Khoka Ghumala Para Juralo","Bapuram Sapure","Kaath Belari Kaath Belari",
			"Ghasher Pata Luchi","Dol Dol Duluni","Tai Tai Tai Mamar Buri Jai",
			"Masi Pishi ","Kukur Bajay Tumtum","Uud Biral E Khud Khai",
			"Aay Brishti Jhepe","Ek Je Chhi","Randheer Singh",
			"Sokale Uthiya Ami","Volchhi Ore Chhagol Chana","Meghir Kole",
			"Pukhur Dhare","Amader Chuti","Kashim Purer Kunjoburi",
			"Shona Nache","Aay Re Aay Minni"};

	/**
	 * Set from songId on each bind, so it holds the position most recently bound.
	 */
	private int iSongId;

	private int positions;
	
	/**
	 * Reassigned on every getView call, so after a bind it refers to that call's cell only.
	 */
	ViewHolder holder;

	/**
	 * The context is kept because refreshView resolves colors through it.
	 */
	public ImageAdapter(Context c) {
		mInflater = LayoutInflater.from(c);
		mContext = c;
	}

	@Override
	public int getCount() {
		
		// If another per-position array were shorter than this, getView would throw
		// ArrayIndexOutOfBoundsException for the missing positions.
		return mThumbIds.length;

	}

	@Override
	public Object getItem(int position) {		
			// Returns the position itself, boxed as an Integer, not a resource id.
			return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
   /**
    * Caches the two child views so that recycled cells skip findViewById.
    */
   static class ViewHolder {
		TextView imageButton;
		ImageView imageView;
	}

	@Override
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
	
		// A null convertView means there is no recycled cell. Inflating with attachToRoot false
		// leaves attaching the cell to the grid.
		if (convertView == null) {			
			convertView = mInflater.inflate(
					R.layout.gride, parent, false);

			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			holder.imageButton = (TextView) convertView
					.findViewById(R.id.buton);

			holder.imageView.setPadding(4, 4, 4, 4);
			holder.imageButton.setPadding(2, 2, 2, 2);
			// The tag is what lets the else branch recover the cached views from a recycled cell.
			convertView.setTag(holder);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both setters run on every bind because a recycled cell still shows the previous
		// position's image and title.
		holder.imageView.setImageResource(mThumbIds[position]);

		holder.imageButton.setText(mRhymes_heading[position]);

		// This field is overwritten on every bind, so it holds the row bound most recently,
		// not any particular position.
		rowLayout = (LinearLayout) convertView
				.findViewById(R.id.RelativeLayout);

		iSongId = songId[position];

		// isFrom is a Boolean object, so it can be null. In that case neither background is set,
		// and a recycled cell keeps whatever background it had before.
		if (Grideview.isFrom != null) {

			// With isFrom true and iIndex 3, only position 3 gets the selected background.
			if (Grideview.isFrom && Constant.iIndex == position) {
				holder.imageButton
						.setBackgroundResource(R.drawable.rhyme_name_sel);
			} else {
				// Resetting the background here stops a recycled cell that was once selected from
				// keeping the highlight at another position.
				holder.imageButton
						.setBackgroundResource(R.drawable.rhyme_name_bg);
			}

		}

		return convertView;
	}

	/**
	 * Colors the holder passed in and the row that holds it.
	 */
	public void refreshView(ViewHolder holder, int position) {

		// The cell whose position equals iFocusId gets grid_item_background, and every other cell
		// gets grid_item_background2. The same color goes to the image and to its parent, which is
		// cast to View without a type check.
		if (position == Grideview.iFocusId) {
			((View) holder.imageView.getParent()).setBackgroundColor(mContext
					.getResources().getColor(
							R.color.grid_item_background));
			holder.imageView.setBackgroundColor(mContext.getResources()
					.getColor(R.color.grid_item_background));
		} else {
			((View) holder.imageView.getParent()).setBackgroundColor(mContext
					.getResources()
					.getColor(R.color.grid_item_background2));
			holder.imageView.setBackgroundColor(mContext.getResources()
					.getColor(R.color.grid_item_background2));
		}

	}
   
}
