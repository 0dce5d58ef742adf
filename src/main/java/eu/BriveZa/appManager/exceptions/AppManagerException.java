package eu.BriveZa.appManager.exceptions;

/**
 * AppManagerException : Exception raised when the AppManager or the HistoryManager fails
 */
public class AppManagerException extends Exception {

    /**
     * Keeps the underlying failure as the cause.
     */
    public AppManagerException(Throwable cause) {
        super(cause);
    }

    /**
     * Message only, with no cause attached.
     */
    public AppManagerException(String message) {
        super(message);
    }
}
