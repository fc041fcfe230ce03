/*
 * Formats a thread as "Thread: " followed by its name; the thread must not be null.
 */
package app.log.format.thread;

import app.main.core.log.format.LogFormatter;

public class ThreadFormatter implements LogFormatter<Thread> {

    @Override
    public String format(Thread thread) {

        StringBuffer sb = new StringBuffer();
        sb.append("Thread: ");
        sb.append(thread.getName());
        return sb.toString();

    }
}
