/*
 * Looks up display names for keys. SUBJECT_LABELS maps subject keys to Chinese labels, and
 * resolveName tries the GradeLevel and ChildSelection lookups; both methods return the key itself
 * when nothing matches.
 */
package app.study;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public abstract class SubjectNames {

    /**
     * Declared as Object and cast to Map at each read, and mapOf keeps the listed order when
     * iterated. Lookup is exact and case-sensitive, so "math" gives 数学 while "Math" is returned
     * unchanged.
     */
    public static final Object SUBJECT_LABELS = MapsKt.mapOf(
            new Pair("chinese", "语文"),
            new Pair("math", "数学"),
            new Pair("english", "英语"),
            new Pair("science", "科学"),
            new Pair("physics", "物理"),
            new Pair("chemistry", "化学"),
            new Pair("biology", "生物"),
            new Pair("history", "历史"),
            new Pair("geography", "地理"),
            new Pair("politics", "思想政治"),
            new Pair("morality", "道德与法治"),
            new Pair("it", "信息科技"),
            new Pair("other", "其他")
    );

    // 先按 GradeLevel 查找显示名，再按 ChildSelection 查找，都找不到时原样返回 key；
    // key 为 null 或空串时返回 null。
    public static String resolveName(String key) {
        if (key == null || key.length() == 0) {
            return null;
        } else {
            // A key known to both lookups gets the GradeLevel label, because that lookup is tried
            // first.
            GradeLevel tag = StudyTagFinder.findByName(key);
            if (tag != null) {
                return tag.label;
            } else {
                ChildSelection grade = KeyLookupKt.findByKey(key);
                return (grade != null) ? grade.label : key;
            }
        }
    }

    // 学科 key -> 中文显示名称，未收录时返回原 key
    public static String getSubjectLabel(String key) {
        if (key == null || key.length() == 0) {
            return null;
        } else {
            String label = (String) ((Map) SUBJECT_LABELS).get(key);
            return (label == null) ? key : label;
        }
    }
}
