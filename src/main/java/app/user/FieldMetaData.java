package app.user;

import java.util.HashMap;
import java.util.Map;

/** A field's name, requirement and value type; the fields of each struct class are kept by class. */
public class FieldMetaData {
  private static final Map<Class<? extends Record>, Map<? extends FieldIdentifier, FieldMetaData>> STRUCTS =
      new HashMap<Class<? extends Record>, Map<? extends FieldIdentifier, FieldMetaData>>();

  public final String fieldName;
  public final byte requirementType;
  public final BasicMetaData valueMetaData;

  public FieldMetaData(String fieldName, byte requirementType, BasicMetaData valueMetaData) {
    this.fieldName = fieldName;
    this.requirementType = requirementType;
    this.valueMetaData = valueMetaData;
  }

  public static synchronized void addStructMetaDataMap(Class<? extends Record> struct,
      Map<? extends FieldIdentifier, FieldMetaData> map) {
    STRUCTS.put(struct, map);
  }
}
