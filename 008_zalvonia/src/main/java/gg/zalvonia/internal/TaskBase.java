/*
 * Stores each task's fixed Step, exposed via Lombok's generated getStep().
 */
package gg.zalvonia.internal;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public abstract class TaskBase implements Task
{
    private final Step step;
}
