package app.user;

/** Field by field, each with its header, ended by a stop field. */
public abstract class StandardScheme extends Scheme {
}
