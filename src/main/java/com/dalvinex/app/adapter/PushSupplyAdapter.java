/*
 * Shows locally picked images for a new product, and the last entry of imgsUriList is drawn as the
 * add-picture button. Every other entry is treated as a local file path and decoded subsampled on
 * each bind. setDeletePosition chooses which single row shows its delete icon, and onDateChange
 * swaps the list and rebinds.
 */
package com.dalvinex.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvinex.app.R;

import java.util.ArrayList;

/**
 * 商品的图片显示
 * 
 */
public class PushSupplyAdapter extends BaseAdapter {

	private ArrayList<String> imgsUriList;
	private LayoutInflater inflater;
	/**
	 * Holds only the bitmap decoded by the latest bind; each row's ImageView keeps its own
	 * reference to the bitmap it shows.
	 */
	private Bitmap bm;
	/**
	 * -1 matches no row, so delete icons start hidden.
	 */
	private int deletePosition = -1;

	public PushSupplyAdapter(Context context, ArrayList<String> imgsUriList) {
		this.imgsUriList = imgsUriList;
		inflater = LayoutInflater.from(context);

	}

	public void onDateChange(ArrayList<String> imgsUriList) {
		this.imgsUriList = imgsUriList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return imgsUriList.size();
	}

	@Override
	public Object getItem(int position) {
		return imgsUriList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Takes effect on the next bind; onDateChange or notifyDataSetChanged is needed to redraw.
	 */
	public void setDeletePosition(int deletePosition) {
		this.deletePosition = deletePosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String imgUrl = imgsUriList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_push_supply_item, null);
			holder.itemImage = (ImageView) convertView
					.findViewById(R.id.item_img);
			holder.delete = (ImageView) convertView
					.findViewById(R.id.delete_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: with three paths plus the add entry, size is 4. Index 3 shows icon_addpic, and
		// indexes 0 to 2 decode files.
		if (position == imgsUriList.size() - 1) {
			holder.itemImage.setImageResource(R.drawable.icon_addpic);
		} else {
			holder.itemImage.setTag(imgsUriList.get(position));
			if (holder.itemImage.getTag() == imgsUriList.get(position)) {

				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inSampleSize = 5;// 缩小解码图片以节省内存
				// decodeFile returns null when the path cannot be decoded, and the ImageView then
				// shows no bitmap.
				bm = BitmapFactory.decodeFile(imgUrl, option);
				holder.itemImage.setImageBitmap(bm);

			}
		}

		// When deletePosition is the add slot's index, the delete icon keeps whatever visibility the recycled
		// row had.
		if (deletePosition != imgsUriList.size() - 1) {
			if (position == deletePosition) {
				holder.delete.setVisibility(View.VISIBLE);
			} else {
				holder.delete.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	class ViewHolder {
		ImageView itemImage, delete;
	}
}
