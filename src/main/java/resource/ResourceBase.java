package resource;

/**
 * Base type handed to template start and end callbacks; message describes the outcome.
 */
public abstract class ResourceBase {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
