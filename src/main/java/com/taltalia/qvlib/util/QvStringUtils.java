/*
 * Helpers that add or strip a leading "+86" country code on account strings, compare the last four
 * characters of two strings, find the first digit, and test for blank text. The prefix methods
 * share the static code and its precomputed length, so changing one without the other would break
 * the prefix checks.
 */
package com.taltalia.qvlib.util;

public class QvStringUtils {

    /**
     * The prefix that addCountryCodePrefix adds and removeCountryCodePrefix strips; countryCodeLen
     * is taken from it once, at class load.
     */
    private static String countryCode = "+86";

    private static int countryCodeLen = countryCode.length();

    public static String addCountryCodePrefix(String account) {
        // Only strings longer than the code get a prefix, so "+86" or a shorter value comes back
        // unchanged. For example, "13800000000" becomes "+8613800000000", while "+8613800000000"
        // is left alone.
        if (account != null && account.length() > countryCodeLen && !account.substring(0, countryCodeLen).contains(countryCode)) {
            account = countryCode + account;
        }
        return account;
    }

    public static boolean compareStrLast4Char(String lastTime, String curTime) {
        // A string of four characters or fewer is compared whole. For example, "12:34:56" and
        // "99:34:56" share the tail "4:56", so the method returns true.
        String last = lastTime.substring(lastTime.length() > 4 ? lastTime.length() - 4 : 0);
        String cur = curTime.substring(curTime.length() > 4 ? curTime.length() - 4 : 0);

        return last.equals(cur);
    }

    public static int findFirstNum(String character) {
        if (character == null) {
            return -1;
        }
        char[] characters = character.toCharArray();
        for (int i = 0; i < characters.length; i++) {
            if (characters[i] >= '0' && characters[i] <= '9') {
                return i;
            }
        }
        return -1;
    }

    public static boolean isSpace(String s) {
        return (s == null || s.trim().length() == 0);
    }

    public static String removeCountryCodePrefix(String account) {
        if (account == null || account.length() < countryCodeLen) {
            return account;
        }

        // Strips the code only when the string starts with it, so "+86123" becomes "123".
        if (account.substring(0, countryCodeLen).contains(countryCode)) {
            account = account.substring(account.indexOf(countryCode)+countryCode.length());
        }
        return account;
    }
}
