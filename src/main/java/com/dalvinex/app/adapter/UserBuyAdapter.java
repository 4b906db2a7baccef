/*
 * Lists the current user's own purchase requests, with edit and delete actions on each row. Rows
 * show the bean's avatar, name, time and request fields with fixed labels. Delete asks for
 * confirmation and sends a request through Requester.userDelete with the bean's id. Only when that
 * request reports success does it remove the bean from the backing list and rebind. Edit starts
 * ChangeBuyActivity with the whole bean passed as a serializable extra.
 */
package com.dalvinex.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvinex.app.R;
import com.dalvinex.app.activity.ChangeBuyActivity;
import com.dalvinex.app.bean.DefaultStringBean;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.util.DateUtil;
import com.dalvinex.app.util.DialogUtil;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.StringUtils;
import com.dalvinex.app.view.CustomTextView;
import com.dalvinex.app.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 求购类别的adapter
 *
 */
public class UserBuyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the caller: the constructor and onDateChange store the reference, so a removal
     * done here also changes the caller's list.
     */
    private ArrayList<SupplyBean> buyBeanList;
    private LayoutInflater inflater;

    public UserBuyAdapter(Context context, ArrayList<SupplyBean> buyBeanList) {
        this.context = context;
        this.buyBeanList = buyBeanList;
        inflater = LayoutInflater.from(context);


    }

    /**
     * Replaces the list reference and rebinds; later deletions act on this new list.
     */
    public void onDateChange(ArrayList<SupplyBean> buyBeanList) {
        this.buyBeanList = buyBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return buyBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return buyBeanList.get(position);
    }

    /**
     * Position-based ids shift after a delete, so they cannot identify a bean.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Final so that the delete and edit listeners capture the bean of this bind.
        final SupplyBean supplyBean = buyBeanList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_user_buy_item, null);
            holder.userAvatar = (RoundImageView) convertView.findViewById(R.id.user_avatar);
            holder.userName = (CustomTextView) convertView.findViewById(R.id.user_name);
            holder.userTime = (CustomTextView) convertView.findViewById(R.id.user_time);
            holder.contentName = (CustomTextView) convertView.findViewById(R.id.content_name);
            holder.contentPrice = (CustomTextView) convertView.findViewById(R.id.content_price);
            holder.contentStatus = (CustomTextView) convertView.findViewById(R.id.content_status);
            holder.contentDemand = (CustomTextView) convertView.findViewById(R.id.content_demand);
            holder.contentAddress = (CustomTextView) convertView.findViewById(R.id.content_address);
            holder.redact = (CustomTextView) convertView.findViewById(R.id.redact_ct);
            holder.delete = (CustomTextView) convertView.findViewById(R.id.delete_ct);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All fields are written again on each bind, because recycled rows keep the values of
        // earlier items.
        ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(supplyBean.getAvatar()),holder.userAvatar);
        holder.userName.setText(supplyBean.getNickname());
        holder.userTime.setText(DateUtil.autoFormat(supplyBean.getCreated_at()));
        holder.contentName.setText("采购：" + supplyBean.getTitle());
        holder.contentPrice.setText("意向价格：" + supplyBean.getPrice());
        holder.contentStatus.setText("要求状态：" + supplyBean.getDemandstatus());
        holder.contentDemand.setText("要求：" + supplyBean.getOtherstatus());
        holder.contentAddress.setText("我的位置：" + supplyBean.getArea());

        // Set on every bind, so a recycled row's delete acts on the bean it now shows.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtil.getConfirmDialog(context, "温馨提示", "是否删除该需求信息？", new DialogUtil.CallBack() {
                    @Override
                    public void onCallBack(Dialog dialog) {
                        // The row is removed only inside onSucceed, so it stays on screen until
                        // the request reports success.
                        Requester.userDelete(null, supplyBean.getId(), new HttpCallBack<DefaultStringBean>() {
                            @Override
                            public void onSucceed(DefaultStringBean data) {
                                // remove drops this bean from the list, and notifyDataSetChanged
                                // redraws with getCount one lower. For example, 5 rows become 4.
                                buyBeanList.remove(supplyBean);
                                notifyDataSetChanged();
                            }
                        });
                    }
                }).show();
            }
        });

        holder.redact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bean travels under the key "supplyBean", which is the key it must be read
                // back with.
                Intent intent = new Intent(context, ChangeBuyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("supplyBean", supplyBean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds one row's child views, including the edit and delete views whose listeners are
     * replaced on each bind.
     */
    class ViewHolder {
        RoundImageView userAvatar;
        CustomTextView userName, userTime, contentName, contentPrice, contentStatus, contentDemand,
                contentAddress, redact, delete;
    }
}
