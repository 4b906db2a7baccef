/*
 * Adapter for a list of CateBean names that highlights the row at selectedPosition with the main
 * colour and a visible tick. Every other row gets the text colour and a hidden tick. The colours
 * are resolved once in the constructor from the passed Context.
 */
package com.dalvinex.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.CateBean;
import com.dalvinex.app.view.CustomTextView;

import java.util.ArrayList;

/**
 * Category rows of the filter popup; the selected row is coloured and ticked (-1: none).
 */
public class CategoryAdapter extends BaseAdapter {
    private ArrayList<CateBean> cateList;
    private LayoutInflater inflater;
    /**
     * Compared by equality in getView, so -1 or any index outside the list highlights no row.
     */
    private int selectedPosition;
    private int mainColor, textColor;

    public CategoryAdapter(Context context, ArrayList<CateBean> cateList, int selectedPosition) {
        this.cateList = cateList;
        this.selectedPosition = selectedPosition;
        inflater = LayoutInflater.from(context);
        mainColor = ContextCompat.getColor(context, R.color.main);
        textColor = ContextCompat.getColor(context, R.color.text);
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the visible rows to
     * repaint.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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
        // Recycled rows are reused, which is why text, colour and tick are all set again on every
        // call; otherwise a reused row would keep the old highlight.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category, parent, false);
        }
        CustomTextView name = (CustomTextView) convertView.findViewById(R.id.category_name);
        name.setText(cateList.get(position).getName());
        boolean selected = position == selectedPosition;
        name.setTextColor(selected ? mainColor : textColor);
        // INVISIBLE rather than GONE keeps the tick's space, so names stay aligned whether or not
        // a row is ticked.
        convertView.findViewById(R.id.category_check).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
