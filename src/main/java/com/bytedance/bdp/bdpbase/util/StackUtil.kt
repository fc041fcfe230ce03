/*
 * Builds log text from stack traces: createLog prefixes messages with the method, file and line of
 * a frame above it, and getStackInfoFromThrowable prints a bounded slice of a throwable's frames
 * on one line.
 */
package com.bytedance.bdp.bdpbase.util

object StackUtil {
    /**
     * 下标为2的元素是调用日志方法的代码所在的堆栈
     */
    @JvmStatic
    fun createLog(messages: Array<out Any?>?): String? {
        if (messages == null) {
            return "emptyLog";
        }
        val builder = StringBuilder()
        // A new Throwable records the stack from createLog down, so index 0 is createLog and index
        // 2 is two frames further up.
        val stackTrace = Throwable().stackTrace
        val fileName: String
        val methodName: String
        val lineNumber: Int

        // With three frames or fewer, placeholder names and line -1 are used instead.
        if (stackTrace.size > 2) {
            fileName = stackTrace[2].fileName
            methodName = stackTrace[2].methodName
            lineNumber = stackTrace[2].lineNumber
        } else {
            fileName = "unknown file"
            methodName = "unknown"
            lineNumber = -1
        }
        builder.append(methodName).append("(").append(fileName).append(":").append(lineNumber).append(")").append(" ")

        // Each message gets a leading space, so the first one follows two spaces after the
        // location; null entries print as "null".
        for (log in messages) {
            builder.append(" ")
            if (log != null) {
                builder.append(log)
            } else {
                builder.append("null")
            }
        }
        return builder.toString()
    }

    @JvmStatic
    fun getStackInfoFromThrowable(throwable:Throwable,fromStackIndex:Int, outputStackLength:Int):String{
        var ret = "";
        var throwableStack:Array<StackTraceElement> = throwable.stackTrace
        val builder = StringBuilder()
        // The end is clamped to the frame count: from 3 with length 5 on a 6-frame stack prints
        // frames 3 to 5. A zero length, or a start at or past the end, gives an empty string.
        var endIndex:Int = fromStackIndex + outputStackLength
        if(endIndex > throwableStack.size){
            endIndex = throwableStack.size
        }
        if (fromStackIndex < endIndex){
            builder.append(throwableStack[fromStackIndex])
            for (index in (fromStackIndex + 1) until endIndex){
                builder.append(" ").append(throwableStack[index])
            }
        }
        ret = builder.toString()
        return ret
    }
}
