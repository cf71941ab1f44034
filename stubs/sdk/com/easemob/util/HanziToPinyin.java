// Stand-in for the Easemob SDK's com.easemob.util.HanziToPinyin: splits a name into tokens and gives
// each Han character the first letter of its pinyin (found from its GB2312 position: the common
// characters of GB2312 are ordered by pinyin); other characters stand for themselves.
package com.easemob.util;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class HanziToPinyin {
    /** GB2312 area-position codes where each pinyin initial starts among the common characters (1601-5589). */
    private static final int[] BOUNDARIES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;
        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null || input.isEmpty()) {
            return tokens;
        }
        for (int i = 0; i < input.length(); i++) {
            String c = input.substring(i, i + 1);
            char ch = c.charAt(0);
            if (ch < 0x80) {
                tokens.add(new Token(Token.LATIN, c, c));
            } else if (Character.UnicodeScript.of(ch) == Character.UnicodeScript.HAN) {
                tokens.add(new Token(Token.PINYIN, c, initial(c)));
            } else {
                tokens.add(new Token(Token.UNKNOWN, c, c));
            }
        }
        return tokens;
    }

    /** The initial of a common character; a rarer one (not ordered by pinyin in GB2312) stands for itself. */
    private String initial(String c) {
        byte[] b = c.getBytes(Charset.forName("GB2312"));
        if (b.length != 2) {
            return c;
        }
        int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
                return LETTERS.substring(i, i + 1);
            }
        }
        return c;
    }
}
