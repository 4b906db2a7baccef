package com.dalvinex.app.util;

import com.dalvinex.app.bean.AddOrderBean;
import com.dalvinex.app.bean.BannerListBean;
import com.dalvinex.app.bean.BaseBean;
import com.dalvinex.app.bean.BuyListBean;
import com.dalvinex.app.bean.CateListBean;
import com.dalvinex.app.bean.DefaultIntBean;
import com.dalvinex.app.bean.DefaultStringBean;
import com.dalvinex.app.bean.ImgsBean;
import com.dalvinex.app.bean.MyBean;
import com.dalvinex.app.bean.MyInfoBean;
import com.dalvinex.app.bean.OrderBean;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.bean.SupplyListBean;
import com.dalvinex.app.bean.UserInfoBean;
import com.dalvinex.app.bean.UserOrderListBean;
import com.dalvinex.app.share.LoginType;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class Requester {

	/**
	 * 获取验证码
	 * 
	 * @param mobile
	 *            手机号码
	 * @param type
	 *            验证码用途
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient getCode(String mobile, int type, HttpCallBack<BaseBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/users/code";
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("type", type);
		return HttpHelper.executePost(BaseBean.class, url, params, callBack);
	}

	/**
	 * 注册用户账号
	 * 
	 * @param type
	 *            登录类型
	 * @param external_uid
	 *            第三方登录 uid
	 * @param external_name
	 *            第三方登录用户名
	 * @param token
	 *            第三方登录用户 token
	 * @param password
	 *            密码
	 * @param other
	 *            其它参数
	 * @param avatar
	 *            用户头像链接
	 * @param gender
	 *            用户性别
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient getRegister(int type, String external_uid, String external_name, String token, String password, String other, String avatar, String gender,
			HttpCallBack<MyInfoBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/users/oauth";
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("external_uid", external_uid);
		params.put("external_name", external_name);
		params.put("token", token);
		params.put("password", password);
		params.put("other", other);
		params.put("avatar", avatar);
		params.put("gender", gender);

		return HttpHelper.executePost(MyInfoBean.class, url, params, callBack);
	}

	/**
	 * 用户登录
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient getLogin(String username, String password, HttpCallBack<MyInfoBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/users/login";
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		return HttpHelper.executePost(MyInfoBean.class, url, params, callBack);
	}

	/**
	 * 重置密码
	 * 
	 * @param mobile
	 *            手机号码
	 * @param code
	 *            验证码
	 * @param password
	 *            新密码
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient getReset(String mobile, String code, String password, HttpCallBack<MyInfoBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/users/reset-pwd";
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("password", password);

		return HttpHelper.executePost(MyInfoBean.class, url, params, callBack);
	}

	/**
	 * 用户信息
	 * 
	 * @param callBack
	 */
	public static AsyncHttpClient getUsers(HttpCallBack<MyBean> callBack) {
		return HttpHelper.executeGet(MyBean.class, "http://203.0.113.10:8088/v1/users", callBack);
	}

	/**
	 * 用户登出
	 * 
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient getLogout(HttpCallBack<BaseBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/users/logout";
		return HttpHelper.executePost(BaseBean.class, url, callBack);
	}

	/**
	 * 一级分类
	 * 
	 * @param callBack
	 */
	public static AsyncHttpClient getFirstCate(HttpCallBack<CateListBean> callBack) {
		return HttpHelper.executeGet(CateListBean.class, "http://203.0.113.10:8088/v1/category/firstcate", callBack);
	}

	/**
	 * 二级分类
	 * 
	 * @param cateId
	 *            一级分类 id
	 * @param callBack
	 */
	public static AsyncHttpClient getSecondCate(int cateId, HttpCallBack<CateListBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/category/secondcate";
		RequestParams params = new RequestParams();
		params.put("cateId", cateId);
		return HttpHelper.executeGet(CateListBean.class, url, params, callBack);
	}

	/**
	 * 上传图片接口
	 * 
	 * 可同时上传多张图片
	 * 
	 * @param type
	 *            图片类型
	 * @param imgs
	 *            图片文件，以 imgs[i] 的形式提交
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient getUpload(int type, File[] imgs, HttpCallBack<ImgsBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/upload/upload";
		RequestParams params = new RequestParams();
		try {
			params.put("type", type);
			if (imgs != null) {
				for (int i = 0; i < imgs.length; i++) {
					params.put("imgs[" + i + "]", imgs[i]);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			callBack.onNetError();
			return null;
		}
		return HttpHelper.executePost(ImgsBean.class, url, params, callBack);
	}

	/**
	 * 用户信息更新
	 * 
	 * @param nickname
	 *            用户昵称
	 * @param avatar
	 *            用户头像
	 * @param push_cid
	 *            个推 cid
	 * @param gender
	 *            性别
	 * @param birthday
	 *            生日
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient updateUser(String nickname, String avatar, String push_cid, String gender, String birthday, HttpCallBack<MyBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/users";
		RequestParams params = new RequestParams();
		params.put("nickname", nickname);
		params.put("avatar", avatar);
		params.put("push_cid", push_cid);
		params.put("gender", gender);
		params.put("birthday", birthday);
		return HttpHelper.executePost(MyBean.class, url, params, callBack);
	}

	/**
	 * 发布商品
	 * 
	 * @param title
	 *            标题
	 * @param category_id
	 *            类别
	 * @param desc
	 *            详情
	 * @param area
	 *            发布地址
	 * @param pic
	 *            图片，以数组的形式提交
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient addGoods(String title, String category_id, String desc, String area, String[] pic, HttpCallBack<DefaultStringBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/goods/add";
		RequestParams params = new RequestParams();
		params.put("title", title);
		params.put("category_id", category_id);
		params.put("desc", desc);
		params.put("area", area);
		params.put("pic", pic);

		return HttpHelper.executePost(DefaultStringBean.class, url, params, callBack);
	}

	/**
	 * 商品的更新
	 * 
	 * @param goods_id
	 *            商品 id
	 * @param title
	 *            商品标题
	 * @param category_id
	 *            商品类别
	 * @param desc
	 *            详情
	 * @param area
	 *            发布地
	 * @param pic
	 *            图片以列表的形式传递
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient updateGoods(String goods_id, String title, String category_id, String desc, String area, List<String> pic, HttpCallBack<DefaultStringBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/goods/update";
		RequestParams params = new RequestParams();
		params.put("goods_id", goods_id);
		params.put("title", title);
		params.put("category_id", category_id);
		params.put("desc", desc);
		params.put("area", area);
		params.put("pic", pic);

		return HttpHelper.executePost(DefaultStringBean.class, url, params, callBack);
	}

	/**
	 * 求购信息的发布
	 * 
	 * @param title
	 *            标题
	 * @param category_id
	 *            类别
	 * @param price
	 *            金额
	 * @param num
	 *            数量
	 * @param demandstatus
	 *            品相
	 * @param otherstatus
	 *            发货方式
	 * @param area
	 *            发布地址
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient addDemand(String title, String category_id, String price, String num, String demandstatus, String otherstatus, String area,
			HttpCallBack<DefaultStringBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/demand/add";
		RequestParams params = new RequestParams();
		params.put("title", title);
		params.put("category_id", category_id);
		params.put("price", price);
		params.put("num", num);
		params.put("demandstatus", demandstatus);
		params.put("otherstatus", otherstatus);
		params.put("area", area);
		return HttpHelper.executePost(DefaultStringBean.class, url, params, callBack);
	}

	/**
	 * 求购信息的更新
	 * 
	 * @param demand_id
	 *            求购 id
	 * @param title
	 *            标题
	 * @param category_id
	 *            类别
	 * @param price
	 *            单价
	 * @param num
	 *            数量
	 * @param demandstatus
	 *            品相
	 * @param otherstatus
	 *            发货方式
	 * @param area
	 *            发布地
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient updateDemand(String demand_id, String title, String category_id, String price, String num, String demandstatus, String otherstatus, String area,
			HttpCallBack<DefaultStringBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/demand/update";
		RequestParams params = new RequestParams();
		params.put("demand_id", demand_id);
		params.put("title", title);
		params.put("category_id", category_id);
		params.put("price", price);
		params.put("num", num);
		params.put("demandstatus", demandstatus);
		params.put("otherstatus", otherstatus);
		params.put("area", area);
		return HttpHelper.executePost(DefaultStringBean.class, url, params, callBack);
	}

	/**
	 * 返回轮播图信息
	 * 
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient getBanner(HttpCallBack<BannerListBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/home/index";
		return HttpHelper.executeGet(BannerListBean.class, url, callBack);
	}

	/**
	 * 返回首页商品列表
	 * 
	 * @param goods
	 *            商品数量参数
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient getHotGoods(int goods, HttpCallBack<SupplyListBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/home/hotgoods";
		RequestParams params = new RequestParams();
		params.put("goods", goods);
		return HttpHelper.executeGet(SupplyListBean.class, url, params, callBack);
	}

	/**
	 * 搜索求购
	 * 
	 * @param keyword
	 *            搜索的关键词
	 * @param start
	 *            排序方式
	 * @param page
	 *            页码
	 * @param pageSize
	 *            一页显示多少条
	 * @param categoryId
	 *            分类 id
	 * @param orderTime
	 *            按时间排序
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient searchDemand(String keyword, String start, int page, int pageSize, String categoryId, int orderTime, HttpCallBack<BuyListBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/demand/search";
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		params.put("start", start);
		params.put("page", page);
		params.put("pageSize", pageSize);
		params.put("categoryId", categoryId);
		params.put("orderTime", orderTime);
		return HttpHelper.executePost(BuyListBean.class, url, params, callBack);
	}

	/**
	 * 搜索商品
	 * 
	 * @param keyword
	 *            搜索的关键词
	 * @param start
	 *            排序方式
	 * @param page
	 *            页码
	 * @param pageSize
	 *            一页显示多少条
	 * @param categoryId
	 *            分类 id
	 * @param orderTime
	 *            按时间排序
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient searchGoods(String keyword, String start, int page, int pageSize, String categoryId, int orderTime, HttpCallBack<BuyListBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/goods/search";
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		params.put("start", start);
		params.put("page", page);
		params.put("pageSize", pageSize);
		params.put("categoryId", categoryId);
		params.put("orderTime", orderTime);
		return HttpHelper.executePost(BuyListBean.class, url, params, callBack);
	}

	/**
	 * 商品详情
	 * 
	 * @param goodsId
	 *            商品 id
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient goodsDetail(String goodsId, HttpCallBack<SupplyBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/goods/detail";
		RequestParams params = new RequestParams();
		params.put("goodsId", goodsId);
		return HttpHelper.executeGet(SupplyBean.class, url, params, callBack);
	}

	/**
	 * 添加身份认证
	 * 
	 * @param name
	 * @param gender
	 * @param telphone
	 * @param saler
	 * @param id_hand_pic
	 * @param ship_auth_pic
	 * @param ship_pic
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient addAuth(String name, int gender, String telphone, String saler, String id_hand_pic, String ship_auth_pic, String ship_pic,
			HttpCallBack<DefaultStringBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/auth/add";
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("gender", gender);
		params.put("telphone", telphone);
		params.put("saler", saler);
		params.put("id_hand_pic", id_hand_pic);
		params.put("ship_auth_pic", ship_auth_pic);
		params.put("ship_pic", ship_pic);
		return HttpHelper.executePost(DefaultStringBean.class, url, params, callBack);
	}

	/**
	 * 公司身份认证
	 * 
	 * @param name
	 *            姓名
	 * @param gender
	 *            性别
	 * @param telphone
	 *            手机号
	 * @param saler
	 *            公司名称
	 * @param company_pic
	 *            营业执照图片
	 * @param id_hand_pic
	 *            身份证手持照片
	 * @param factory_pic
	 *            工厂的照片
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient addCompanyauth(String name, int gender, String telphone, String saler, String company_pic, String id_hand_pic, String factory_pic,
			HttpCallBack<DefaultStringBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/companyauth/add";
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("gender", gender);
		params.put("telphone", telphone);
		params.put("saler", saler);
		params.put("company_pic", company_pic);
		params.put("id_hand_pic", id_hand_pic);
		params.put("factory_pic", factory_pic);
		return HttpHelper.executePost(DefaultStringBean.class, url, params, callBack);
	}

	/**
	 * 我发布的求购
	 * 
	 * @param demand_id
	 *            求购 id
	 * @param page
	 *            页码
	 * @param pageSize
	 *            单页显示记录数量
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient getMyDemand(String demand_id, int page, int pageSize, HttpCallBack<BuyListBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/user/mydemand";
		RequestParams params = new RequestParams();
		params.put("demand_id", demand_id);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return HttpHelper.executePost(BuyListBean.class, url, params, callBack);
	}

	/**
	 * 我的供应
	 * 
	 * @param good_id
	 *            商品 id
	 * @param page
	 *            页码
	 * @param pageSize
	 *            单页显示记录数量
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient getMyGoods(String good_id, int page, int pageSize, HttpCallBack<BuyListBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/user/mygoods/";
		RequestParams params = new RequestParams();
		params.put("good_id", good_id);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return HttpHelper.executePost(BuyListBean.class, url, params, callBack);
	}

	/**
	 * 用户删除商品或求购信息
	 * 
	 * @param goods_id
	 *            商品 id
	 * @param demand_id
	 *            求购 id
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient userDelete(String goods_id, String demand_id, HttpCallBack<DefaultStringBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/user/delete";
		RequestParams params = new RequestParams();
		params.put("goods_id", goods_id);
		params.put("demand_id", demand_id);
		return HttpHelper.executePost(DefaultStringBean.class, url, params, callBack);
	}

	/**
	 * 订单的添加
	 * 
	 * @param goods_id
	 *            商品 id
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient addOrder(String goods_id, HttpCallBack<AddOrderBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/order/add";
		RequestParams params = new RequestParams();
		params.put("goods_id", goods_id);
		return HttpHelper.executePost(AddOrderBean.class, url, params, callBack);
	}

	/**
	 * 订单确认
	 * 
	 * @param order_id
	 *            订单 id
	 * @param goods_amount
	 *            商品数量
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient confirmOrder(String order_id, String goods_amount, HttpCallBack<AddOrderBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/order/confirm";
		RequestParams params = new RequestParams();
		params.put("order_id", order_id);
		params.put("goods_amount", goods_amount);
		return HttpHelper.executePost(AddOrderBean.class, url, params, callBack);
	}

	/**
	 * 订单支付接口
	 * 
	 * @param orderId
	 *            订单id
	 * @param platform
	 *            支付平台
	 * @param acct_name
	 *            姓名
	 * @param id_no
	 *            身份号码
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient payMoney(String orderId, String platform, String acct_name, String id_no, HttpCallBack<OrderBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/pay/pay";
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		params.put("platform", platform);
		params.put("acct_name", acct_name);
		params.put("id_no", id_no);
		return HttpHelper.executePost(OrderBean.class, url, params, callBack);
	}

	/**
	 * 求购方订单列表
	 * 
	 * @param order_id
	 *            订单 id
	 * @param page
	 *            页码
	 * @param pageSize
	 *            单页显示记录数量
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient userBuy(String order_id, int page, int pageSize, HttpCallBack<UserOrderListBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/user/buy";
		RequestParams params = new RequestParams();
		params.put("order_id", order_id);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return HttpHelper.executePost(UserOrderListBean.class, url, params, callBack);
	}

	/**
	 * 供货方订单列表
	 * 
	 * @param order_id
	 *            订单 id
	 * @param page
	 *            页码
	 * @param pageSize
	 *            单页显示记录数量
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient userSell(String order_id, int page, int pageSize, HttpCallBack<UserOrderListBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/user/sell";
		RequestParams params = new RequestParams();
		params.put("order_id", order_id);
		params.put("page", page);
		params.put("pageSize", pageSize);
		return HttpHelper.executePost(UserOrderListBean.class, url, params, callBack);
	}

	/**
	 * 删除供货方订单
	 * 
	 * @param order_id
	 *            订单 id
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient deletesell(String order_id, HttpCallBack<DefaultStringBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/order/deletesell";
		RequestParams params = new RequestParams();
		params.put("order_id", order_id);
		return HttpHelper.executePost(DefaultStringBean.class, url, params, callBack);
	}

	/**
	 * 删除求购方订单
	 * 
	 * @param order_id
	 *            订单 id
	 * @param callBack
	 * @return
	 */
	public static AsyncHttpClient deletebuy(String order_id, HttpCallBack<DefaultStringBean> callBack) {
		String url = "http://203.0.113.10:8088/v1/order/deletebuy";
		RequestParams params = new RequestParams();
		params.put("order_id", order_id);
		return HttpHelper.executePost(DefaultStringBean.class, url, params, callBack);
	}

	/**
	 * 获取所有的二级分类
	 * 
	 * @param callBack
	 */
	public static AsyncHttpClient secondAll(HttpCallBack<CateListBean> callBack) {
		return HttpHelper.executeGet(CateListBean.class, "http://203.0.113.10:8088/v1/category/secondall", callBack);
	}


	/**
	 * 登录
	 * 
	 * @param loginType  登录类型（MOBILE 为 1，SINA 为 2，QQ 为 3，WECHAT 为 4）
	 * @param clientId  客户端标识
	 * @param openId
	 * @param nickname
	 * @param token
	 * @param pwd
	 * @param other
	 * @param iconUrl
	 * @param gender
	 * @param callBack
	 */
	public static AsyncHttpClient login(LoginType loginType, String clientId, String openId, String nickname, String token, String pwd, String other, String iconUrl, String gender,
			HttpCallBack<UserInfoBean> callBack) {
		String type = null;

		switch (loginType) {
		case MOBILE:
			type = "1";
			break;
		case QQ:
			type = "3";
			break;
		case SINA:
			type = "2";
			break;
		case WECHAT:
			type = "4";
			break;
		}
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("clientId", clientId);
		params.put("external_uid", openId);
		params.put("external_name", nickname);
		params.put("token", token);
		params.put("password", pwd);
		params.put("other", other);
		params.put("avatar", iconUrl);
		params.put("gender", gender);

		return HttpHelper.executePost(UserInfoBean.class, "http://203.0.113.10:8088/v1/users/oauth", params, callBack);
	}

	/**
	 * 登出
	 * 
	 * @param callBack
	 */
	public static AsyncHttpClient logout(HttpCallBack<DefaultIntBean> callBack) {
		return HttpHelper.executePost(DefaultIntBean.class, "http://203.0.113.10:8088/v1/users/logout", callBack);
	}

	/**
	 * 个推绑定
	 * 
	 * @param push_cid
	 * @param callBack
	 */
	public static AsyncHttpClient bindGetui(String push_cid, HttpCallBack<DefaultIntBean> callBack) {
		RequestParams params = new RequestParams();
		params.put("push_cid", push_cid);
		String url = "http://203.0.113.10:8088/v1/users";
		return HttpHelper.executePost(DefaultIntBean.class, url, params, callBack);
	}
}
