/*
 * Maps a subject name to a color value adjusted for a light or dark theme. Known names are looked
 * up in subjectColorMap, and a null or empty name gets one fixed value. Any other name is hashed
 * to pick one of the eight defaultColors, so the same name always gets the same color. Every path
 * goes through ThemeColors.adjustColor.
 */
package app.ui2;

import app.feed.Composer;
import java.util.List;
import java.util.Map;
import kotlin.Pair;

public abstract class SubjectColors {

    public static final Object subjectColorMap;
    /**
     * Eight entries; the hash fallback indexes this list with hash % size.
     */
    public static final List defaultColors;

    static {
        defaultColors = z9.k_2.t(new Long[]{
                959977L,
                16096779L,
                1096065L,
                6514417L,
                15680580L,
                15485081L,
                9133302L,
                1357990L
        });

        // Several names share one value, so distinct subjects can get the same color.
        subjectColorMap = z9.w_2.w(new Pair[]{
                new Pair("语文",     15033675L),
                new Pair("数学",     3900150L),
                new Pair("英语",     9133302L),
                new Pair("物理",     959977L),
                new Pair("化学",     1357990L),
                new Pair("生物",     2278750L),
                new Pair("科学",     889992L),
                new Pair("政治",     15485081L),
                new Pair("思想政治", 15485081L),
                new Pair("道法",     15485081L),
                new Pair("道德与法治", 15485081L),
                new Pair("历史",     11817737L),
                new Pair("地理",     16347926L),
                new Pair("信息",     6514417L),
                new Pair("美术",     14362487L),
                new Pair("音乐",     11032055L)
        });
    }

    public static long colorOfSubject(String subject, boolean isDark) {
        // Null and empty names both take this fixed value, before any map lookup.
        if (subject == null || subject.isEmpty()) {
            return ThemeColors.adjustColor(6583435L, isDark);
        }

        // Exact, case-sensitive key match; subjectColorMap must be a Map at runtime for this cast.
        Long preset = (Long) ((Map) subjectColorMap).get(subject);
        if (preset != null) {
            return ThemeColors.adjustColor(preset, isDark);
        }

        // Unknown subjects get a stable fallback color picked by a code-point hash
        int hash = 0;
        for (int i = 0; i < subject.length(); ) {
            int cp = subject.codePointAt(i);
            // Masking with 0x7FFFFFFF clears the sign bit after any int overflow, so the modulo
            // below is never negative. Example: "AB" gives 65, then 65*31+66 = 2081, and 2081 % 8
            // = 1, which picks the second default color.
            hash = ((hash * 31) + cp) & 0x7FFFFFFF;
            // Steps by code point, so a surrogate pair counts once.
            i += Character.charCount(cp);
        }
        long baseColor = ((Number) defaultColors.get(hash % defaultColors.size())).longValue();

        return ThemeColors.adjustColor(baseColor, isDark);
    }

    public static long colorOfSubjectFor(String subject, Composer composer) {
        // Reads isDark from the current theme, so callers inside composition need not pass it.
        boolean isDark = AppThemeKt.currentAppTheme(composer).isDark;
        return colorOfSubject(subject, isDark);
    }
}
