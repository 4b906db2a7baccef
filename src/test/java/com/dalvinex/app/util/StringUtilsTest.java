/*
 * Checks StringUtils. extractLocation gives 杭州 for 杭州市 with a 区 district, but 青田 for the 县 county
 * under 丽水市. getAvatarUrl gives empty text for null, prefixes a relative path with the server
 * host, and leaves http and https URLs as they are, whatever their letter case.
 */
package com.dalvinex.app.util;

import com.dalvinex.app.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StringUtilsTest extends AppTest {

    @Test
    public void extractsLocationAndCompletesPictureUrls() {
        assertEquals("杭州", StringUtils.extractLocation("杭州市", "西湖区"));
        assertEquals("青田", StringUtils.extractLocation("丽水市", "青田县"));
        assertEquals("", StringUtils.getAvatarUrl(null));
        assertEquals("http://127.0.0.1:" + server().port() + "/upload/7.jpg", StringUtils.getAvatarUrl("upload/7.jpg"));
        assertEquals("http://q.qlogo.cn/a.png", StringUtils.getAvatarUrl("http://q.qlogo.cn/a.png"));
        assertEquals("HTTP://Q.QLOGO.CN/A.PNG", StringUtils.getAvatarUrl("HTTP://Q.QLOGO.CN/A.PNG"));
        assertEquals("https://tva1.sinaimg.cn/a.jpg", StringUtils.getAvatarUrl("https://tva1.sinaimg.cn/a.jpg"));
    }
}
