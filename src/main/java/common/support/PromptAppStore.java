package common.support;

/**
 * Apps that the native ad views promote.
 */
public class PromptAppStore {

    /** One promoted app. */
    public static class PromptApp {
    }
}
