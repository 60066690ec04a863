/*
 * Builds math keypad keys: fixed digit, operator, variable, parenthesis, pi and degree keys, plus
 * keys made from caller-supplied MathKeypadSymbol entries. buildRows indexes the supplied symbols
 * by key, fills a fixed six-row template and drops slots whose symbol is absent. Id prefixes keep
 * the kinds of key apart.
 */
package app.richtext

import com.valvito.app.designsystem.rich.editor.MathKeypadGroup
import com.valvito.app.designsystem.rich.editor.MathKeypadSymbol

object KeypadLayouts {
  /**
   * Holds 52 variable keys, lowercase first, then uppercase.
   */
  val ALPHABET = (('a'..'z').map { variableKey(it.toString()) } + ('A'..'Z').map { variableKey(it.toString()) }).toCollection(ArrayList())
  val PAREN_KEY = KeypadKey("paren", KeyLabel("( )", false), "\\left(#?\\right)", "括号")
  val PI_KEY = KeypadKey("pi", KeyLabel("π", false), "\\pi ", "圆周率 π")
  val DEGREE_KEY = KeypadKey("deg", KeyLabel("°", false), "^{\\circ}", "度")
  /**
   * Holds the same 21 symbol keys, in the same order, that buildRows looks up.
   */
  val FUNCTION_NAMES = listOf("frac", "sqrt", "sq", "sup", "cbrt", "nthroot", "sub", "abs", "eq", "neq", "lt", "gt", "leq", "geq", "approx", "cdot", "percent", "pm", "mp", "infty", "cube")

  // Builds the keypad rows in order; symbols that none of the groups provide are left out.
  fun buildRows(groups: List<MathKeypadGroup>): ArrayList<KeypadKey> {
    // When two symbols share a key, the later one wins.
    val keysByName = groups.flatMap { it.symbols }.let { symbols -> linkedMapOf<String, MathKeypadSymbol>().also { symbols.forEach { symbol -> it[symbol.key] = symbol } } }
    fun key(title: String): KeypadKey? = keysByName[title]?.symbolKey()
    // The result is flat, with no row boundaries. With all symbols present it holds 8×5+4 = 44
    // keys; each missing symbol removes one key and shifts the later keys forward.
    val template = listOf(
        listOf(digitKey("7"), digitKey("8"), digitKey("9"), operatorKey("÷", "\\div ", "除"), key("frac"), key("sqrt"), key("sq"), key("sup")),
        listOf(digitKey("4"), digitKey("5"), digitKey("6"), operatorKey("×", "\\times ", "乘"), key("cbrt"), key("nthroot"), key("sub"), key("abs")),
        listOf(digitKey("1"), digitKey("2"), digitKey("3"), operatorKey("−", "-", "减"), key("eq"), key("neq"), key("lt"), key("gt")),
        listOf(digitKey("0"), digitKey("."), PAREN_KEY, operatorKey("+", "+", "加"), key("leq"), key("geq"), key("approx"), key("cdot")),
        listOf(variableKey("x"), variableKey("y"), variableKey("a"), variableKey("b"), variableKey("n"), PI_KEY, DEGREE_KEY, key("percent")),
        listOf(key("pm"), key("mp"), key("infty"), key("cube"))
    ).flatten().filterNotNull()
    return ArrayList(template)
  }

  /**
   * Unlike the other key kinds, a symbol key is labelled with a DragMode built from its preview.
   */
  fun MathKeypadSymbol.symbolKey(): KeypadKey = KeypadKey("sym-$key", DragMode(preview), insert, title)

  fun digitKey(value: String) = KeypadKey("num-$value", KeyLabel(value, false), value, value)

  /**
   * For example, operatorKey("÷", "\\div ", "除") gives id "op-除" and insert text "#@\div #?".
   */
  fun operatorKey(label: String, value: String, identifier: String) = KeypadKey("op-$identifier", KeyLabel(label, false), "#@${value}#?", identifier)

  fun variableKey(value: String) = KeypadKey("var-$value", KeyLabel(value, true), value, value)
}
