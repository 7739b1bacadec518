package app.log;

/**
 * Where a Logger's lines go; LogcatLogger writes them to android.util.Log.
 */
public interface LogSink {
}
