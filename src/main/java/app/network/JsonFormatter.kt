/*
 * Pretty-prints a JSON string with tab indentation in one pass over its characters, without
 * parsing it.
 */
package app.network

object JsonFormatter {

    @JvmStatic
    fun format(jsonStr: String?): String {
        // Null or empty input returns an empty string.
        if (jsonStr == null || "" == jsonStr) return ""
        val sb = StringBuilder()
        var last = '\u0000'
        var current = '\u0000'
        var indent = 0
        var i = 0
        while (i < jsonStr.length) {
            last = current
            current = jsonStr[i]
            // For example, {"a":1} becomes { then a new line, a tab, "a":1, a new line, and }. The
            // opener adds a new line and one tab level. The closer adds a new line and drops back
            // to zero tabs before itself.
            when (current) {
                '{', '[' -> {
                    sb.append(current)
                    sb.append('\n')
                    indent++
                    appendIndent(sb, indent)
                }
                '}', ']' -> {
                    sb.append('\n')
                    // Unbalanced closers can drive indent below zero. appendIndent then writes
                    // nothing, because the range is empty.
                    indent--
                    appendIndent(sb, indent)
                    sb.append(current)
                }
                ',' -> {
                    sb.append(current)
                    // A comma right after a backslash stays on the same line.
                    if (last != '\\') {
                        sb.append('\n')
                        appendIndent(sb, indent)
                    }
                }
                else -> sb.append(current)
            }
            i++
        }
        return sb.toString()
    }

    private fun appendIndent(sb: StringBuilder, indent: Int) {
        for (i in 0 until indent) {
            sb.append('\t')
        }
    }

}
