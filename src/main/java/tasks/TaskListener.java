package tasks;

/**
 * A listener that a TaskRunner registers.
 */
public interface TaskListener {
}
