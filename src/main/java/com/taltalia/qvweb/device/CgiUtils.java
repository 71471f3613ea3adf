/*
 * Static translators between the integer codes used in the app and the strings the device's CGI
 * expects, in both directions.
 */
package com.taltalia.qvweb.device;

public class CgiUtils {

    public static String toCgiFileType(int attachType) {
        switch (attachType) {
            case 1:
                return "video";
            case 2:
                return "picture";
            default:
                // Unknown attach types map to the empty string, not to an error.
                return "";
        }
    }

    public static String toCgiOccurType(int occurType) {
        switch (occurType) {
            case 0:
                return "timing";
            case 1:
                return "manual";
            case 2:
                return "event";
            default:
                // Any unmatched code, including 0xFF, maps to "all"; so getRecordType("all") gives
                // 255, and toCgiOccurType(255) gives "all" back.
                return "all";
        }
    }

    public static String toCgiSteamType(int streamType) {
        switch (streamType) {
            case 1:
                return "main";
            case 2:
                return "sub";
            default:
                return "";
        }
    }

    public static int getComMediaType(String type) {
        // A null type makes the string switch throw NullPointerException; unknown strings give -1.
        switch (type) {
            case "video":
                return 1;
            case "picture":
                return 2;
            default:
                return -1;
        }
    }

    public static int getRecordType(String codeFormat) {
        switch (codeFormat) {
            case "all":
                // "all" maps to 0xFF (255), kept apart from -1, which marks an unrecognised
                // string.
                return 0xFF;
            case "timing":
                return 0;
            case "manual":
                return 1;
            case "event":
                return 2;
            default:
                return -1;
        }
    }
}
