/*
 * Runs the share and pay helpers of LoginSelectActivity through Counting, which counts
 * successful-share callbacks. The two QQ shares report success, and the Weibo and WeChat shares
 * each close the dialog they opened. Copying a link fills the clipboard, and an Alipay payment
 * answered with status 6001 ends in the failure toast without counting a share.
 */
package com.dalvinex.app.share;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.activity.LoginSelectActivity;
import com.dalvinex.app.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ShareActivityTest extends AppTest {

    /** LoginSelectActivity counting the share listener's calls. */
    public static class Counting extends LoginSelectActivity {
        /**
         * Raised by each onShareSucess call and read by the until polls in the test.
         */
        int shared;

        @Override
        protected void onShareSucess() {
            shared++;
        }
    }

    @Test
    public void sharesAndPaysThroughTheStandIns() throws Exception {
        final Counting a = Robolectric.buildActivity(Counting.class).setup().get();
        String pic = Constants.IMAGE_HOST + "img/goods1.png", url = "http://example.com/goods/1";
        a.shareToQq("东海带鱼", "今早到港", pic, url);
        a.shareToQqZone("东海带鱼", "今早到港", pic, url);
        until(() -> a.shared == 2);
        a.shareToWeibo("东海带鱼", "今早到港", pic, url);
        final Dialog weibo = ShadowDialog.getLatestDialog();
        until(() -> !weibo.isShowing());
        a.shareUrlToWeixin("东海带鱼", "今早到港", pic, url, true);
        final Dialog wechat = ShadowDialog.getLatestDialog();
        // The WeChat dialog must be a new one, not the Weibo dialog that has already closed.
        until(() -> wechat != weibo && !wechat.isShowing());

        a.shareCopyUrl(url);
        assertEquals("已复制到系统剪切板", ShadowToast.getTextOfLatestToast());
        assertEquals(url, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        ShareActivity.payWechat("appid", "partner", "prepay", "nonce", "1700000000", "Sign=WXPay", "sign");
        a.payAlipay("partner=\"2088\"&out_trade_no=\"DX1\"&total_fee=\"12.50\"");
        untilToast("支付失败");
        // Neither the Weibo, WeChat nor payment paths report a share success, so the count stays
        // at the two QQ shares.
        assertEquals(2, a.shared);
    }
}
