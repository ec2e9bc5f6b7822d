package com.velreto.genwolian.cn.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Checks a mainland resident ID number: 18 characters (17 digits and a check character, digit or
 * X) or the old 15 digits; a real province code; a birth date that exists, is not in the future and
 * is at most 150 years back; and, for 18 characters, the ISO 7064 MOD 11-2 check character.
 */
public class IdCardVerification {

    /**
     * The text returned for a valid number, so a result equal to it means valid; every other
     * result is an error message.
     */
    public static final String VALIDITY = "该身份证有效！";

    /**
     * The valid first two digits, the province code.
     */
    private static final List<String> PROVINCES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");

    /**
     * The weight of each of the 17 body digits, first digit first: 2 to the power (17 - i), mod
     * 11.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Indexed by sum % 11: remainder 0 gives '1' and 2 gives 'X'. The match is exact, so a
     * lower-case 'x' fails.
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * VALIDITY when the number is valid, otherwise what is wrong with it; a birth date that does
     * not exist throws ParseException.
     */
    public static String IDCardValidate(String idCard) throws ParseException {
        // A null number throws NullPointerException here.
        if (idCard.length() != 15 && idCard.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // The 15-digit form has a two-digit year of the 1900s and no check character.
        String body = idCard.length() == 18 ? idCard.substring(0, 17)
                : idCard.substring(0, 6) + "19" + idCard.substring(6);
        if (!body.matches("\\d{17}")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }

        // The eight date digits follow the six-digit region code, e.g. "19950101" in a body
        // starting "110105".
        String birth = body.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        // A date that does not exist (e.g. 19950230) throws ParseException.
        Date birthday = format.parse(birth);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.YEAR, -150);
        // Today and 150 years ago are both taken from the current clock, so the accepted range
        // moves with time.
        if (birthday.after(new Date()) || birthday.before(earliest.getTime())) {
            return "身份证生日不在有效范围。";
        }

        if (!PROVINCES.contains(body.substring(0, 2))) {
            return "身份证地区编码错误。";
        }

        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each digit times its weight, e.g. a first digit 1 adds 7.
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // Only the 18-character form carries a check character; a 15-digit number passes with
            // the checks above.
            if (CHECK_CODES.charAt(sum % 11) != idCard.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return VALIDITY;
    }
}
