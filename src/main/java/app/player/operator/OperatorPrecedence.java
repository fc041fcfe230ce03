/*
 * Maps operator tokens to precedence levels for expression parsing, from parentheses at 0 up to
 * logical or at 6.
 */
package app.player.operator;

import java.util.HashMap;
import java.util.Map;

/* Operator precedence levels; a lower value binds tighter. */
public class OperatorPrecedence {
    public static Map<String, Integer> precedence;

    static {
        Map<String, Integer> map = new HashMap<>();
        precedence = map;
        map.put("(", 0);
        precedence.put(")", 0);
        // Power shares level 1 with multiplication, division and modulo. This table alone gives it
        // no tighter binding than those operators.
        precedence.put("^", 1);
        precedence.put("*", 1);
        precedence.put("/", 1);
        precedence.put("%", 1);
        precedence.put("+", 2);
        precedence.put("-", 2);
        precedence.put("<", 3);
        precedence.put("<=", 3);
        precedence.put(">", 3);
        precedence.put(">=", 3);
        precedence.put("==", 4);
        precedence.put("!=", 4);
        precedence.put("&&", 5);
        precedence.put("||", 6);
    }
}
