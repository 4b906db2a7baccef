/*
 * Checks MobileUtil.isMobileNO. Eleven digits starting 13, 15 or 19 pass, while empty text, a
 * wrong first or second digit, ten or twelve digits, a letter and a leading space all fail.
 */
package com.dalvinex.app.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MobileUtilTest {

    @Test
    public void acceptsElevenDigitMainlandNumbersOnly() {
        for (String ok : new String[]{"13800000000", "15912345678", "19999999999"}) {
            assertTrue(ok, MobileUtil.isMobileNO(ok));
        }
        for (String bad : new String[]{"", "12800000000", "10800000000", "23800000000", "1380000000", "138000000001", "1380000000a", " 13800000000"}) {
            assertFalse(bad, MobileUtil.isMobileNO(bad));
        }
    }
}
