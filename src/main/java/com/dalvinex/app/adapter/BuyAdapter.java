/*
 * Binds a list of SupplyBean purchase requests to rows of R.layout.fragment_buy_item for a list
 * view. getCount, getItem and getView all read the one list reference, and the host replaces that
 * reference through onDateChange, so it must never be null. getView reuses rows through the
 * ViewHolder kept in the view tag and fills each text field with a fixed Chinese label plus a bean
 * value. It also wires two click handlers. One asks for confirmation and then opens the dialer on
 * the dealer phone. The other opens a chat screen when the user is logged in, and the login choice
 * screen otherwise.
 */
package com.dalvinex.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvinex.app.R;
import com.dalvinex.app.activity.LoginSelectActivity;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.util.DateUtil;
import com.dalvinex.app.util.DialogUtil;
import com.dalvinex.app.util.StringUtils;
import com.dalvinex.app.view.CustomButton;
import com.dalvinex.app.view.CustomTextView;
import com.dalvinex.app.view.RoundImageView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 求购类别的adapter
 *
 */
public class BuyAdapter extends BaseAdapter {

    /**
     * Used to show the confirm dialog and to start the dialer, chat and login activities from row
     * clicks.
     */
    private Context context;
    private ArrayList<SupplyBean> buyBeanList;
    private LayoutInflater inflater;

    public BuyAdapter(Context context, ArrayList<SupplyBean> buyBeanList) {
        this.context = context;
        this.buyBeanList = buyBeanList;
        inflater = LayoutInflater.from(context);


    }

    /**
     * Stores the given list reference rather than copying it, then asks the host view to rebind
     * every visible row.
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
     * The id is only the row index, so it does not follow an item when the list is replaced or
     * reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Declared final so that the click listeners below can capture this row's bean.
        final SupplyBean supplyBean = buyBeanList.get(position);
        ViewHolder holder = null;
        // A null convertView means no recycled row is available. The row is inflated once and each
        // child lookup is cached in the holder, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_buy_item, null);
            holder.userAvatar = (RoundImageView) convertView.findViewById(R.id.user_avatar);
            holder.userName = (CustomTextView) convertView.findViewById(R.id.user_name);
            holder.userTime = (CustomTextView) convertView.findViewById(R.id.user_time);
            holder.contentName = (CustomTextView) convertView.findViewById(R.id.content_name);
            holder.contentPrice = (CustomTextView) convertView.findViewById(R.id.content_price);
            holder.contentNum = (CustomTextView) convertView.findViewById(R.id.content_num);
            holder.contentStatus = (CustomTextView) convertView.findViewById(R.id.content_status);
            holder.contentDemand = (CustomTextView) convertView.findViewById(R.id.content_demand);
            holder.contentAddress = (CustomTextView) convertView.findViewById(R.id.content_address);
            holder.customerName = (CustomTextView) convertView.findViewById(R.id.customer_name);
            holder.customerPhone = (CustomTextView) convertView.findViewById(R.id.customer_phone);
            holder.contentBtn = (CustomButton) convertView.findViewById(R.id.content_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set again on each bind, because a recycled row still shows the previous
        // item's values.
        ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(supplyBean.getAvatar()),holder.userAvatar);
        holder.userName.setText(supplyBean.getNickname());
        holder.userTime.setText(DateUtil.autoFormat(supplyBean.getCreated_at()));
        holder.contentName.setText("采购: " + supplyBean.getTitle());
        holder.contentPrice.setText("意向价格: " + supplyBean.getPrice());
        holder.contentNum.setText("采购数量: " + supplyBean.getNum());
        holder.contentStatus.setText("要求状态: " + supplyBean.getDemandstatus());
        holder.contentDemand.setText("要求: " + supplyBean.getOtherstatus());
        holder.contentAddress.setText("我的位置: " + supplyBean.getArea());
        holder.customerName.setText("交易客服：" + supplyBean.getDealer_name());
        holder.customerPhone.setText("电话：" + supplyBean.getDealer_phone());

        // Listeners are replaced on every bind. This way a recycled row dials the phone of the
        // item it now shows, not the one it showed before.
        holder.customerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtil.getConfirmDialog(context, "温馨提示", "是否联系交易客服?", new DialogUtil.CallBack() {
                    @Override
                    public void onCallBack(Dialog dialog) {
                        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in,
                        // and the user still places the call. For example, a dealer phone of 12345
                        // becomes tel:12345.
                        String number = "tel:" + supplyBean.getDealer_phone();
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse(number));
                        context.startActivity(dialIntent);
                    }
                }).show();
            }
        });

        holder.contentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The login check runs at click time, so a user who logs in after the list is
                // drawn gets the chat screen without a rebind.
                if (UserConfig.isLogined()) {
                    Intent intent = new MQIntentBuilder(context)
                            .build();
                    context.startActivity(intent);
                } else {
                    Intent i = new Intent(context, LoginSelectActivity.class);
                    context.startActivity(i);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the child views of one inflated row; it lives in the row's tag and is reused for as
     * long as that row is recycled.
     */
    class ViewHolder {
        RoundImageView userAvatar;
        CustomTextView userName, userTime, contentName, contentPrice, contentNum, contentStatus, contentDemand,
                contentAddress, customerName, customerPhone;
        CustomButton contentBtn;
    }
}
