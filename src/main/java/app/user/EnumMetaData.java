package app.user;

/** A field whose value is of this enum. */
public class EnumMetaData extends BasicMetaData {
  public final Class<? extends Enum<?>> enumClass;

  public EnumMetaData(byte type, Class<? extends Enum<?>> enumClass) {
    super(type);
    this.enumClass = enumClass;
  }
}
