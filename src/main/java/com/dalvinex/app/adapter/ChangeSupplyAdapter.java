/*
 * Shows a grid of product images for editing, and the last entry of imgsUriList is always drawn as
 * the add-picture button rather than as an image. Entries whose index is below imgs.size() are
 * loaded through ImageLoader from a server path. The remaining entries are decoded from local
 * files. So the list is expected to hold server images first, then newly picked local files, then
 * the add slot. setDeletePosition and onDateChange change the state that getView reads, and only
 * the row at deletePosition shows its delete icon.
 */
package com.dalvinex.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvinex.app.R;
import com.dalvinex.app.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商品的图片显示
 *
 */
public class ChangeSupplyAdapter extends BaseAdapter {
    private ArrayList<String> imgsUriList;
    private LayoutInflater inflater;
    /**
     * Only its size is read; it tells how many leading entries of imgsUriList are remote images.
     */
    private ArrayList<String> imgs;
    /**
     * -1 matches no row, so by default every delete icon is hidden.
     */
    private int deletePosition = -1;

    public ChangeSupplyAdapter(Context context, ArrayList<String> imgsUriList, ArrayList<String> imgs) {
        this.imgsUriList = imgsUriList;
        inflater = LayoutInflater.from(context);
        this.imgs = imgs;
    }

    /**
     * The new list must still end with the add-slot entry, because getView treats the last index
     * as the add button.
     */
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
            convertView = inflater.inflate(R.layout.activity_push_supply_item, null);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.item_img);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With 4 entries, index 3 is the add slot. An empty list never reaches here, because
        // getCount returns 0.
        if (position == imgsUriList.size() - 1) {
            holder.itemImage.setImageResource(R.drawable.icon_addpic);
        } else {
            holder.itemImage.setTag(imgsUriList.get(position));
            if (holder.itemImage.getTag() == imgsUriList.get(position)) {
                // Example: with imgs holding 2 entries, indexes 0 and 1 load remotely and index 2
                // is decoded from a file path.
                if (imgs.size() > position) {
                    ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(imgsUriList.get(position)), holder.itemImage);
                } else {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // Decodes a subsampled bitmap, so a full-size photo does not take a full-size
                    // bitmap's memory for a small thumbnail.
                    option.inSampleSize = 5;
                    holder.itemImage.setImageBitmap(BitmapFactory.decodeFile(imgUrl, option));
                }
            }
        }

        // When deletePosition points at the add slot, the delete icon's visibility is left as it was.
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
