/*
 * Checks that AlipayResult splits the payment SDK's answer string, made of key={value} parts, into
 * its resultStatus and result values, keeping only the text inside the braces.
 */
package com.dalvinex.app.bean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AlipayResultTest {

    @Test
    public void readsStatusAndResultOfTheSdkAnswer() {
        AlipayResult paid = new AlipayResult("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"2088\"&success=\"true\"", paid.getResult());
        AlipayResult cancelled = new AlipayResult("resultStatus={6001};memo={用户取消，未支付};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());
        // The keys may come in any order, because each one is found by its name and not by its
        // position.
        AlipayResult reordered = new AlipayResult("memo={处理中};result={x=1};resultStatus={8000}");
        assertEquals("8000", reordered.getResultStatus());
        assertEquals("x=1", reordered.getResult());
        // A missing resultStatus key gives null, not an empty string.
        assertNull(new AlipayResult("memo={}").getResultStatus());
    }
}
