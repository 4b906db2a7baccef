/*
 * Lists sub-categories by name and marks the selected row with a shade layer and a check image.
 * The selected index is set in the constructor and changed by onCheckChange. Each bind compares
 * the row's position with that index, so at most one row appears chosen.
 */
package com.dalvinex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.CateBean;
import com.dalvinex.app.view.CustomTextView;

import java.util.ArrayList;

/**
 * 发布产品的次分类
 */
public class PushSecondAdapter extends BaseAdapter {
    private ArrayList<CateBean> cateList;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row; a value outside 0 to getCount()-1 highlights nothing.
     */
    private int checkPosition;

    public PushSecondAdapter(Context context, int position, ArrayList<CateBean> cateList) {
        this.cateList = cateList;
        checkPosition = position;
        inflater = LayoutInflater.from(context);
    }

    /**
     * checkPosition is kept, so the same index stays highlighted in the new list even if it now
     * names a different category.
     */
    public void onDateChange(ArrayList<CateBean> cateList) {
        this.cateList = cateList;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all visible rows, so the old selection loses its marks and the new one gains them.
     */
    public void onCheckChange(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cateList.size();
    }

    @Override
    public Object getItem(int position) {
        return cateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CateBean cateBean = cateList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_push_item, null);
            holder.sortName = (CustomTextView) convertView.findViewById(R.id.sort_name);
            holder.shade = (RelativeLayout) convertView.findViewById(R.id.shade);
            holder.chosenIv = (ImageView) convertView.findViewById(R.id.chosen_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.sortName.setText(cateBean.getName());

        // Both branches set visibility, because a recycled row may still show the marks of the row
        // it was before.
        if (position == checkPosition) {
            holder.shade.setVisibility(View.VISIBLE);
            holder.chosenIv.setVisibility(View.VISIBLE);
        } else {
            holder.shade.setVisibility(View.GONE);
            holder.chosenIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        CustomTextView sortName;
        RelativeLayout shade;
        ImageView chosenIv;
    }
}
