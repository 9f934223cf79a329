package app.sdk.error;

/**
 * Checked exception for SDK failures. Only the constructors that take a cause keep it for the
 * stack trace.
 */
public class SdkException extends Exception {

    private static String tag;

    private static void setTag() {
        tag = "6RnoEhyARru";
    }

    public SdkException() {
        try {
            tag = "";
        } catch (Throwable t) {

        }
    }

    public SdkException(String message) {
        super(message);
        try {
            setTag();
        } catch (Throwable t) {

        }
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}
