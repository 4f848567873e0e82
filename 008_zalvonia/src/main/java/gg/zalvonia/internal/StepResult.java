/*
 * Immutable outcome of one pipeline step, created only through three factories: continue to a
 * step, hand off, or fail with a message.
 */
package gg.zalvonia.internal;

/**
 * Represents the result of a task executed in the pipeline
 *
 * @see Step
 * @see TaskBase
 */
public class StepResult {

    public final boolean success;
    public final boolean handoff;
    public final Step nextStep;
    public final String errorMessage;

    private StepResult(boolean success, boolean handoff, Step nextStep, String errorMessage) {
        this.success = success;
        this.handoff = handoff;
        this.nextStep = nextStep;
        this.errorMessage = errorMessage;
    }

    public static StepResult continueWith(Step step) {
        return new StepResult(true, false, step, null);
    }

    /**
     * Succeeds with the handoff flag set; advancePipeline reads the flag only when nextStep is
     * null, to log a handoff instead of completion.
     */
    public static StepResult handOff(Step step) {
        return new StepResult(true, true, step, null);
    }

    public static StepResult failure(String message) {
        return new StepResult(false, false, null, message);
    }
}
