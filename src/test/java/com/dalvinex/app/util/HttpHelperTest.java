/*
 * Checks the outcomes of HttpHelper through Requester.getUsers and executeGet. A logged-in call
 * delivers the user to onSucceed, and a request without a token shows the server's login refusal
 * as a toast. An unreachable port and an answer that is an image rather than JSON both give the
 * no-network toast.
 */
package com.dalvinex.app.util;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.bean.MyBean;
import com.dalvinex.app.common.UserConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

public class HttpHelperTest extends AppTest {

    @Test
    public void succeedsOrShowsTheRefusalOrReportsNoNetwork() throws Exception {
        MyBean user = login();
        final AtomicReference<MyBean> answer = new AtomicReference<>();
        Requester.getUsers(new HttpCallBack<MyBean>() {
            @Override
            public void onSucceed(MyBean data) {
                answer.set(data);
            }
        });
        until(() -> answer.get() != null);
        assertEquals(user.getNickname(), answer.get().getNickname());

        UserConfig.setRequestToken("");
        Requester.getUsers(new HttpCallBack<MyBean>() {
        });
        untilToast("请先登录");
        HttpHelper.executeGet(MyBean.class, "http://127.0.0.1:1/v1/users", new HttpCallBack<MyBean>() {
        });
        untilToast("网络不通，请检查网络设置");
        // Resetting the toasts makes the last wait see a new toast, not the one left behind by the
        // closed port.
        ShadowToast.reset();
        HttpHelper.executeGet(MyBean.class, Constants.getApiHost() + "/img/big1.png", new HttpCallBack<MyBean>() {
        });
        untilToast("网络不通，请检查网络设置");
    }
}
