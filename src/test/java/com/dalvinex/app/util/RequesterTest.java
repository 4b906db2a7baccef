/*
 * Calls Requester methods against the test server and compares each answer with the same endpoint
 * read through api. It covers first and second level categories, binding a push client id, and
 * logging out, after which the users endpoint refuses with the login message. Answer waits for
 * onSucceed and turns a server refusal into a failed assertion.
 */
package com.dalvinex.app.util;

import com.alibaba.fastjson.JSON;
import com.dalvinex.app.AppTest;
import com.dalvinex.app.bean.BaseBean;
import com.dalvinex.app.bean.CateBean;
import com.dalvinex.app.bean.CateListBean;
import com.dalvinex.app.bean.DefaultIntBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RequesterTest extends AppTest {

    @Test
    public void categoriesBindGetuiAndLogoutAnswerFromTheServer() throws Exception {
        Answer<CateListBean> first = new Answer<>(), second = new Answer<>();
        Requester.getFirstCate(first);
        Requester.getSecondCate(1, second);
        assertEquals(names(api("category/firstcate", "").getJSONArray("data").toJavaList(CateBean.class)), names(first.get().getData()));
        List<String> fish = names(second.get().getData());
        assertEquals(names(api("category/secondcate", "cateId=1").getJSONArray("data").toJavaList(CateBean.class)), fish);
        // Category 1's second level must hold several items, including 带鱼 but not 对虾, which shows
        // the list is filtered by cateId.
        assertTrue(fish.size() > 1 && fish.contains("带鱼") && !fish.contains("对虾"));

        login();
        Answer<DefaultIntBean> bind = new Answer<>(), logout = new Answer<>();
        Requester.bindGetui("cid-7", bind);
        assertEquals(0, bind.get().getApi_code());
        Requester.logout(logout);
        assertEquals(0, logout.get().getApi_code());
        // Logout ends the session on the server, so the token the test still holds is refused.
        assertEquals("请先登录", api("users", "").getString("api_msg"));
    }

    /**
     * Maps categories to their names, so lists parsed in two ways compare by value.
     */
    private static List<String> names(List<CateBean> cates) {
        List<String> names = new ArrayList<>();
        for (CateBean c : cates) {
            names.add(c.getName());
        }
        return names;
    }

    /** Keeps the successful answer; a refusal or no answer fails the test. */
    private static class Answer<T extends BaseBean> extends HttpCallBack<T> {
        final AtomicReference<T> data = new AtomicReference<>();

        @Override
        public void onSucceed(T t) {
            data.set(t);
        }

        @Override
        protected void onServerError(T t) {
            // Serialises the refused answer into the error, so a failing test shows what the
            // server sent.
            throw new AssertionError(JSON.toJSONString(t));
        }

        T get() throws InterruptedException {
            // Polls until onSucceed has stored an answer.
            until(() -> data.get() != null);
            return data.get();
        }
    }
}
