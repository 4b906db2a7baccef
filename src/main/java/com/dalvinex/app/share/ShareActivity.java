/*
 * Wraps QQ, Weibo and WeChat login, sharing and payment, plus Alipay payment, in an abstract
 * activity base that subclasses extend through protected hooks. SDK handles and pending results
 * sit in static fields, so every instance shares them. The init methods create each handle at most
 * once. An outside callback stores a WeChat or Weibo result through setWechatResult or
 * setWeiboResult, and onResume then dispatches and clears it. Login flows gather a ShareUserInfo
 * from the platform and pass it to loginHelper.login, with this class registered as that helper's
 * result listener. Share methods load an image first and build the platform request inside the
 * loader callback.
 */
package com.dalvinex.app.share;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dalvinex.app.R;
import com.dalvinex.app.bean.AlipayResult;
import com.dalvinex.app.bean.UserInfoBean;
import com.dalvinex.app.common.BaseActivity;
import com.dalvinex.app.common.MyApp;
import com.dalvinex.app.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShareActivity extends BaseActivity implements LoginHelper.LoginResultListener {

	private static final String TAG_SHARE = "share";
	/**
	 * Stays null until initSina runs, and bindSina hands it to the SSO handler.
	 */
	private static AuthInfo sinaAuthInfo;
	/**
	 * Shared QQ handle, created by initQQ or unBindQq; bindQq, shareToQq and shareToQqZone use it
	 * without a null check, so one of those must have run first.
	 */
	protected static Tencent tencent;
	/**
	 * Created and registered once by initSina; shareToWeibo sends every Weibo share request
	 * through it.
	 */
	private static IWeiboShareAPI weiboShareAPI;
	/**
	 * Normally created by the initWechat call that onCreate posts; payWechat, bindWechat and the
	 * WeChat share methods use it without a null check.
	 */
	protected static IWXAPI wechat;
	/**
	 * Set by setWechatResult, read once in onResume, then cleared, so each
	 * result is handled at most once.
	 */
	private static BaseResp wechatResp;
	/**
	 * Random state sent with the last WeChat auth request; onResume accepts an auth response only
	 * if its state equals this, and it clears the value on the first check, so a repeated response
	 * cannot match again.
	 */
	private static String wechatAuthState;
	/**
	 * Pending Weibo share result, handled once and cleared in onResume in the same way as
	 * wechatResp.
	 */
	private static BaseResponse weiboShareResp;
	/**
	 * Static, so onActivityResult can forward the SSO result to the handler that bindSina started.
	 */
	private static SsoHandler sinaHandler;
	private static final int ALIPAY_SDK_PAY_FLAG = 1;
	private static final int ALIPAY_SDK_CHECK_FLAG = 2;


	protected LoginHelper loginHelper;

	/**
	 * Created while the activity is built on the main thread, so it delivers payAlipay's
	 * background result on the main thread, where the toasts and the success hook run.
	 */
	private Handler alipayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALIPAY_SDK_PAY_FLAG: {
				// The raw string from PayTask is wrapped here, and its resultStatus picks between
				// the success hook and one of two toasts.
				AlipayResult payResult = new AlipayResult((String) msg.obj);
				payResult.getResult();
				
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					onAlipayPaySuccess();
				} else {
					// Status 8000 shows the pending-confirmation toast; any other status that is
					// not 9000, including null, shows the failure toast.
					if(TextUtils.equals(resultStatus, "8000")){
						ToastUtil.showLongToast("支付结果确认中");
					}else{
						ToastUtil.showLongToast("支付失败");
					}
				}
				break;
			}
			case ALIPAY_SDK_CHECK_FLAG: {
				ToastUtil.showLongToast("检查结果为" + msg.obj);
				break;
			}
			default:
				break;
			}
		};
	};

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Posting defers initWechat until after onCreate returns, so wechat may still be null
		// during this onCreate.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				initWechat();
			}
		});

		// Each instance builds its own LoginHelper and receives the results through onLoginFail
		// and onLoginSucceed below.
		loginHelper = new LoginHelper(this);
		loginHelper.setLoginResultListener(this);
	}

	protected void initQQ(){
		try {
			// The null check keeps one Tencent instance for the whole process, because the field
			// is static.
			if (tencent==null) {
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void initSina(){
		try {
			if (sinaAuthInfo==null) {
				sinaAuthInfo = new AuthInfo(getApplicationContext(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			}
			// registerApp runs only together with creation, so it happens once per process.
			if (weiboShareAPI==null) {
				
				weiboShareAPI = WeiboShareSDK.createWeiboAPI(getApplicationContext(), "YOUR_WEIBO_APP_KEY");
				weiboShareAPI.registerApp();
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void initWechat(){
		try {
			if (wechat==null) {
				// The application context keeps the static handle from holding on to this
				// activity.
				wechat = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
				wechat.registerApp("YOUR_WECHAT_APP_ID");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ results reach the SDK only when tencent exists and the request came back with
		// RESULT_OK.
		if (tencent!=null){
			// QQ share (10103) and Qzone share (10104) results
			if (requestCode == 10103 || requestCode == 10104) {  
			     if (resultCode == RESULT_OK) {  
			         Tencent.handleResultData(data, qqShareListener);  
			     }  
			 } 
		}
		// Every request code goes to the Weibo SSO handler, which stays set after authorization
		// ends.
		if (sinaHandler != null) {
			sinaHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void bindMobile(){
	    
	}
	
	public void bindQq(){
		// Works in two steps: login obtains a QQ token, then UserInfo fetches the profile with it,
		// and only a successful second step builds the ShareUserInfo.
		tencent.login(ShareActivity.this, "all", new IUiListener() {
			@Override
			public void onComplete(Object response) {
				UserInfo qqInfo = new UserInfo(ShareActivity.this, tencent.getQQToken());
				qqInfo.getUserInfo(new IUiListener() {
			            @Override
			            public void onComplete(Object response) {
			            	
			            	try {
			            		
			            		// If nickname or figureurl_qq_2 is missing, getString throws, the
			            		// catch prints the trace and onQqInfoObtained is not called.
			            		JSONObject json = (JSONObject) response;
			            		if (json!=null) {
			            			log(response.toString());
									ShareUserInfo userInfo = new ShareUserInfo();
									// The token and openid come from the QQ token, not from the
									// profile JSON.
									userInfo.token = tencent.getQQToken().getAccessToken();
									userInfo.externalUid = tencent.getQQToken().getOpenId();
									userInfo.externalName = json.getString("nickname");
									userInfo.avatar = json.getString("figureurl_qq_2");
			            			onQqInfoObtained(userInfo);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
			            }
			            @Override
			            public void onError(UiError error) {
			    			
			            }
			            @Override
			            public void onCancel() {
			            	
			            }
			        });

			    }

			    @Override
			    public void onError(UiError error) {
			    	
			    }

			    @Override
			    public void onCancel() {

					Toast.makeText(ShareActivity.this, "您已取消QQ授权", Toast.LENGTH_SHORT).show();

			    }
		});
	}
	
	/**
	 * The body is empty, so every log call in this class has no effect.
	 */
	private void log(String text){
		
	}

	protected void onQqInfoObtained(ShareUserInfo userInfo){

		// Subclasses can override this to use the profile without starting a login.
		loginHelper.login(LoginType.QQ,userInfo);
	}
	
	public void bindSina(){
		// Each call makes a new handler and replaces the static one, so onActivityResult forwards
		// results to the latest authorization.
		sinaHandler = new SsoHandler(ShareActivity.this, sinaAuthInfo);
		sinaHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				final Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
				// The token is stored and used only when valid; otherwise the bundle's code, if
				// present, is added to the failure toast.
				if (mAccessToken.isSessionValid()) {
					AccessTokenKeeper.writeAccessToken(ShareActivity.this, mAccessToken);
					
					final UsersAPI mUsersAPI = new UsersAPI(ShareActivity.this, "YOUR_WEIBO_APP_KEY", mAccessToken);
					// parseLong throws NumberFormatException if the uid is not numeric.
					long uid = Long.parseLong(mAccessToken.getUid());
					mUsersAPI.show(uid, new RequestListener() {
						
						@Override
						public void onWeiboException(WeiboException e) {
							log(e.getMessage());
							ErrorInfo info = ErrorInfo.parse(e.getMessage());
							Toast.makeText(ShareActivity.this, info.toString(), Toast.LENGTH_LONG).show();
						}
						
						@Override
						public void onComplete(String response) {
							// An empty response is dropped with no login attempt and no toast.
							if (!TextUtils.isEmpty(response)){
								log(response);
								User user = User.parse(response);

								ShareUserInfo userInfo = new ShareUserInfo();
								userInfo.avatar = user.avatar_large;
								userInfo.externalName = user.name;
								userInfo.externalUid = mAccessToken.getUid();
								userInfo.token = mAccessToken.getToken();
								onWeiboInfoObtained(userInfo);

							}
						}
					});
				} else {
					String code = values.getString("code");
					String message = "授权失败";
					if (!TextUtils.isEmpty(code)) {
						message = message + "\nObtained the code: " + code;
					}

					Toast.makeText(ShareActivity.this, message, Toast.LENGTH_LONG).show();

				}
			}

			@Override
			public void onCancel() {

				Toast.makeText(ShareActivity.this, "取消新浪授权", Toast.LENGTH_LONG).show();

			}

			@Override
			public void onWeiboException(WeiboException e) {

				Toast.makeText(ShareActivity.this, "新浪授权异常", Toast.LENGTH_LONG).show();

			}
		});
	}

	protected void onWeiboInfoObtained(ShareUserInfo userInfo) {
		loginHelper.login(LoginType.SINA,userInfo);
	}
	
	public void bindWechat(){
		SendAuth.Req req = new SendAuth.Req();  
		req.scope = "snsapi_userinfo";  
		// Writing 130 random bits in base 32 gives at most 26 characters (130 / 5 = 26); onResume
		// checks the response's state against this value.
		wechatAuthState = new BigInteger(130, new SecureRandom()).toString(32);
		req.state = wechatAuthState;  
		req.transaction = "" + System.currentTimeMillis();
		wechat.sendReq(req);
	}
	
	/**
	 * Static, so it can run without an instance, but it needs the static wechat handle to exist
	 * already. The caller supplies every signed field, and onWechatPaySuccess runs only if a
	 * PayResp later arrives through setWechatResult.
	 */
	public static void payWechat(String appid,String partnerid,
			String prepayid,String noncestr,String timestamp,String package_,String sign){
		PayReq req = new PayReq();
		req.appId			= appid;
		req.partnerId		= partnerid;
		req.prepayId		= prepayid;
		req.nonceStr		= noncestr;
		req.timeStamp		= timestamp;
		req.packageValue	= package_;
		req.sign			= sign;
		wechat.sendReq(req);
	}
	
	/**
	 * PayTask.pay blocks until the payment finishes, so it runs on a new thread and posts its
	 * result string to alipayHandler under ALIPAY_SDK_PAY_FLAG.
	 */
	public void payAlipay(final String payInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(ShareActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo,true);

				Message msg = new Message();
				msg.what = ALIPAY_SDK_PAY_FLAG;
				msg.obj = result;
				alipayHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * Stores the response for the next onResume of any ShareActivity; a second call before then
	 * overwrites the first.
	 */
	public static void setWechatResult(BaseResp resp){
		wechatResp = resp;
	}
	
	public static void setWeiboResult(BaseResponse resp){
		weiboShareResp = resp;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A response stored by setWechatResult is handled here once, when an activity of this
		// class comes back to the foreground.
		if (wechatResp!=null) {
			switch (wechatResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				
				
				// Only auth responses run the code exchange; share responses call onShareSucess,
				// pay responses call onWechatPaySuccess, and any other type is just cleared.
				if (wechatResp instanceof SendAuth.Resp) {
					String expectedState = wechatAuthState;
					wechatAuthState = null;
					// A missing or mismatched state fails the login, and wechatResp is cleared
					// here because the return skips the clear after the switch.
					if (expectedState == null || !expectedState.equals(((SendAuth.Resp)wechatResp).state)) {
						onLoginFail();
						wechatResp = null;
						return;
					}
					// The first request trades the auth code for access_token and openid.
					RequestParams params = new RequestParams();
					params.put("appid", "YOUR_WECHAT_APP_ID");
					params.put("secret","YOUR_WECHAT_APP_SECRET");
					// The code is read now, before the asynchronous request, because wechatResp is
					// cleared when the switch ends.
					params.put("code", ((SendAuth.Resp)wechatResp).code);
					params.put("grant_type", "authorization_code");
					
					String url = "https://api.weixin.qq.com/sns/oauth2/access_token";
					
					final AsyncHttpClient client = new AsyncHttpClient();
					client.get(url,params,new TextHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							
							try {
								
								JSONObject jsonObject = new JSONObject(responseString);
								final ShareUserInfo userInfo = new ShareUserInfo();
								userInfo.token = jsonObject.getString("access_token");
								userInfo.externalUid = jsonObject.getString("openid");
								
								// The second request fetches the profile with the token and openid
								// from the first response, reusing the same client.
								RequestParams params = new RequestParams();
								params.put("access_token", userInfo.token);
								params.put("openid", userInfo.externalUid);
								String url = "https://api.weixin.qq.com/sns/userinfo";
								
								client.get(url,params,new TextHttpResponseHandler() {
									@Override
									public void onSuccess(int statusCode, Header[] headers, String responseString) {

										try {
											JSONObject json = new JSONObject(responseString);
											
											userInfo.externalName = json.getString("nickname");
											userInfo.avatar = json.getString("headimgurl");
											// getString throws if "unionid" is absent. The
											// JSONException is caught, and onWechatInfoObtained is
											// never called.
											userInfo.other = json.getString("unionid");
											userInfo.gender = json.getString("sex");
											onWechatInfoObtained(userInfo);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									
									@Override
									public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
										onLoginFail();
									}
								});
							} catch (Exception e) {
								// A body that is not JSON, or one that lacks access_token or
								// openid, ends here without calling onLoginFail.
								e.printStackTrace();
							} 
							
						}
						
						// A failed code exchange does nothing; only the profile request reports
						// onLoginFail.
						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							
						}
					});
				} else if (wechatResp instanceof SendMessageToWX.Resp) {
					
					onShareSucess();
					
				} else if (wechatResp instanceof PayResp) {
					onWechatPaySuccess();
				}
				break;
			// Cancel and denial both call onShareSucess before their toasts, whatever the response
			// type.
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				
				onShareSucess();
				
				ToastUtil.showShortToast("用户取消");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				
				onShareSucess();
				
				ToastUtil.showShortToast("认证被拒绝");
				break;
			default:
				
				// Any other error code shows the SDK's error text.
				ToastUtil.showShortToast(wechatResp.errStr);
				break;
			}
			wechatResp = null;
		}
		
		if (weiboShareResp!=null) {
			// Weibo share result codes: 0 ok, 1 cancelled, 2 failed
			switch (weiboShareResp.errCode) {
			case 0:
				
				onShareSucess();
				
				break;
			case 1:
				
				onShareSucess();
				
				ToastUtil.showShortToast("微博分享取消");
				break;
			case 2:
				
				onShareSucess();
				
				ToastUtil.showShortToast("微博分享出错");
				break;
			}
			// Cleared after every code, including codes outside 0 to 2, which get no handling.
			weiboShareResp = null;
		}
		
	}

	protected void onWechatInfoObtained(ShareUserInfo userInfo) {

		loginHelper.login(LoginType.WECHAT,userInfo);
	}

	protected void onWechatPaySuccess() {
	}
	
	protected void onAlipayPaySuccess() {
	}
	
	/**
	 * Creates the QQ handle if needed, here with this activity as its context, then logs out.
	 */
	protected void unBindQq(){
		if (tencent==null){
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID",this);
		}
		tencent.logout(this);
	}
	
	protected void unBindSina(){
		
	}
	
	protected void unBindWechat(){
		
	}

	/**
	 * Both listener callbacks only call loginHelper.dismissDialog; subclasses override them to act
	 * on the outcome.
	 */
	@Override
	public void onLoginFail() {
		loginHelper.dismissDialog();
	}

	@Override
	public void onLoginSucceed(UserInfoBean userInfo) {
		loginHelper.dismissDialog();
	}

	/**
	 * Every QQ or Qzone share outcome calls onShareSucess, and cancel and error also show a toast.
	 */
	private IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
			onShareSucess();
        	
            ToastUtil.showShortToast("qq分享取消");
        }

        @Override
        public void onComplete(Object response) {
			onShareSucess();
        }

        @Override
        public void onError(UiError e) {
			onShareSucess();
        	
            ToastUtil.showShortToast("qq分享错误");
        }
    };

	/**
	 * Empty hook, called after every share outcome whether it succeeded or not; subclasses
	 * override it.
	 */
	protected void onShareSucess() {

	}

	public void shareToQq(String title,String summary,String picUrl,String srcUrl){
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putInt("cflag", 2);
		// Appending "" turns a null title into the text "null".
		params.putString("title", title+"");// 标题
		params.putString("summary", summary);// 摘要
		params.putString("targetUrl", srcUrl);// 内容地址
		params.putString("imageUrl", picUrl);// 网络图片地址
		// The app name is read through MyApp's context rather than this activity.
		params.putString("appName", MyApp.getContext().getResources().getString(R.string.app_name));// 应用名称
		tencent.shareToQQ(this, params,qqShareListener);
	}
	
	public void shareToQqZone(String title,String summary,String picUrl,String srcUrl){

		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title+"");// 标题
		params.putString("summary", summary);// 摘要
		params.putString("targetUrl", srcUrl);// 内容地址
		// Qzone takes a list of image URLs; this list holds one entry, which is null when picUrl
		// is null.
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(picUrl);
		params.putStringArrayList("imageUrl", imageUrls);// 网络图片地址
		tencent.shareToQzone(this, params,qqShareListener);
	}
	
	public void shareToWeibo(final String title,final String summary,String picUrl, final String srcUrl){
		// The dialog stays up until the image loader reports completion or failure, and share()
		// cancels it in both cases.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.show();
		ImageLoader.getInstance().loadImage(picUrl, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				share(loadedImage);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				share(null);
			}
			
			
			private void share(Bitmap bitmap){
				
				pd.cancel();
				
				WebpageObject mediaObject = new WebpageObject();
				mediaObject.identify = Utility.generateGUID();
				// A leading space is added, and the same text fills the default text, the
				// description and the title.
				String text = " " + summary;
				mediaObject.defaultText = text;
				mediaObject.description = text;
				mediaObject.title = text;
				mediaObject.actionUrl = srcUrl;

				// The thumbnail is always the bundled default icon; the loaded image, if any, is
				// attached separately as an ImageObject.
				mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.share_default_icon));

				TextObject textObject = new TextObject();
				textObject.text = title + "";

				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				WeiboMultiMessage weiboMsg = new WeiboMultiMessage();
				
				//图片分享
				if (bitmap!=null) {
					// When loading failed, the message carries only the webpage and text parts.
					ImageObject imageObject = new ImageObject();
					imageObject.setImageObject(bitmap);
					weiboMsg.imageObject = imageObject;
				}
				
				//网页分享
				weiboMsg.mediaObject = mediaObject;

				//文本分享
				weiboMsg.textObject = textObject;

				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = weiboMsg;
				request.packageName = getPackageName();

				weiboShareAPI.sendRequest(ShareActivity.this,request);

			}
		});
		
	}

	public void shareUrlToWeixin(final String title,final String summary,String picUrl,final String srcUrl,final boolean timeline){
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.show();
		// The image is loaded scaled exactly to 80 by 80 to keep thumbData small.
		ImageLoader.getInstance().loadImage(picUrl, new ImageSize(80, 80), new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).build(), new SimpleImageLoadingListener(){
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				share(null);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				share(loadedImage);
			}
			
			private void share(Bitmap bitmap){
				
				pd.cancel();
				
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = srcUrl;
				
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title				= title + "";
				msg.description			= summary;//描述
				// A failed load falls back to the app logo, so thumbData is never built from null.
				if (bitmap==null){
					bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
				}
				// Passing true recycles the bitmap after compressing, and nothing uses it
				// afterwards.
				msg.thumbData	= bmpToByteArray(bitmap, true);//缩略图
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction			= buildTransaction("webpage");
				req.message				= msg;
				// timeline picks the timeline scene; otherwise the share goes to a chat session.
				req.scene				= timeline?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
				wechat.sendReq(req);
			}
		});
	}
	
	protected void shareImgToWeixin(String picUrl,final boolean timeline){
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("请稍后...");
		pd.show();
		ImageLoader.getInstance().loadImage(picUrl, new SimpleImageLoadingListener(){
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				share(null);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				share(loadedImage);
			}
			
			private void share(Bitmap bitmap){
				
				pd.cancel();
				
	        	// Without an image nothing is sent; the dialog is already cancelled and only a
	        	// toast appears.
	        	if(bitmap == null){
			        ToastUtil.showShortToast("图片为空");
	        	}else{
					WXImageObject imageObject = new WXImageObject();
					// The thumbnail must be scaled before the next line recycles the source
					// bitmap.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
					imageObject.imageData = bmpToByteArray(bitmap, true);
					WXMediaMessage msg = new WXMediaMessage();
					msg.thumbData = ShareActivity.bmpToByteArray(thumbBmp,true);
					msg.mediaObject = imageObject;
					
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction			= buildTransaction("img");
					req.message				= msg;
					req.scene				= timeline?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
					wechat.sendReq(req);  

	        	}
			}
		});
	}

	/**
	 * Encodes the bitmap to PNG in memory and returns the bytes; when needRecycle is true the
	 * bitmap is recycled, so callers must not draw or reuse it afterwards.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

		if (needRecycle) {
			// Recycling before toByteArray works because compress has already written every byte
			// into output.
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	private String buildTransaction(final String type) {
		// A type prefix keeps transactions apart by kind, for example "img" at time 1500 gives
		// "img1500"; a null type gives just the time.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	
	protected void shareCopyUrl(String srcUrl){
		ClipboardManager myClipboard;
		myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		// The clip has no label and holds srcUrl as plain text, replacing whatever the clipboard
		// held before.
		ClipData myClip = ClipData.newPlainText(null, srcUrl);
		myClipboard.setPrimaryClip(myClip);
		ToastUtil.showShortToast("已复制到系统剪切板");
	}
}
