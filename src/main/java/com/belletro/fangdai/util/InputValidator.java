/*
 * Static checks and parsers for form input: emptiness after trimming, password and phone formats,
 * and number parsing that returns a sentinel instead of throwing.
 */
package com.belletro.fangdai.util;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {
    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    public static boolean isValidPassword(String str){
        // matches() needs the whole string to fit, so "abc@123" passes, "abc 123" fails on the
        // space, and 21 characters fail on length.
        Pattern pattern = Pattern.compile("[@A-Za-z0-9]{6,20}");
        Matcher m = pattern.matcher(str);
        return m.matches();
    }

    public static boolean isValidPhone(String str){
        // Accepts exactly 11 digits starting with 1, so "12345678901" passes and the 10-digit
        // "1234567890" fails.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Matcher m = pattern.matcher(str);
        System.out.println(m.matches()+"---");
        return m.matches();
    }

    /** 输入的整数; 过长或不是整数时返回 -1, 各页面的范围检查会拒绝它 */
    public static int parseNumber(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 输入的金额; 不是数字时返回 NaN, 与它的任何比较都不成立 */
    public static double parseMoney(String str) {
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
