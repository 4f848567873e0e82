package gg.zalvonia.internal;

/** One unit of work of the update pipeline. */
public interface Task {
    StepResult execute(TaskContext context);
}
