package core.internal;

import java.io.Serializable;

/**
 * A condition on ad display: its expression and its priority.
 */
public class AdRule implements Serializable {
    public String expression;
    public Integer priority;
}
