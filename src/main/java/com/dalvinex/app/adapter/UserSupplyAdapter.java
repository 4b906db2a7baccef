/*
 * A list adapter for the user's own supply posts, showing avatar, nickname, formatted creation
 * time and description in each row. Each row has two actions. Delete asks for confirmation, then
 * calls Requester.userDelete with the post id; on success it removes the bean from the list it was
 * given and refreshes. Edit starts ChangeSupplyActivity and passes the whole SupplyBean in the
 * intent extras under "supplyBean". onDateChange swaps the backing list; getCount needs that list
 * to be non-null.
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
import com.dalvinex.app.activity.ChangeSupplyActivity;
import com.dalvinex.app.bean.DefaultStringBean;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.util.DateUtil;
import com.dalvinex.app.util.DialogUtil;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.StringUtils;
import com.dalvinex.app.view.CustomButton;
import com.dalvinex.app.view.CustomTextView;
import com.dalvinex.app.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 个人中心_我的-供应
 */
public class UserSupplyAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList<SupplyBean> supplyBeanList;
	
	private LayoutInflater inflater;

	/**
	 * The list is held by reference, so deletions made here also change the caller's list.
	 */
	public UserSupplyAdapter(Context context, ArrayList<SupplyBean> supplyBeanList) {
		this.context = context;
		this.supplyBeanList = supplyBeanList;
		inflater = LayoutInflater.from(context);
	}
    
    /**
     * Replaces the backing list without copying it and redraws; later deletions act on this new
     * list.
     */
    public void onDateChange(ArrayList<SupplyBean> data) {  
        this.supplyBeanList = data;  
        this.notifyDataSetChanged();  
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
		// The position is used as the id, so ids are not stable across deletions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the delete and edit callbacks act on this row's bean even after the row view is
		// recycled.
		final SupplyBean supplyBean = supplyBeanList.get(position);
		ViewHolder viewHolder;
		// Inflates and caches child views only when no recycled row is supplied; otherwise it
		// reads the cached ViewHolder from the view's tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fragment_user_supply_item, null);
			viewHolder.userAvatar = (RoundImageView) convertView.findViewById(R.id.user_avatar);	
			viewHolder.userName = (CustomTextView) convertView.findViewById(R.id.user_name);
			viewHolder.userTime = (CustomTextView) convertView.findViewById(R.id.user_time);
			viewHolder.userContent = (CustomTextView) convertView.findViewById(R.id.user_content);
			viewHolder.userContentBtn = (CustomButton) convertView.findViewById(R.id.user_content_btn);
			viewHolder.redact = (CustomTextView) convertView.findViewById(R.id.redact_ct);
			viewHolder.delete = (CustomTextView) convertView.findViewById(R.id.delete_ct);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Builds the avatar URL from the bean's avatar field and loads it into the view without
		// blocking.
		ImageLoader.getInstance().displayImage(StringUtils.getAvatarUrl(supplyBean.getAvatar()), viewHolder.userAvatar);
		viewHolder.userName.setText(supplyBean.getNickname());
		viewHolder.userTime.setText(DateUtil.autoFormat(supplyBean.getCreated_at()));
		viewHolder.userContent.setText(supplyBean.getDesc());
		// Listeners are set again on every bind, so a recycled row points at the bean bound here.
		viewHolder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
	          public void onClick(View v)
	        {
	              DialogUtil.getConfirmDialog(context, "温馨提示", "是否删除该供应信息？", new DialogUtil.CallBack()
	            {
	                  @Override
	                  public void onCallBack( Dialog dialog )
	                {
	                    	// Sends the post id with null as the second argument; the list changes
	                    	// only in onSucceed.
	                    	Requester.userDelete(supplyBean.getId(),null, new HttpCallBack<DefaultStringBean>()
	                                    {
	                                          @Override
	                                          public void onSucceed( DefaultStringBean data )
	                                        {
	                                        	// Removes the captured bean object and then redraws,
	                                        	// so the deleted row disappears only after the
	                                        	// server confirms.
	                                        	supplyBeanList.remove(supplyBean);
	                	                        UserSupplyAdapter.this.notifyDataSetChanged();
	                                        }
	                                  });
	                    }
	              }).show();
	          }
		      });
		// Opens the edit screen; the list is not refreshed here when that screen returns.
		viewHolder.redact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View v )
		    {
		              Intent i = new Intent(context,ChangeSupplyActivity.class);
		              Bundle bundle = new Bundle();
		              // putSerializable needs SupplyBean to be Serializable, and the receiving
		              // activity must read it back under the same "supplyBean" key.
		              bundle.putSerializable("supplyBean", supplyBean);
		              i.putExtras(bundle);
		              context.startActivity(i);
		      }
		      });
		return convertView;
	}

	/**
	 * Caches one row's child views, including both action controls, for reuse across binds.
	 */
	class ViewHolder {
		RoundImageView userAvatar;// 用户头像
		CustomTextView userName;// 用户昵称
		CustomTextView userTime;// 提交时间
		CustomTextView userContent;// 提交内容
		CustomButton userContentBtn;
		CustomTextView redact;// 编辑
		CustomTextView delete;// 删除

	}
}
