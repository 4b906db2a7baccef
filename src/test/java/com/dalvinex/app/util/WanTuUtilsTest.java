/*
 * Checks WanTuUtils: a text file yields no video thumbnail, and updateProgress logs the share done
 * as a whole percent under the tag pic.
 */
package com.dalvinex.app.util;

import com.dalvinex.app.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class WanTuUtilsTest extends AppTest {

    @Test
    public void noThumbnailOfANonVideoAndProgressInPercent() throws Exception {
        File text = File.createTempFile("note", ".txt");
        Files.write(text.toPath(), "not a video".getBytes());
        assertNull(WanTuUtils.createVideoThumbnail(text.getPath(), null, 0));
        WanTuUtils.updateProgress(1, 3);
        WanTuUtils.updateProgress(7, 7);
        // For example, 1 of 3 is 33.3 percent, logged as 33, so the fraction is cut off; 7 of 7
        // gives 100.
        assertEquals("33 %", ShadowLog.getLogsForTag("pic").get(0).msg);
        assertEquals("100 %", ShadowLog.getLogsForTag("pic").get(1).msg);
    }
}
