/*
 * Checks what IDCardValidate returns for resident ID numbers. It gives the fixed VALID text for an
 * 18-character number with the right check character, or for a 15-digit one. It gives other text
 * when the check character, length, digits, province code or birth date is wrong, and it lets a
 * ParseException through when the birth date cannot exist.
 */
package com.velreto.genwolian.cn.utils;

import org.junit.Test;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class IdCardVerificationTest {

    private static final String VALID = "该身份证有效！";

    @Test
    public void acceptsNumbersWithTheRightCheckCharacter() throws ParseException {
        assertEquals(VALID, IdCardVerification.IDCardValidate("11010519491231002X"));
        assertEquals(VALID, IdCardVerification.IDCardValidate("440304199003070018"));
        // The old 15-digit form has no check character.
        assertEquals(VALID, IdCardVerification.IDCardValidate("110105491231002"));
    }

    @Test
    public void rejectsWrongCheckLengthDigitsProvinceAndBirthDate() throws ParseException {
        // Same number as the valid one above except for the final check digit, which is 9 instead
        // of 8.
        assertNotEquals(VALID, IdCardVerification.IDCardValidate("440304199003070019"));
        // Only 16 characters, matching neither the 15- nor the 18-character form.
        assertNotEquals(VALID, IdCardVerification.IDCardValidate("4403041990030700"));
        assertNotEquals(VALID, IdCardVerification.IDCardValidate("44030419900307A018"));
        // The leading 99 names no province.
        assertNotEquals(VALID, IdCardVerification.IDCardValidate("990304199003070018"));
        // The birth date embedded here is 2099-03-07, which lies in the future.
        assertNotEquals(VALID, IdCardVerification.IDCardValidate("440304209903070011"));
    }

    @Test(expected = ParseException.class)
    public void aBirthDateThatDoesNotExistThrows() throws ParseException {
        // The embedded birth date is 30 February 1990.
        IdCardVerification.IDCardValidate("440304199002300011");
    }
}
