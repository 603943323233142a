package app.user;

/** How a struct is laid out on a protocol. */
public abstract class Scheme {
  public abstract void write(Protocol protocol, Record struct);

  public abstract void read(Protocol protocol, Record struct) throws ReadException;
}
