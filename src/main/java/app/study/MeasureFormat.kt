/*
 * Turns measurement units and double values into display text: whole values print without a
 * decimal point, and other values go through formatDecimal.
 */
package app.study

import java.math.BigDecimal
import java.math.BigInteger

/** 计量单位与数值的显示格式。 */
object MeasureFormat {

    /** 有计数的单位（按日单位除外）在名称后附上次数，否则仅显示单位名称。 */
    fun formatUnit(unit: MeasureUnit, reps: Int): String =
        if (unit == MeasureUnit.Daily || !unit.hasCount) unit.label else "${unit.label} ${reps} 次"

    /** 整数不带小数点；小数去掉末尾多余零。 */
    fun formatNumber(v: Double): String {
        // Math.rint equality detects whole values, so 3.0 prints "3" while 2.50 goes to
        // formatDecimal and prints "2.5".
        if (v == Math.rint(v)) return "${v.toInt()}"
        return formatDecimal(v)
    }

    /** 整数不带小数点；小数去掉末尾多余零。 */
    fun formatValue(v: Double): String {
        if (v == Math.rint(v)) return "${v.toInt()}"
        return formatDecimal(v)
    }

    /** 去掉末尾多余零的十进制文本，零固定输出为 "0"。 */
    fun formatDecimal(v: Double): String {
        // Building from v.toString() keeps the short decimal form, so 0.1 stays 0.1 rather than
        // its exact binary expansion.
        val decimal = BigDecimal(v.toString())
        return (if (decimal.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else decimal.stripTrailingZeros())
            .toPlainString()
    }

    /** 可选计时记录单位。 */
    val units: List<String> = listOf("个", "分钟", "分", "页", "道", "遍", "组", "字", "次", "米")
}
