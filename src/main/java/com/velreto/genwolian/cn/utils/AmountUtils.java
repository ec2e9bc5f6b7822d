package com.velreto.genwolian.cn.utils;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Money amounts: the backend counts in fen (cents), the screens show yuan.
 */
public class AmountUtils {

    /**
     * Fen to yuan with two decimals, e.g. "1990" to "19.90"; throws NumberFormatException when
     * the text is not a whole number of fen.
     */
    public static String changeF2Y(String amount) {
        // Surrounding spaces are allowed. The scale is always 2, so "5" gives "0.05" and "-150"
        // gives "-1.50".
        return new BigDecimal(new BigInteger(amount.trim())).movePointLeft(2).toString();
    }
}
