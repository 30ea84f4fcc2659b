// Stand-in for TIMCommon's com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager: a small emoji set, keyed
// by bracketed names such as "[微笑]", each with a plain coloured placeholder image.
package com.tencent.qcloud.tuikit.timcommon.component.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.Emoji;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceManager {
    private static final String[] KEYS = {"[微笑]", "[大笑]", "[害羞]", "[爱心]", "[点赞]", "[哭泣]", "[生气]", "[再见]"};
    private static final String[] COLORS = {"#FFC107", "#FF9800", "#F48FB1", "#E91E63", "#4CAF50", "#2196F3", "#F44336", "#9C27B0"};
    private static final Pattern KEY_PATTERN = Pattern.compile("\\[(\\S+?)\\]");

    /** key -> emoji, in panel order. */
    public static final Map<String, Emoji> emojiMap = Collections.unmodifiableMap(buildEmojis());

    private static Map<String, Emoji> buildEmojis() {
        Map<String, Emoji> map = new LinkedHashMap<>();
        for (int i = 0; i < KEYS.length; i++) {
            Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            icon.eraseColor(Color.parseColor(COLORS[i]));
            Emoji emoji = new Emoji();
            emoji.setFaceKey(KEYS[i]);
            emoji.setIcon(icon);
            map.put(KEYS[i], emoji);
        }
        return map;
    }

    public static Map<String, Emoji> getEmojiMap() {
        return emojiMap;
    }

    public static boolean isFaceChar(String key) {
        return emojiMap.containsKey(key);
    }

    /** Text as it should be shown; emoji stay as their keys here and are drawn by handlerEmojiText. */
    public static String emojiJudge(String text) {
        return text;
    }

    /**
     * Draws every known emoji key in content as its image, sized to the text. When content is the view's own
     * text (an EditText's Editable) it is changed in place, so the cursor stays; otherwise it is set on the view.
     */
    public static void handlerEmojiText(TextView textView, CharSequence content, boolean typing) {
        if (content == null) {
            return;
        }
        Spannable spannable = content instanceof Spannable ? (Spannable) content : new SpannableString(content);
        int size = Math.round(textView.getTextSize() * 1.2f);
        Matcher matcher = KEY_PATTERN.matcher(spannable);
        while (matcher.find()) {
            Emoji emoji = emojiMap.get(matcher.group());
            if (emoji == null || spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
                continue;
            }
            ImageSpan span = new ImageSpan(textView.getContext(), emoji.getIcon(), ImageSpan.ALIGN_BOTTOM);
            span.getDrawable().setBounds(0, 0, size, size);
            spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spannable != textView.getText()) {
            textView.setText(spannable);
        }
    }
}
