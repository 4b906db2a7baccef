/*
 * Binds SupplyBean supply posts to rows of R.layout.fragment_supply_item, showing the avatar,
 * nickname, formatted creation time and description. Each row also shows at most one certification
 * badge, chosen from the bean's two auth fields. onDateChange swaps the backing list and rebinds,
 * and rows are recycled through a ViewHolder kept in the view tag.
 */
package com.dalvinex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.util.DateUtil;
import com.dalvinex.app.util.StringUtils;
import com.dalvinex.app.view.CustomTextView;
import com.dalvinex.app.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 供应类别的Adapter
 *
 */
public class SupplyAdapter extends BaseAdapter {
    private ArrayList<SupplyBean> supplyBeanList;
    private LayoutInflater inflater;

    public SupplyAdapter(Context context, ArrayList<SupplyBean> supplyBeanList) {
        this.supplyBeanList = supplyBeanList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list reference and rebinds visible rows. The list must not be null, because
     * getCount reads its size.
     */
    public void onDateChange(ArrayList<SupplyBean> supplyBeanList) {
        this.supplyBeanList = supplyBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return supplyBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return supplyBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each bind reads the bean fresh from the list, so it reflects the list set by the latest
        // onDateChange.
        SupplyBean supplyBean = supplyBeanList.get(position);
        ViewHolder holder = null;
        // Child views are inflated and looked up only when no recycled row is offered.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_supply_item, null);
            holder.userAvatar = (RoundImageView) convertView.findViewById(R.id.user_avatar);
            holder.userName = (CustomTextView) convertView.findViewById(R.id.user_name);
            holder.userTime = (CustomTextView) convertView.findViewById(R.id.user_time);
            holder.userContent = (CustomTextView) convertView.findViewById(R.id.user_content);
            holder.userContentBtn = (CustomTextView) convertView.findViewById(R.id.user_content_btn);

            holder.fisher = (LinearLayout) convertView.findViewById(R.id.fisher);
            holder.establishment = (LinearLayout) convertView.findViewById(R.id.establishment);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Avatar, name, time and text are set on every bind, so a recycled row never keeps the
        // previous post's values.
        ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(supplyBean.getAvatar()), holder.userAvatar);
        holder.userName.setText(supplyBean.getNickname());
        holder.userTime.setText(DateUtil.autoFormat(supplyBean.getCreated_at()));
        holder.userContent.setText(supplyBean.getDesc());
        // Company certification takes precedence: a bean with companyauth "2" shows the
        // establishment badge even when auth is also "2". Only when companyauth is not "2" does an
        // auth of "2" show the fisher badge, and any other values hide both.
        if (supplyBean.getCompanyauth().equals("2")) {
            holder.establishment.setVisibility(View.VISIBLE);
            holder.fisher.setVisibility(View.GONE);
        } else if (supplyBean.getAuth().equals("2")) {
            holder.establishment.setVisibility(View.GONE);
            holder.fisher.setVisibility(View.VISIBLE);

        } else {
            // Both badges are hidden explicitly, because a recycled row may still show one.
            holder.establishment.setVisibility(View.GONE);
            holder.fisher.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Caches the child views of one row so that rebinding skips the lookups.
     */
    class ViewHolder {
        LinearLayout establishment, fisher;
        RoundImageView userAvatar;
        CustomTextView userName, userTime, userContent, userContentBtn;
    }
}
