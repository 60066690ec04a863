package format

/** A price in fen as yuan, without trailing zeros: 19800 → "198", 1990 → "19.9". */
fun formatPrice(fen: Int): String =
    java.math.BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString()
