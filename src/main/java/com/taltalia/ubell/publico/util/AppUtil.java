/*
 * Maps the current language to names the app uses. getLanguageName reads the process default
 * locale and returns a language label. getConditionsFileName reads the first locale of the
 * context's resource configuration and returns an HTML file name. Both start from an English
 * default that stays in place when no case matches. The methods share no state and can be called
 * in any order.
 */
package com.taltalia.ubell.publico.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.taltalia.qvlib.util.LogUtil;

import java.util.Locale;

// 项目通用的一些工具类方法
public class AppUtil {


    // 获取当前语言的名字
    public static String getLanguageName() {
        // Kept when the code matches no case below, so for example "ja" yields "English".
        String languageName = "English";

        // Only the language part is read, so "pt-BR" and "pt-PT" both give "Portuguese". This is
        // the process default, which can differ from a context's configured locale.
        String language = Locale.getDefault().getLanguage();
        LogUtil.i("language:" + language);
        // String switch matching is exact and case-sensitive; Locale reports language codes in
        // lowercase, so the lowercase labels match.
        switch (language) {
            case "zh": {
                languageName = "SimpChinese";
                break;
            }
            case "en": {
                languageName = "English";
                break;
            }
            case "fr": {
                languageName = "French";
                break;
            }
            case "pt": {
                languageName = "Portuguese";
                break;
            }
            case "de": {
                languageName = "Deutsch";
                break;
            }
            case "it": {
                languageName = "Italian";
                break;
            }
            case "es": {
                languageName = "Spanish";
                break;
            }
            case "in": {
                languageName = "Indonesian";
                break;
            }
            case "nl": {
                languageName = "Nederlands";
                break;
            }
            case "el": {
                languageName = "Greek";
                break;
            }
            default:
                break;
        }

        return languageName;
    }

    /**
     * Returns only a file name such as "French.html"; where that file is stored is not decided
     * here.
     */
    public static String getConditionsFileName(Context context) {
        String helpFileName = "English.html";
        Locale locale;
        // From API 24 the configuration holds a locale list, and entry 0 is the user's top
        // preference; older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        // The combined language-country string is only logged; the selection below uses the
        // language alone.
        String lang = locale.getLanguage() + "-" + locale.getCountry();
        Log.i("LanguageUtil", "lang------->" + lang);
        // For example, locale "nb-NO" gives "nb" and so "Norwegian.html"; an unlisted language
        // such as "zh" leaves "English.html".
        switch (locale.getLanguage().toLowerCase()) {
            // 英文
            case "en":
                helpFileName = "English.html";
                break;
            // 法文
            case "fr":
                helpFileName = "French.html";
                break;
            // 德文
            case "de":
                helpFileName = "German.html";
                break;
            // 葡萄牙/巴西
            case "pt":
                helpFileName = "Portuguese.html";
                break;
            // 西班牙
            case "es":
                helpFileName = "Spanish.html";
                break;
            // 捷克
            case "cs":
                helpFileName = "Czech.html";
                break;
            // 丹麦
            case "da":
                helpFileName = "Danish.html";
                break;
            // 芬兰
            case "fi":
                helpFileName = "Finnish.html";
                break;
            // 挪威
            case "nb":
                helpFileName = "Norwegian.html";
                break;
            // 波兰
            case "pl":
                helpFileName = "Polish.html";
                break;
            // 俄文
            case "ru":
                helpFileName = "Russian.html";
                break;
            // 瑞典
            case "sv":
                helpFileName = "Swedish.html";
                break;
            // 土耳其
            case "tr":
                helpFileName = "Turkish.html";
                break;
            // 希腊语
            case "el":
                helpFileName = "Greek.html";
                break;
            // 荷兰语
            case "nl":
                helpFileName = "Dutsch.html";
                break;
            //阿拉伯语
            case "ar":
                helpFileName = "Arabian.html";
                break;
            //希伯来语
            case "iw":
                helpFileName = "Hebrew.html";
                break;
        }
        return helpFileName;
    }
}
