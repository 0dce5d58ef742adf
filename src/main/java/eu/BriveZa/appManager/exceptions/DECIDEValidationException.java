package eu.BriveZa.appManager.exceptions;

/**
 * DECIDEValidationException : Exception raised if some entries are not correct
 */
public class DECIDEValidationException extends AppManagerException {

    /**
     * Keeps the underlying failure as the cause.
     */
    public DECIDEValidationException(Throwable cause) {
        super(cause);
    }

    /**
     * Message only, with no cause attached.
     */
    public DECIDEValidationException(String message) {
        super(message);
    }
}
