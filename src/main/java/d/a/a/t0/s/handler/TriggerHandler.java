/*
 * Dispatches the sub-events of a "trigger" event only when its condition expression evaluates to a
 * non-zero number. handle picks the expression, and exprToRpn turns it into postfix tokens by the
 * shunting-yard method using the operator precedence table. LorveTraUtils.evalRpn then evaluates
 * the reversed token stack. A parse failure or an evaluation error leaves the result at 0, so the
 * children are skipped while the event is still intercepted.
 */
package d.a.a.t0.s.handler;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.detail.util.LorveTraUtils;
import app.lorvetra.event.EventDispatcher;
import app.lorvetra.event.EventInfo;
import d.a.a.t0.s.callback.Callback2;
import app.player.operator.OperatorPrecedence;

import java.util.Stack;

/**
 * Event combination triggering.
 */
public class TriggerHandler<BizInfo> implements ActionHandler<BizInfo> {

    public EventDispatcher<BizInfo> delegate;

    public TriggerHandler(@NonNull EventDispatcher<BizInfo> eventDispatcher) {
        this.delegate = eventDispatcher;
    }

    @Override
    public boolean handle(BizInfo bizInfo, View rootView, EventInfo eventInfo, Callback2 callback) {
        if (null == rootView) {
            return false;
        }
        if (!"trigger".equals(eventInfo.event)) {
            return false;
        }

        // group takes priority over expression; when both are empty the event is intercepted
        // without dispatching anything.
        String expr = eventInfo.group;
        if (TextUtils.isEmpty(expr)) {
            expr = eventInfo.expression;
        }
        if (TextUtils.isEmpty(expr)) {
            return true;
        }

        Double result = 0.0;
        if (!TextUtils.isEmpty(expr)) {
            Stack<String> stack = exprToRpn(expr);
            if (null != stack) {
                // exprToRpn leaves the first postfix token at the bottom; popping into a second
                // stack puts it on top. With "+" in the table, "1+2" ends with 1 on top, then 2,
                // then +.
                Stack<String> stackTmp = new Stack<>();
                while (!stack.isEmpty()) {
                    stackTmp.push(stack.pop());
                }

                try {
                    result = LorveTraUtils.evalRpn(stackTmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Any non-zero value counts as true; a null token stack or an evaluation that throws
        // leaves 0.0, and the sub-events are not run.
        if (result != 0.0) {
            try {
                if (null != eventInfo.callees && eventInfo.callees.size() > 0) {
                    for (int i = 0; i < eventInfo.callees.size(); ++i) {
                        EventInfo subEventInfo = eventInfo.callees.get(i);
                        if (null != subEventInfo) {
                            // Each sub-event receives the same callback; an exception stops the
                            // remaining dispatches.
                            delegate.dispatch(bizInfo, rootView, subEventInfo, subEventInfo.event, callback);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Convert an expression to the reverse Polish.
     */
    private Stack<String> exprToRpn(String s) {
        // Stays null for empty input. A null is also returned when a number starts with '.' or a
        // token is neither a number, a parenthesis nor a key of the precedence table.
        Stack<String> stack = null;
        if (!TextUtils.isEmpty(s)) {
            Stack<String> stackSign = new Stack<>(); // Operator stack
            stack = new Stack<>();

            // Spaces are dropped first, so "1 + 2" and "1+2" yield the same tokens.
            s = s.replace(" ", "");
            String digit = "";
            for (int i = 0; i < s.length(); ++i) {
                char c = s.charAt(i);
                boolean isDigitChar = (
                        ('0' <= c && c <= '9') || ('.' == c));
                // A '.' is rejected only when it begins a number, so ".5" returns null while "1.5"
                // reads as one token.
                if (isDigitChar && c == '.') {
                    if (TextUtils.isEmpty(digit)) {
                        return null;
                    }
                }
                digit = digit + c;
                // Characters are gathered into digit until the next one changes kind. Digits and
                // dots run together, and two operator characters run together only while the text
                // so far plus the next character occurs inside some operator key.
                if (i != s.length() - 1) {
                    char n = s.charAt(i + 1);
                    boolean nextIsDigitChar = (
                            ('0' <= n && n <= '9') || ('.' == n));
                    if (isDigitChar && nextIsDigitChar) {
                        continue;
                    }
                    if (!isDigitChar && !nextIsDigitChar) {
                        String n2 = digit + n;
                        // Keep reading while the characters so far are part of a known operator
                        boolean isPartOfSign = false;
                        if (!TextUtils.isEmpty(n2)) {
                            for (String sign : OperatorPrecedence.precedence.keySet()) {
                                if (!TextUtils.isEmpty(sign) && sign.contains(n2)) {
                                    isPartOfSign = true;
                                    break;
                                }
                            }
                        }
                        if (isPartOfSign) {
                            continue;
                        }
                    }
                }

                if (isDigitChar) { // Directly into the stack
                    stack.push(digit);
                } else {
                    if ("(".equals(digit)) { // "(" is directly added to the operating stack.
                        stackSign.push(digit);
                    } else if (")".equals(digit)) {
                        // pop up from the operator stack until you pop the "("
                        while (!stackSign.isEmpty()) {
                            // A ")" with no matching "(" empties the whole operator stack into the
                            // output.
                            String sign = stackSign.pop();
                            if ("(".equals(sign)) {
                                break;
                            }
                            stack.push(sign);
                        }
                    } else {
                        // Operator text that is not a key of the table ends parsing with null.
                        boolean containsSign = (!TextUtils.isEmpty(digit) && OperatorPrecedence.precedence.containsKey(digit));
                        if (!containsSign) {
                            return null;
                        }

                        // Move operators from the operating stack to the suffix expression until the stack is empty, "(" is on top or the precedence check stops it.
                        while (!stackSign.isEmpty()) {
                            String topSign = stackSign.pop();
                            if ("(".equals(topSign)) {
                                stackSign.push(topSign);
                                break;
                            }

                            // The stacked operator moves to output when its table value is no
                            // greater than the incoming one's, so lower values bind tighter and
                            // equal values group left. For example, top 3 with incoming 4 moves
                            // out, while top 5 with incoming 4 stays. An empty top or a top
                            // missing from the table stops the loop.
                            boolean isLess = false;
                            if (!TextUtils.isEmpty(topSign)) {
                                if (TextUtils.isEmpty(digit)) {
                                    isLess = true;
                                } else {
                                    Integer precedence = OperatorPrecedence.precedence.get(topSign);
                                    if (null == precedence) {
                                        isLess = false;
                                    } else {
                                        Integer tPrecedence = OperatorPrecedence.precedence.get(digit);
                                        if (null == tPrecedence) {
                                            isLess = true;
                                        } else if (precedence > tPrecedence) {
                                            isLess = false;
                                        } else {
                                            isLess = true;
                                        }
                                    }
                                }
                            }

                            if (!isLess) {
                                stackSign.push(topSign);
                                break;
                            }

                            stack.push(topSign);
                        }
                        // The incoming operator is stacked only after every operator allowed out
                        // has moved to the output.
                        stackSign.push(digit);
                    }
                }
                digit = "";
            }
            // Operators still stacked at the end follow the operands in last-in, first-out order.
            while (!stackSign.isEmpty()) {
                stack.push(stackSign.pop());
            }
        }
        return stack;
    }
}
