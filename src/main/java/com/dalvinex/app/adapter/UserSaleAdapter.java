/*
 * A list adapter that shows order rows, each with an avatar, nickname, formatted pay time, goods
 * description and prepaid amount, plus a delete control. Tapping delete opens a confirmation
 * dialog, and confirming sends a delete request. The tag field picks which request: the buy
 * request when tag is "buy", the sell request otherwise. When the request succeeds, the order is
 * removed from the adapter's list and the list view is refreshed. The adapter works on the list
 * object it was given, so a removal also changes the caller's list. onDateChange swaps in a
 * different list.
 */
package com.dalvinex.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvinex.app.R;
import com.dalvinex.app.bean.DefaultStringBean;
import com.dalvinex.app.bean.UserOrderBean;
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
 * 我的订单（买入 / 卖出）
 */
public class UserSaleAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList<UserOrderBean> orderBeanList;
	
	private LayoutInflater inflater;
	
	// "buy" 删除买入订单，其他删除卖出订单
	private String tag;

    /**
     * The tag check is an exact, case-sensitive equals against "buy", so a null tag or any other
     * value, such as "Buy", takes the sell delete path.
     */
    public UserSaleAdapter(Context context, ArrayList<UserOrderBean> orderBeanList,String tag) {
		this.context = context;
		this.orderBeanList = orderBeanList;
        this.tag = tag;
		inflater = LayoutInflater.from(context);
	}
    
    /**
     * Keeps the passed reference rather than a copy, and later deletions remove items from this
     * new list. It must not be null, because getCount calls size() on it.
     */
    public void onDateChange(ArrayList<UserOrderBean> data) {  
        this.orderBeanList = data;  
        this.notifyDataSetChanged();  
    }  

	@Override
	public int getCount() {
		return orderBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an item's id shifts after a row above it is
		// deleted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click callbacks below can capture it; each callback deletes the order bound
		// on this call, not whatever the recycled row shows later.
		final UserOrderBean userOrderBean = orderBeanList.get(position);
		ViewHolder viewHolder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are cached in a ViewHolder stored as the view's tag; recycled rows reuse
		// that holder and skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_user_sale_item, null);
			viewHolder.userAvatar = (RoundImageView) convertView.findViewById(R.id.user_avatar);	
			viewHolder.userName = (CustomTextView) convertView.findViewById(R.id.user_name);
			viewHolder.userTime = (CustomTextView) convertView.findViewById(R.id.user_time);
			viewHolder.userContent = (CustomTextView) convertView.findViewById(R.id.user_content);
			viewHolder.userMoney = (CustomTextView) convertView.findViewById(R.id.user_money);
			viewHolder.delete = (CustomTextView) convertView.findViewById(R.id.delete_ct);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The avatar field is turned into a full URL by StringUtils.getAvatarUrl, and ImageLoader
		// loads it into the view without blocking this call.
		ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(userOrderBean.getAvatar()), viewHolder.userAvatar);
		viewHolder.userName.setText(userOrderBean.getNick_name());
		viewHolder.userTime.setText(DateUtil.autoFormat(userOrderBean.getPay_time()));
		viewHolder.userContent.setText(userOrderBean.getGoods_desc());
		// For an order amount of 50, the row reads "预付金额: 50元".
		viewHolder.userMoney.setText("预付金额: " + userOrderBean.getOrder_amount() + "元");
		
		// A fresh listener is set on every bind, so a recycled row never keeps the delete action
		// of the order it showed before.
		viewHolder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
	          public void onClick(View v)
	        {
	              DialogUtil.getConfirmDialog(context, "温馨提示", "是否删除该订单？", new DialogUtil.CallBack()
	            {
	                  @Override
	                  public void onCallBack( Dialog dialog )
	                {
	                        // "buy".equals(tag) rather than tag.equals("buy"), so a null tag falls
	                        // through to the sell branch instead of throwing.
	                        if("buy".equals(tag)){
	                    	Requester.deletebuy(userOrderBean.getId(), new HttpCallBack<DefaultStringBean>()
	                                    {
	                                          @Override
	                                          public void onSucceed( DefaultStringBean data )
	                                        {
	                                        	// The row is removed only in onSucceed, after the
	                                        	// server reports success. remove matches the
	                                        	// captured bean object and then redraws the list.
	                                        	orderBeanList.remove(userOrderBean);
	                	                        UserSaleAdapter.this.notifyDataSetChanged();
	                                        }
	                                  });
	                        }
	                        else{
	                    	Requester.deletesell(userOrderBean.getId(), new HttpCallBack<DefaultStringBean>()
	                                    {
	                                          @Override
	                                          public void onSucceed( DefaultStringBean data )
	                                        {
	                                        	orderBeanList.remove(userOrderBean);
	                	                        UserSaleAdapter.this.notifyDataSetChanged();
	                                        }
	                                  });
	                        }
	                    }
	              }).show();
	          }
		      });
		return convertView;
	}

	/**
	 * Caches one row's child views so that rebinding a recycled row only sets values.
	 */
	class ViewHolder {
		RoundImageView userAvatar;// 用户头像
		CustomTextView userName;// 用户昵称
		CustomTextView userTime;// 付款时间
		CustomTextView userContent;// 商品描述
		CustomTextView userMoney;// 预付金额
		CustomTextView delete;// 删除订单
	}
	
}
