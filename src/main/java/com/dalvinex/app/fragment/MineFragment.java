/*
 * Shows the signed-in user's profile header and a menu of rows that open other screens. On every
 * resume, initData either fetches the user, caches it through UserConfig.updateUserInfo and fills
 * in the avatar, name and deposit, or shows a default avatar and a login prompt. One onClick
 * serves every registered view. While logged out, any tap except the settings row goes to
 * LoginSelectActivity. The person and company rows read the cached user info from UserConfig to
 * choose between an application screen and RzStatusActivity.
 */
package com.dalvinex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvinex.app.R;
import com.dalvinex.app.activity.LoginSelectActivity;
import com.dalvinex.app.activity.RzStatusActivity;
import com.dalvinex.app.activity.SettingActivity;
import com.dalvinex.app.activity.UserBuyActivity;
import com.dalvinex.app.activity.UserCompanyActivity;
import com.dalvinex.app.activity.UserPersonActivity;
import com.dalvinex.app.activity.UserPushActivity;
import com.dalvinex.app.activity.UserSaleActivity;
import com.dalvinex.app.bean.MyBean;
import com.dalvinex.app.common.BaseFragment;
import com.dalvinex.app.common.UserConfig;
import com.dalvinex.app.util.HttpCallBack;
import com.dalvinex.app.util.Requester;
import com.dalvinex.app.util.StringUtils;
import com.dalvinex.app.view.CustomTextView;
import com.dalvinex.app.view.RoundImageView;
import com.dalvinex.app.view.SelectPopupWindow;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MineFragment extends BaseFragment {
    /**
     * Static, so it is shared by all instances of this class rather than held per fragment; it
     * shows either the fetched avatar or the default drawable.
     */
    @id(R.id.user_avatar)
    public static RoundImageView userAvatar;
    @id(R.id.user_name)
    private CustomTextView userName;
    @id(R.id.user_money)
    private CustomTextView userMoney;
    @id(R.id.push_rl)
    private RelativeLayout pushRelative;
    @id(R.id.sale_rl)
    private RelativeLayout saleRelative;
    @id(R.id.buy_rl)
    private RelativeLayout buyRelative;
    @id(R.id.person_rl)
    private RelativeLayout personRelative;
    @id(R.id.company_rl)
    private RelativeLayout companyRelative;
    @id(R.id.service_rl)
    private RelativeLayout serviceRelative;
    @id(R.id.setting_rl)
    private RelativeLayout settingRelative;
    @id(R.id.login)
    private LinearLayout login;

    /**
     * Root of the inflated layout, kept because the avatar click looks up its popup anchor inside
     * it.
     */
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initEvent dereferences the @id fields, so it runs after loadView(view). Data is not
        // loaded here; onResume, which follows creation, loads it.
        view = View.inflate(getActivity(), R.layout.fragment_mine, null);
        loadView(view);
        initEvent();
        return view;
    }

    /**
     * Routes taps on the avatar, the seven menu rows and the login area to this fragment's
     * onClick.
     */
    private void initEvent() {
        userAvatar.setOnClickListener(this);
        pushRelative.setOnClickListener(this);
        saleRelative.setOnClickListener(this);
        buyRelative.setOnClickListener(this);
        personRelative.setOnClickListener(this);
        companyRelative.setOnClickListener(this);
        serviceRelative.setOnClickListener(this);
        settingRelative.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    /**
     * The request is made only when logged in. Its success callback caches the returned MyBean in
     * UserConfig before drawing it, and the person and company branches of onClick later read that
     * cache. Failure has no override here, so the header keeps what it showed before. When logged
     * out, the default avatar and prompt replace any earlier user's details.
     */
    private void initData() {
        if (UserConfig.isLogined()) {
            Requester.getUsers(new HttpCallBack<MyBean>() {
                @Override
                public void onSucceed(MyBean data) {
                    super.onSucceed(data);
                    UserConfig.updateUserInfo(data);
                    ImageLoader.getInstance().displayImage(
                            StringUtils.getAvatarUrl(data.getAvatar()), userAvatar);
                    userName.setText(data.getNickname());
                    // The deposit line is hidden while logged out, so it must be made visible
                    // again before the fixed label and amount are set.
                    userMoney.setVisibility(View.VISIBLE);
                    userMoney.setText("已交保证金: " + data.getDeposit());

                }
            });
        } else {
            userAvatar.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.default_avatar, null));
            userName.setText("点击登录");
            userMoney.setVisibility(View.GONE);

        }
    }


    /**
     * The login gate comes first. When logged out, every id except setting_rl leads to
     * LoginSelectActivity, including the avatar and login area. When logged in, the login area has
     * no case and the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if (!UserConfig.isLogined() && v.getId() != R.id.setting_rl) {
            startActivity(new Intent(getActivity(), LoginSelectActivity.class));
        } else {
            switch (v.getId()) {
                case R.id.user_avatar:
                    // Builds a SelectPopupWindow with the path "/avatarImage.jpg" and shows it at
                    // bottom centre, with no offset, over travels_container in this fragment's
                    // view.
                    SelectPopupWindow photoWindow = new SelectPopupWindow(getActivity(), "/avatarImage.jpg");
                    photoWindow.showAtLocation(
                            (View) view.findViewById(R.id.travels_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                            0, 0);
                    break;
                case R.id.push_rl:
                    startActivity(new Intent(getActivity(), UserPushActivity.class));
                    break;
                case R.id.sale_rl:
                    startActivity(new Intent(getActivity(), UserSaleActivity.class));
                    break;
                case R.id.buy_rl:
                    startActivity(new Intent(getActivity(), UserBuyActivity.class));
                    break;
                case R.id.person_rl:
                    // A fisher value of "0" opens UserPersonActivity. Any other value, for example
                    // "1", opens RzStatusActivity with tag "1" and type "person". A null value
                    // also takes the else branch, because "0".equals(null) is false.
                    if ("0".equals(UserConfig.getUserInfo().getFisher())) {
                        startActivity(new Intent(getActivity(), UserPersonActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), RzStatusActivity.class);
                        intent.putExtra("tag", UserConfig.getUserInfo().getFisher());
                        intent.putExtra("type", "person");
                        startActivity(intent);
                    }
                    break;
                case R.id.company_rl:
                    // Same rule as the person row, but using the factory value and type "company".
                    if ("0".equals(UserConfig.getUserInfo().getFactory())) {
                        startActivity(new Intent(getActivity(), UserCompanyActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), RzStatusActivity.class);
                        intent.putExtra("tag", UserConfig.getUserInfo().getFactory());
                        intent.putExtra("type", "company");
                        startActivity(intent);
                    }
                    break;
                case R.id.service_rl:
                    // The intent comes from MQIntentBuilder for this activity instead of from a
                    // class in this app.
                    Intent intent = new MQIntentBuilder(getActivity()).build();
                    startActivity(intent);
                    break;
                case R.id.setting_rl:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
            }
        }
    }

    /**
     * Reloads on every resume, so the header follows login, logout or profile changes made while
     * another screen was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
