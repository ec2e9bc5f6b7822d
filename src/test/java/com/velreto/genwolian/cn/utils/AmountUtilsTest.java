/*
 * Checks that changeF2Y reads a whole number of fen and gives yuan with two decimals (1990 gives
 * 19.90), and that a fractional input throws.
 */
package com.velreto.genwolian.cn.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AmountUtilsTest {

    @Test
    public void fenBecomeYuanWithTwoDecimals() {
        assertEquals("19.90", AmountUtils.changeF2Y("1990"));
        assertEquals("0.05", AmountUtils.changeF2Y("5"));
        assertEquals("0.00", AmountUtils.changeF2Y("0"));
    }

    @Test(expected = NumberFormatException.class)
    public void aPriceThatIsNotWholeFenThrows() {
        AmountUtils.changeF2Y("9.9");
    }
}
