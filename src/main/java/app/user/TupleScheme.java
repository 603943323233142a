package app.user;

/** A bit set of the fields present, then their values without headers. */
public abstract class TupleScheme extends Scheme {
}
