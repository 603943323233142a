package app.user;

/** A struct could not be read from its protocol. */
public class ReadException extends Exception {
  public ReadException(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
