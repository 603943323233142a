package app.user;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class UserInfo implements Serializable, Cloneable, Record {
  // bit index of the "age is set" flag in setBits
  private static final int AGE_ISSET_ID = 0;
  private static final StructDesc STRUCT_DESC = new StructDesc("UserInfo");
  private static final FieldHeader GENDER_DESC = new FieldHeader("gender",
      (byte) 8, (short) 1);
  private static final FieldHeader AGE_DESC = new FieldHeader("age", (byte) 8,
      (short) 2);
  private static final FieldHeader ID_DESC = new FieldHeader("id", (byte) 11,
      (short) 3);
  private static final FieldHeader SOURCE_DESC = new FieldHeader("source",
      (byte) 11, (short) 4);
  /**
   * Keyed by the scheme class a protocol reports; read and write look up the factory here, so each
   * scheme class a protocol can report needs an entry.
   */
  private static final Map<Class<? extends Scheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends Scheme>, SchemeFactory>();
  /**
   * Only bit 0 is used, to track whether age is set; the other fields use null to mean unset.
   */
  private byte setBits = 0;
  private Field[] optionalFields = { Field.GENDER, Field.AGE, Field.ID,
      Field.SOURCE };
  public static final Map<Field, FieldMetaData> FIELD_METADATA;
  public Gender gender;
  public int age;
  public String id;
  public String source;
  static {
    SCHEME_FACTORIES.put(StandardScheme.class,
        new UserInfoStandardSchemeFactory());

    SCHEME_FACTORIES.put(TupleScheme.class,
        new UserInfoTupleSchemeFactory());

    // EnumMap keeps the metadata in Field declaration order; the map is made unmodifiable before
    // it is published.
    final Map<Field, FieldMetaData> tmpMap = new EnumMap<Field, FieldMetaData>(
        Field.class);
    tmpMap.put(
        Field.GENDER,
        new FieldMetaData("gender", (byte) 2, new EnumMetaData((byte) 16,
            Gender.class)));
    tmpMap.put(Field.AGE,
        new FieldMetaData("age", (byte) 2, new BasicMetaData((byte) 8)));
    tmpMap.put(Field.ID,
        new FieldMetaData("id", (byte) 2, new BasicMetaData((byte) 11)));
    tmpMap.put(Field.SOURCE,
        new FieldMetaData("source", (byte) 2, new BasicMetaData((byte) 11)));

    FIELD_METADATA = Collections.unmodifiableMap(tmpMap);
    // Registered once, at class initialization, under UserInfo.class.
    FieldMetaData.addStructMetaDataMap(UserInfo.class,
        FIELD_METADATA);
  }

  @Override
  public FieldIdentifier getFieldById(int fieldId) {
    return fieldForId(fieldId);
  }

  @Override
  public Record deepCopy() {
    return copy();
  }

  public UserInfo() {

  }

  public UserInfo(UserInfo other) {
    // Copies the whole flag byte first, so the copy reports age as set exactly when the source
    // does, even when age is 0.
    setBits = other.setBits;
    if (other.isSetGender()) {
      this.gender = other.gender;
    }

    // Age is copied unconditionally; whether it counts as present is decided by the flag byte
    // copied above, not by its value.
    this.age = other.age;
    if (other.isSetId()) {
      this.id = other.id;
    }

    if (other.isSetSource()) {
      this.source = other.source;
    }

  }

  public UserInfo copy() {

    return new UserInfo(this);
  }

  @Override
  public void clear() {

    this.gender = null;

    // Clearing the flag is what makes age read as unset; resetting the value to 0 alone would not.
    setAgeIsSet(false);
    this.age = 0;

    this.id = null;

    this.source = null;

  }

  public Gender getGender() {

    return this.gender;
  }

  public UserInfo setGender(Gender gender) {

    this.gender = gender;

    return this;
  }

  public void unsetGender() {

    this.gender = null;

  }

  public boolean isSetGender() {

    return this.gender != null;
  }

  /**
   * Passing true does nothing; presence of gender is defined only by a non-null value.
   */
  public void setGenderIsSet(boolean value) {

    if (!value) {
      this.gender = null;
    }
  }

  public int getAge() {

    return this.age;
  }

  public UserInfo setAge(int age) {

    this.age = age;

    setAgeIsSet(true);

    return this;
  }

  public void unsetAge() {

    // Clears only bit 0 and leaves age's stored value as it is; isSetAge then reports false
    // whatever the number is.
    setBits = BitFieldUtil.clearBit(setBits, 0);
  }

  public boolean isSetAge() {

    return BitFieldUtil.testBit(setBits, 0);
  }

  public void setAgeIsSet(boolean value) {

    setBits = BitFieldUtil.setBit(setBits, 0, value);
  }

  public String getId() {

    return this.id;
  }

  public UserInfo setId(String id) {

    this.id = id;

    return this;
  }

  public void unsetId() {

    this.id = null;

  }

  public boolean isSetId() {

    return this.id != null;
  }

  /**
   * Passing true does nothing; id counts as set only while it is non-null.
   */
  public void setIdIsSet(boolean value) {

    if (!value) {
      this.id = null;
    }
  }

  public String getSource() {

    return this.source;
  }

  public UserInfo setSource(String source) {

    this.source = source;

    return this;
  }

  public void unsetSource() {

    this.source = null;

  }

  public boolean isSetSource() {

    return this.source != null;
  }

  /**
   * Passing true does nothing; source counts as set only while it is non-null.
   */
  public void setSourceIsSet(boolean value) {

    if (!value) {
      this.source = null;
    }
  }

  /**
   * Returns null for an id other than 1 to 4.
   */
  public Field fieldForId(int fieldId) {

    return Field.findByThriftId(fieldId);
  }

  @Override
  public void read(Protocol protocol) throws ReadException {

    SCHEME_FACTORIES.get(protocol.getScheme()).getScheme()
        .read(protocol, this);
  }

  @Override
  public void write(Protocol protocol) throws WriteException {

    SCHEME_FACTORIES.get(protocol.getScheme()).getScheme()
        .write(protocol, this);
  }

  @Override
  public String toString() {

    final StringBuilder sb = new StringBuilder("UserInfo(");
    boolean first = true;

    // Only set fields are printed, separated by commas; an object with nothing set prints as
    // UserInfo().
    if (isSetGender()) {
      sb.append("gender:");
      if (this.gender == null) {
        sb.append("null");
      } else {
        sb.append(this.gender);
      }
      first = false;
    }
    if (isSetAge()) {
      if (!first) {
        sb.append(", ");
      }
      sb.append("age:");
      sb.append(this.age);
      first = false;
    }
    if (isSetId()) {
      if (!first) {
        sb.append(", ");
      }
      sb.append("id:");
      if (this.id == null) {
        sb.append("null");
      } else {
        sb.append(this.id);
      }
      first = false;
    }
    if (isSetSource()) {
      if (!first) {
        sb.append(", ");
      }
      sb.append("source:");
      if (this.source == null) {
        sb.append("null");
      } else {
        sb.append(this.source);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() {

  }

  /**
   * Java serialization writes this object through the binary protocol instead of default field
   * serialization, with errors reported as IOException.
   */
  private void writeObject(ObjectOutputStream stream) throws IOException {

    try {
      write(new BinaryProtocol(new StreamTransport(stream)));
    } catch (WriteException ceType) {
      throw new IOException(ceType.getMessage());
    }
  }

  private void readObject(ObjectInputStream stream) throws IOException {

    try {
      // Clears the age flag before reading, because age is an int and a stale set bit would
      // otherwise survive a stream that carries no age field.
      setBits = 0;
      read(new BinaryProtocol(new StreamTransport(stream)));
    } catch (ReadException ceType) {
      throw new IOException(ceType.getMessage());
    }
  }

  static class UserInfoStandardScheme extends StandardScheme {

    @Override
    public final void write(Protocol protocol,
        Record struct) {
      final UserInfo record = (UserInfo) struct;
      record.validate();

      final StructDesc structDesc = UserInfo.STRUCT_DESC;
      protocol.writeStructBegin();
      // Null reference fields are never written; age has no null, so its flag alone decides
      // whether it is written.
      if (record.gender != null) {
        if (record.isSetGender()) {
          protocol.writeFieldBegin(UserInfo.GENDER_DESC);
          protocol.writeI32(record.gender.getValue());
        }
      }

      // Age is written only when its flag bit is set, so an age of 0 set with setAge is still
      // sent, while a cleared flag omits it.
      if (record.isSetAge()) {
        protocol.writeFieldBegin(UserInfo.AGE_DESC);
        protocol.writeI32(record.age);
      }
      if (record.id != null) {
        if (record.isSetId()) {
          protocol.writeFieldBegin(UserInfo.ID_DESC);
          protocol.writeString(record.id);
        }
      }

      if (record.source != null) {
        if (record.isSetSource()) {
          protocol.writeFieldBegin(UserInfo.SOURCE_DESC);
          protocol.writeString(record.source);
        }
      }

      // The stop marker lets a reader end the struct without knowing how many fields were written.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public final void read(Protocol protocol,
        Record struct) throws ReadException {
      final UserInfo record = (UserInfo) struct;
      FieldHeader schemeField;
      protocol.readStructBegin();
      while (true) {
        schemeField = protocol.readFieldBegin();
        // a field of type 0 marks the end of the struct
        if (schemeField.type == 0) {
          break;
        }
        // Fields are matched by numeric id, not by position, so unknown ids and ids with an
        // unexpected type are skipped rather than rejected.
        switch (schemeField.id) {
          case 1:
            if (schemeField.type == 8) {
              // The enum is looked up from its wire number; the flag call after it only clears, so
              // presence follows from whatever the lookup returned.
              record.gender = Gender.findByValue(protocol.readI32());
              record.setGenderIsSet(true);
            } else {
              ProtocolUtil.skip(protocol, schemeField.type);
            }
            break;
          case 2:
            if (schemeField.type == 8) {
              record.age = protocol.readI32();
              record.setAgeIsSet(true);
            } else {
              ProtocolUtil.skip(protocol, schemeField.type);
            }
            break;
          case 3:
            if (schemeField.type == 11) {
              record.id = protocol.readString();
              record.setIdIsSet(true);
            } else {
              ProtocolUtil.skip(protocol, schemeField.type);
            }
            break;
          case 4:
            if (schemeField.type == 11) {
              record.source = protocol.readString();
              record.setSourceIsSet(true);
            } else {
              ProtocolUtil.skip(protocol, schemeField.type);
            }
            break;
          default:
            ProtocolUtil.skip(protocol, schemeField.type);
        }
      }
      protocol.readStructEnd();
      record.validate();
    }

    private UserInfoStandardScheme() {
    }
  }

  static class UserInfoStandardSchemeFactory implements
      SchemeFactory {

    @Override
    public final Scheme getScheme() {
      return new UserInfoStandardScheme();
    }

    private UserInfoStandardSchemeFactory() {
    }
  }

  static class UserInfoTupleScheme extends TupleScheme {

    @Override
    public final void write(Protocol tuplePlainOprot,
        Record struct) {
      final UserInfo record = (UserInfo) struct;
      final TupleProtocol tupleOutProtocol = (TupleProtocol) tuplePlainOprot;
      // one bit per optional field tells which values follow
      final BitSet optionals = new BitSet();
      if (record.isSetGender()) {
        optionals.set(0);
      }
      if (record.isSetAge()) {
        optionals.set(1);
      }
      if (record.isSetId()) {
        optionals.set(2);
      }
      if (record.isSetSource()) {
        optionals.set(3);
      }
      // Exactly 4 bits are written, one per optional field, and the values follow in bit order
      // only for set bits. For example, gender and id set gives bits 0 and 2, then an i32 and a
      // string.
      tupleOutProtocol.writeBitSet(optionals, 4);
      if (record.isSetGender()) {
        tupleOutProtocol.writeI32(record.gender.getValue());
      }
      if (record.isSetAge()) {
        tupleOutProtocol.writeI32(record.age);
      }
      if (record.isSetId()) {
        tupleOutProtocol.writeString(record.id);
      }
      if (record.isSetSource()) {
        tupleOutProtocol.writeString(record.source);
      }
    }

    @Override
    public final void read(Protocol protocol,
        Record struct) throws ReadException {
      final UserInfo record = (UserInfo) struct;
      final TupleProtocol iprot = (TupleProtocol) protocol;
      // Must read the same 4-bit width the writer used, or every following value is misaligned.
      final BitSet incomingFields = iprot.readBitSet(4);
      if (incomingFields.get(0)) {
        record.gender = Gender.findByValue(iprot.readI32());
        record.setGenderIsSet(true);
      }
      if (incomingFields.get(1)) {
        record.age = iprot.readI32();
        record.setAgeIsSet(true);
      }
      if (incomingFields.get(2)) {
        record.id = iprot.readString();
        record.setIdIsSet(true);
      }
      if (incomingFields.get(3)) {
        record.source = iprot.readString();
        record.setSourceIsSet(true);
      }
    }

    private UserInfoTupleScheme() {
    }
  }

  static class UserInfoTupleSchemeFactory implements
      SchemeFactory {

    @Override
    public final Scheme getScheme() {
      return new UserInfoTupleScheme();
    }

    private UserInfoTupleSchemeFactory() {
    }
  }

  public enum Field implements FieldIdentifier {

    /**
     * These ids are the wire field ids used by the standard scheme and by fieldForId; changing one
     * breaks reading data written with the old id.
     */
    GENDER((short) 1, "gender"),
    AGE((short) 2, "age"),
    ID((short) 3, "id"),
    SOURCE((short) 4, "source");

    private static final Map<String, Field> BY_NAME = new HashMap<String, Field>();
    static {
      for (final Field field : EnumSet.allOf(Field.class)) {
        BY_NAME.put(field.getFieldName(), field);
      }
    }

    /**
     * Returns null for an unknown id; findByThriftIdOrThrow turns that into
     * IllegalArgumentException.
     */
    public static Field findByThriftId(int fieldId) {
      switch (fieldId) {
        case 1:
          return GENDER;
        case 2:
          return AGE;
        case 3:
          return ID;
        case 4:
          return SOURCE;
        default:
          return null;
      }
    }

    public static Field findByThriftIdOrThrow(int fieldId) {
      final Field fields = findByThriftId(fieldId);
      if (fields == null) {
        throw new IllegalArgumentException("Field " + fieldId
            + " doesn't exist!");
      }
      return fields;
    }

    /**
     * Returns null when no field has that name; names are matched exactly.
     */
    public static Field findByName(String name) {
      return BY_NAME.get(name);
    }

    private final short fieldId;

    private final String fieldName;

    Field(short fieldId, String fieldName) {
      this.fieldId = fieldId;
      this.fieldName = fieldName;
    }

    @Override
    public short getThriftId() {
      return fieldId;
    }

    public String getFieldName() {
      return fieldName;
    }
  }
}
