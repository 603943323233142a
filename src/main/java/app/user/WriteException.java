package app.user;

/** A struct could not be written to its protocol. */
public class WriteException extends RuntimeException {
  public WriteException(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
