/*
 * Publishes goods with pictures. picture writes small PNGs into public folders the picker lists,
 * and pick drives the picker from the grid tap to the returned result; ChangeSupplyActivityTest
 * reuses both helpers. The test checks the nine-picture cap, deleting a picture, the
 * missing-details toast and what the server stores.
 */
package com.dalvinex.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushSupplyActivityTest extends AppTest {

    /** A small real picture in the shared folder the picker lists. */
    static File picture(String folder, String name) throws Exception {
        // Folders such as Pictures/sea may not exist yet, so the parent is created first.
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 ARGB bitmap is written as PNG; PNG is lossless, so the quality of 100 has no
            // effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the add tile at that grid position, ticks these picker cells, taps 完成 and hands the result back. */
    static MultiImageSelectorActivity pick(Activity from, GridView grid, int add, int... cells) {
        // Tapping the add tile starts the picker for a result; the captured request holds the
        // picker's intent.
        grid.performItemClick(null, add, add);
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // The picker is built from that same intent, so it gets the options the screen passed,
        // such as the maximum count.
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, request.intent).setup().get();
        GridView cellsView = (GridView) picker.findViewById(R.id.grid);
        for (int cell : cells) {
            cellsView.performItemClick(null, cell, cell);
        }
        picker.findViewById(R.id.commit).performClick();
        // Hands the picker's result code and intent back to the calling activity, as a real return
        // from the picker would.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    @Test
    public void picksPicturesRemovesOneChecksFieldsThenPublishesGoods() throws Exception {
        // Ten PNGs go in: even ones in DCIM, odd ones in Pictures/sea. PNG bytes are also saved
        // under a .txt name in Pictures. The picker grid is expected to show 11 cells.
        for (int i = 0; i < 10; i++) {
            picture(i % 2 == 0 ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES + "/sea", "p" + i + ".png");
        }
        picture(Environment.DIRECTORY_PICTURES, "notes.txt");
        login();
        PushSupplyActivity push = start(PushSupplyActivity.class, new Intent().putExtra("categoryId", "102"));
        GridView grid = (GridView) push.findViewById(R.id.gridView);

        // Cells 1 to 10 are ten ticks against a cap of nine: the tenth is refused with the limit
        // toast and the button reads 9/9. The publish grid then holds nine pictures plus the add
        // tile, 10 items.
        MultiImageSelectorActivity picker = pick(push, grid, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        assertEquals(11, ((GridView) picker.findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(9/9)", ((TextView) picker.findViewById(R.id.commit)).getText().toString());
        assertEquals(10, grid.getAdapter().getCount());

        // Deleting picture 0 leaves eight pictures plus the add tile, 9 items.
        grid.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, grid.getAdapter().getCount());

        ((TextView) push.findViewById(R.id.name_et)).setText("舟山小黄鱼");
        ((TextView) push.findViewById(R.id.address_et)).setText("浙江舟山");
        // Name and address are filled but details are empty, so the details toast shows and
        // nothing is sent.
        push.findViewById(R.id.push_button).performClick();
        assertEquals("详细描述您的产品（数量-规格）", ShadowToast.getTextOfLatestToast());
        ((TextView) push.findViewById(R.id.details_et)).setText("小黄鱼100斤");
        push.findViewById(R.id.push_button).performClick();
        untilToast("发布成功");
        assertTrue(push.isFinishing());

        JSONObject goods = api("user/mygoods", "").getJSONArray("data").getJSONObject(0);
        assertEquals("舟山小黄鱼", goods.getString("title"));
        assertEquals("102", goods.getString("category_id"));
        JSONArray pics = goods.getJSONArray("pic");
        // All eight remaining pictures are uploaded, and each is stored under an upload/ path; the
        // last one is checked here.
        assertEquals(8, pics.size());
        assertTrue(pics.getString(7).startsWith("upload/"));
    }
}
