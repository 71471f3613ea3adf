/*
 * Text helpers for an Android UI. They check emails, usernames and passwords with regular
 * expressions that take their length bounds from mutable static fields. They also build
 * SpannableStringBuilder text whose fragments can be clicked, coloured and underlined, and install
 * an EditText filter that drops punctuation. setClickText finds each ClickBlock by searching the
 * text. setClickText2 places the blocks into %s slots and works out where each one lands.
 */
package com.taltalia.qvlib.util;

import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QvTextUtil {
    /**
     * The bounds are public and non-final, and the patterns are built on each call, so a change
     * applies to later checks.
     */
    public static int USERNAME_MIN_LENGTH = 4;
    public static int USERNAME_MAX_LENGTH = 20;
    public static int PASSWORD_MIN_LENGTH = 4;
    public static int PASSWORD_MAX_LENGTH = 16;

    public static boolean checkEmail(String content) {
        Pattern pattern = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }

    public static boolean checkLetterAndNum(String content) {
        // Accepts 4–16 ASCII letters or digits by default, with nothing else allowed.
        Pattern pattern = Pattern.compile("([0-9a-zA-Z]){"+PASSWORD_MIN_LENGTH+","+PASSWORD_MAX_LENGTH+"}");
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }

    public static boolean checkNumber(String content) {
        // The * quantifier means an empty string also returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }

    public static boolean checkPassword(String content) {
        return checkPassword(content, PASSWORD_MIN_LENGTH, PASSWORD_MAX_LENGTH);
    }

    public static boolean checkPassword(String content, int min, int max) {
        // The lookaheads reject strings that are only digits or only letters. For example,
        // "abc123" passes, while "123456" and "abcdef" fail. The dot does not match line breaks.
        Pattern pattern = Pattern.compile("^(?![0-9]*$)(?![a-zA-Z]*$).{"+min+","+max+"}$");
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }

    public static boolean checkUsername(String content) {
        // Accepts letters, digits and underscores, but not all digits. For example, "user_1"
        // passes and "12345" fails.
        Pattern pattern = Pattern.compile("^(?![0-9]*$)[a-zA-Z0-9_]{"+USERNAME_MIN_LENGTH+","+USERNAME_MAX_LENGTH+"}$");
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }

    public static boolean isSpace(String s) {
        return (s == null || s.trim().length() == 0);
    }

    public static void setClickText(TextView tvContent, String text, ClickBlock... blocks) {
        SpannableStringBuilder builderTop = new SpannableStringBuilder(text);
        //设置点击后的颜色为透明，否则会一直出现高亮
        tvContent.setHighlightColor(tvContent.getContext().getResources().getColor(android.R.color.transparent));
        for (ClickBlock block : blocks) {
            // Only the first occurrence of each block's text is styled. A span covers [start,
            // end), so "Terms" at index 6 gives the range 6–11.
            int start = text.indexOf(block.getText());
            int end = start + block.getText().length();
            if (start < 0) {
                LogUtil.i("start = " + start + " , end = " + end);
                continue;
            }
            if (block.getClickListener() != null) {
                // The empty updateDrawState stops the ClickableSpan from applying its default link
                // colour and underline, leaving the styling to the spans added below.
                setSpn(builderTop, start, end, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        block.getClickListener().onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {

                    }
                });
            }
            // textColor is a colour resource id, and 0 means no colour span is added.
            if (block.getTextColor() != 0) {
                setSpn(builderTop, start, end, new ForegroundColorSpan(tvContent.getContext().getResources().getColor(block.getTextColor())));
            }
            if (block.isHaveUnderline()) {
                setSpn(builderTop, start, end, new UnderlineSpan());
            }
        }
        // LinkMovementMethod is required for the TextView to dispatch touches to the
        // ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(builderTop);
    }

    public static void setClickText2(TextView tvContent, String text, ClickBlock... blocks) {
        // Each block's text fills one %s, in order.
        if (!text.contains("%s")) {
            throw new IllegalArgumentException("not contains %s");
        }
        int clickBlockLength = blocks.length;
        String[] replaceStr = new String[clickBlockLength];
        for (int i = 0; i < blocks.length; i++) {
            replaceStr[i] = blocks[i].getText();
        }
        String format;
        try {
            // If formatting fails, the view is left untouched.
            format = String.format(text, replaceStr);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return;
        }
        SpannableStringBuilder builderTop = new SpannableStringBuilder(format);
        //设置点击后的颜色为透明，否则会一直出现高亮
        tvContent.setHighlightColor(tvContent.getContext().getResources().getColor(android.R.color.transparent));
        int clickBlockIndex = 0;
        int replaceStrIndex = 0;
        // Walks the %s slots in the raw text, replacing each one with its block's text so that
        // later indices line up with the formatted string. For example, with "Agree %s and %s" and
        // the blocks "Terms" and "Privacy", the spans are 6–11 and then 16–23. The offsets match
        // only when %s is the only specifier.
        while (true) {
            int start = text.indexOf("%s");
            if (start < 0) {
                break;
            }
            // Stops when the blocks run out, even if %s slots remain.
            if (replaceStrIndex >= clickBlockLength) {
                break;
            }
            ClickBlock block = blocks[clickBlockIndex];
            System.out.println(start+","+(start+replaceStr[replaceStrIndex].length()-1));
            int end = start + replaceStr[replaceStrIndex].length();
            // quoteReplacement keeps a "$" or "\" in the block text from being read as a group
            // reference.
            text = text.replaceFirst("%s", Matcher.quoteReplacement(replaceStr[replaceStrIndex]));
            replaceStrIndex++;
            clickBlockIndex++;

            if (block.getClickListener() != null) {
                setSpn(builderTop, start, end, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        block.getClickListener().onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {

                    }
                });
            }
            if (block.getTextColor() != 0) {
                setSpn(builderTop, start, end, new ForegroundColorSpan(tvContent.getContext().getResources().getColor(block.getTextColor())));
            }
            if (block.isHaveUnderline()) {
                setSpn(builderTop, start, end, new UnderlineSpan());
            }
        }
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(builderTop);
    }

    public static void setEditTextInputSpace(EditText text) {
        // setFilters replaces any filters the EditText already had.
        text.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A single typed newline is discarded.
                if (source.toString().contentEquals("\n")) {
                    return "";
                } else {
                    String speChat = "[`~!@#$%^&*()+=|{}':;\\\\\"',\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“’。，\\\\、？]";
                    Pattern pattern = Pattern.compile(speChat);
                    Matcher matcher = pattern.matcher(source.toString());
                    // Any input chunk that contains a listed character is rejected whole. For
                    // example, pasting "ab!c" inserts nothing. Returning null accepts the input
                    // unchanged.
                    if (matcher.find()) return "";
                    return null;
                }
            }
        }});
    }

    private static void setSpn(SpannableStringBuilder builder, int start, int end, CharacterStyle what) {
        builder.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Describes one styled fragment: its text, whether it is underlined, a colour resource id (0
     * for none) and an optional click listener.
     */
    public static class ClickBlock {
        private String text;
        private boolean haveUnderline;
        private int textColor;
        private View.OnClickListener clickListener;

        public ClickBlock() {}

        public ClickBlock(String text, boolean haveUnderline, int textColor, View.OnClickListener clickListener) {
            this.text = text;
            this.haveUnderline = haveUnderline;
            this.textColor = textColor;
            this.clickListener = clickListener;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public String getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        public boolean isHaveUnderline() {
            return haveUnderline;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setHaveUnderline(boolean haveUnderline) {
            this.haveUnderline = haveUnderline;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }
    }
}
