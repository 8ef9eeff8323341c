/*
 * Unit of work that ActionDispatcher runs once, by name, on its handler thread.
 */
package app.executor;

public interface ActionTask {

    /**
     * execute task
     */
    void execute();
}
