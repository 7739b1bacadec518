/*
 * Logger that formats messages with optional String.format arguments and a prefix, and can append
 * a throwable's stack trace. It then forwards the text to its sink at priority 1 (debug), 3 (warn)
 * or 4 (error). Each call casts the sink to LogcatLogger, so any other LogSink implementation
 * fails with a ClassCastException. Only debug checks isLoggable first, while warn and error rely
 * on LogcatLogger's own level filter.
 */
package app.log;

import java.io.PrintWriter;
import java.io.StringWriter;

import r.g_2;

public final class Logger {
    public final LogSink sink;
    public final String tag;
    public final String prefix;

    public Logger(LogSink sink, String tag, String prefix) {
        this.sink = sink;
        this.tag = tag;
        this.prefix = prefix;
    }

    /**
     * Captures the full printed stack trace, including causes, as one string.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    /**
     * Formatting and stack-trace capture happen only after isLoggable passes, so a disabled debug
     * call does no string work.
     */
    public final void debug(String message, Throwable throwable, Object... args) {
        if (isLoggable()) {
            String formatMessage = formatMessage(message, args);
            if (throwable != null) {
                formatMessage = formatMessage + "\n" + stackTraceToString(throwable);
            }
            // the timestamp is read but not passed on
            System.currentTimeMillis();
            ((LogcatLogger) this.sink).println(1, this.tag, formatMessage);
        }
    }

    /**
     * throwable must not be null, since stackTraceToString calls printStackTrace on it.
     */
    public final void error(String message, Throwable throwable) {
        String formatMessage = formatMessage(message) + "\n" + stackTraceToString(throwable);
        System.currentTimeMillis();
        ((LogcatLogger) this.sink).println(4, this.tag, formatMessage);
    }

    public final boolean isLoggable() {
        // True only when g_2.c returns zero or less for the sink's level.
        return g_2.c(((LogcatLogger) this.sink).level) <= 0;
    }

    public final String formatMessage(String message, Object... args) {
        // Without args the message is left unformatted, so a literal "%" needs no escaping.
        // Example: ("x=%d", 5) with prefix "DB" gives "DB - x=5".
        if (args.length > 0) {
            message = String.format(message, args);
        }
        String prefix = this.prefix;
        return prefix != null ? prefix + " - " + message : message;
    }

    /**
     * Sent at priority 3, which LogcatLogger writes with Log.w.
     */
    public final void warn(String message) {
        String formatMessage = formatMessage(message);
        System.currentTimeMillis();
        ((LogcatLogger) this.sink).println(3, this.tag, formatMessage);
    }
}
