package o7;

/**
 * Stand-in for the file storage's task: its success (b), failure (c) and progress (f) listeners,
 * and the total bytes (p) once known.
 */
public class b_2 {
    public final ListenerQueue<r4.f_2> b = new ListenerQueue<>();
    public final ListenerQueue<r4.e> c = new ListenerQueue<>();
    public final ListenerQueue<f_2> f = new ListenerQueue<>();
    public long p;

    /** A snapshot of the task: bytes so far (b) of the task (this$0). */
    public static final class a_2 {
        public final b_2 this$0;
        public final long b;

        public a_2(b_2 task, long bytes) {
            this.this$0 = task;
            this.b = bytes;
        }
    }
}
