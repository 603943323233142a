/*
 * Holds user data as an Apache Thrift struct with four optional fields: gender, age, id and
 * source. Gender, id and source count as set when they are non-null. Age, being a primitive,
 * records its presence in a bit of setBits. The read and write methods look up the protocol's
 * scheme class in SCHEME_FACTORIES. The standard scheme writes tagged fields ending with a STOP
 * marker. The tuple scheme writes a 4-bit presence mask followed by the set values. Java
 * serialization is routed through the binary protocol, so both paths depend on the same presence
 * checks.
 */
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

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class UserInfo implements Serializable, Cloneable, TBase<UserInfo, UserInfo.Field> {
  // bit index of the "age is set" flag in setBits
  private static final int AGE_ISSET_ID = 0;
  /**
   * These descriptors fix each field's wire id (1 to 4) and type for the standard scheme. They
   * must agree with the Field enum ids and the case labels in UserInfoStandardScheme.read.
   */
  private static final TStruct STRUCT_DESC = new TStruct("UserInfo");
  private static final TField GENDER_DESC = new TField("gender",
      TType.I32, (short) 1);
  private static final TField AGE_DESC = new TField("age", TType.I32,
      (short) 2);
  private static final TField ID_DESC = new TField("id", TType.STRING,
      (short) 3);
  private static final TField SOURCE_DESC = new TField("source",
      TType.STRING, (short) 4);
  /**
   * Keyed by scheme class. read and write call get(protocol.getScheme()), so a protocol whose
   * scheme is not one of the two registered here yields null and a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  /**
   * Presence flags for primitive fields. Only bit AGE_ISSET_ID is used.
   */
  private byte setBits = 0;
  private Field[] optionalFields = { Field.GENDER, Field.AGE, Field.ID,
      Field.SOURCE };
  /**
   * Declares all four fields OPTIONAL, with gender typed as an enum.
   */
  public static final Map<Field, FieldMetaData> FIELD_METADATA;
  public Gender gender;
  /**
   * A value of 0 does not mean "absent". Only the setBits flag decides whether age is present.
   */
  public int age;
  public String id;
  public String source;
  static {
    SCHEME_FACTORIES.put(StandardScheme.class,
        new UserInfoStandardSchemeFactory());

    SCHEME_FACTORIES.put(TupleScheme.class,
        new UserInfoTupleSchemeFactory());

    final Map<Field, FieldMetaData> tmpMap = new EnumMap<Field, FieldMetaData>(
        Field.class);
    tmpMap.put(
        Field.GENDER,
        new FieldMetaData("gender", TFieldRequirementType.OPTIONAL, new EnumMetaData(TType.ENUM,
            Gender.class)));
    tmpMap.put(Field.AGE,
        new FieldMetaData("age", TFieldRequirementType.OPTIONAL,
            new FieldValueMetaData(TType.I32)));
    tmpMap.put(Field.ID,
        new FieldMetaData("id", TFieldRequirementType.OPTIONAL,
            new FieldValueMetaData(TType.STRING)));
    tmpMap.put(Field.SOURCE,
        new FieldMetaData("source", TFieldRequirementType.OPTIONAL,
            new FieldValueMetaData(TType.STRING)));

    FIELD_METADATA = Collections.unmodifiableMap(tmpMap);
    // Registers the metadata so generic Thrift code can look up UserInfo's field descriptions by
    // class.
    FieldMetaData.addStructMetaDataMap(UserInfo.class,
        FIELD_METADATA);
  }

  @Override
  public UserInfo deepCopy() {
    return copy();
  }

  public UserInfo() {

  }

  /**
   * Copies setBits first so that age presence carries over. age itself is copied unconditionally.
   * The string and enum references are shared, not duplicated.
   */
  public UserInfo(UserInfo other) {
    setBits = other.setBits;
    if (other.isSetGender()) {
      this.gender = other.gender;
    }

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

    // Both the flag and the value are reset, so a cleared record reports age as unset and reads 0.
    setAgeIsSet(false);
    this.age = 0;

    this.id = null;

    this.source = null;

  }

  public Gender getGender() {

    return this.gender;
  }

  /**
   * Passing null is the same as unsetting, because presence is a non-null check.
   */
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
   * Passing true has no effect. Presence follows from the field being non-null, so only false
   * changes state.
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

  /**
   * Clears only the flag. getAge still returns the old value until setAge or clear overwrites it.
   */
  public void unsetAge() {

    setBits = EncodingUtils.clearBit(setBits, AGE_ISSET_ID);
  }

  public boolean isSetAge() {

    return EncodingUtils.testBit(setBits, AGE_ISSET_ID);
  }

  public void setAgeIsSet(boolean value) {

    setBits = EncodingUtils.setBit(setBits, AGE_ISSET_ID, value);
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

  public void setSourceIsSet(boolean value) {

    if (!value) {
      this.source = null;
    }
  }

  /**
   * The value is cast to the field's type, so a wrong type throws ClassCastException. For AGE,
   * null unsets the field. For the others, null stores null, which also unsets them.
   */
  @Override
  public void setFieldValue(Field field, Object value) {
    switch (field) {
      case GENDER:
        setGender((Gender) value);
        break;
      case AGE:
        if (value == null) {
          unsetAge();
        } else {
          setAge((Integer) value);
        }
        break;
      case ID:
        setId((String) value);
        break;
      case SOURCE:
        setSource((String) value);
        break;
    }
  }

  @Override
  public Object getFieldValue(Field field) {
    // Age comes back boxed even when unset. The default branch stands for SOURCE.
    switch (field) {
      case GENDER:
        return getGender();
      case AGE:
        return getAge();
      case ID:
        return getId();
      default:
        return getSource();
    }
  }

  @Override
  public boolean isSet(Field field) {
    switch (field) {
      case GENDER:
        return isSetGender();
      case AGE:
        return isSetAge();
      case ID:
        return isSetId();
      default:
        return isSetSource();
    }
  }

  /** Field by field in id order: an unset field sorts first, then set values by their order. */
  @Override
  public int compareTo(UserInfo other) {
    // Example: a={age:30} and b={age:25}. Gender is unset in both and compares 0, then both ages
    // are set, and 30 against 25 gives a positive result, so a sorts after b.
    for (Field field : Field.values()) {
      int comparison = TBaseHelper.compareTo(isSet(field), other.isSet(field));
      if (comparison == 0 && isSet(field)) {
        comparison = TBaseHelper.compareTo(getFieldValue(field), other.getFieldValue(field));
      }
      if (comparison != 0) {
        return comparison;
      }
    }
    return 0;
  }

  @Override
  public Field fieldForId(int fieldId) {

    // Returns null for any id outside 1 to 4.
    return Field.findByThriftId(fieldId);
  }

  @Override
  public void read(TProtocol protocol) throws TException {

    SCHEME_FACTORIES.get(protocol.getScheme()).getScheme()
        .read(protocol, this);
  }

  @Override
  public void write(TProtocol protocol) throws TException {

    SCHEME_FACTORIES.get(protocol.getScheme()).getScheme()
        .write(protocol, this);
  }

  @Override
  public String toString() {

    // Only set fields are printed, with ", " between them. For example, age 30 and id "x" give
    // "UserInfo(age:30, id:x)".
    final StringBuilder sb = new StringBuilder("UserInfo(");
    boolean first = true;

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

  /**
   * Has no checks. Each field is declared OPTIONAL, and both schemes call this before writing and
   * the standard scheme calls it after reading.
   */
  public void validate() {

  }

  /**
   * Java serialization writes the struct with TBinaryProtocol over the object stream. A TException
   * is rethrown as an IOException carrying only its message.
   */
  private void writeObject(ObjectOutputStream stream) throws IOException {

    try {
      write(new TBinaryProtocol(new TIOStreamTransport(stream)));
    } catch (TException e) {
      throw new IOException(e.getMessage());
    }
  }

  private void readObject(ObjectInputStream stream) throws IOException {

    try {
      // Clears age presence so that it comes only from what the stream contains.
      setBits = 0;
      read(new TBinaryProtocol(new TIOStreamTransport(stream)));
    } catch (TException e) {
      throw new IOException(e.getMessage());
    }
  }

  static class UserInfoStandardScheme extends StandardScheme<UserInfo> {

    @Override
    public final void write(TProtocol protocol,
        UserInfo record) throws TException {
      // Fields that are not set are left out of the output entirely. writeFieldStop then marks the
      // end for the reader.
      record.validate();

      protocol.writeStructBegin(UserInfo.STRUCT_DESC);
      if (record.gender != null) {
        if (record.isSetGender()) {
          protocol.writeFieldBegin(UserInfo.GENDER_DESC);
          // Gender is sent as its integer value, not its name.
          protocol.writeI32(record.gender.getValue());
        }
      }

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

      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }

    @Override
    public final void read(TProtocol protocol,
        UserInfo record) throws TException {
      TField schemeField;
      protocol.readStructBegin();
      // Reads field headers until STOP. Unknown ids, and known ids with an unexpected type, are
      // skipped with TProtocolUtil.skip, so extra or mismatched fields do not break the read.
      while (true) {
        schemeField = protocol.readFieldBegin();
        // a STOP field marks the end of the struct
        if (schemeField.type == TType.STOP) {
          break;
        }
        switch (schemeField.id) {
          case 1:
            if (schemeField.type == TType.I32) {
              // setGenderIsSet(true) changes nothing. Whether gender counts as set depends on
              // findByValue returning non-null.
              record.gender = Gender.findByValue(protocol.readI32());
              record.setGenderIsSet(true);
            } else {
              TProtocolUtil.skip(protocol, schemeField.type);
            }
            break;
          case 2:
            if (schemeField.type == TType.I32) {
              record.age = protocol.readI32();
              // Age needs its flag set explicitly, unlike the reference fields.
              record.setAgeIsSet(true);
            } else {
              TProtocolUtil.skip(protocol, schemeField.type);
            }
            break;
          case 3:
            if (schemeField.type == TType.STRING) {
              record.id = protocol.readString();
              record.setIdIsSet(true);
            } else {
              TProtocolUtil.skip(protocol, schemeField.type);
            }
            break;
          case 4:
            if (schemeField.type == TType.STRING) {
              record.source = protocol.readString();
              record.setSourceIsSet(true);
            } else {
              TProtocolUtil.skip(protocol, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(protocol, schemeField.type);
        }
      }
      protocol.readStructEnd();
      record.validate();
    }

    /**
     * Instances come only from UserInfoStandardSchemeFactory.getScheme.
     */
    private UserInfoStandardScheme() {
    }
  }

  static class UserInfoStandardSchemeFactory implements
      SchemeFactory {

    @Override
    public final UserInfoStandardScheme getScheme() {
      // Returns a fresh scheme on every call. read and write ask for one each time.
      return new UserInfoStandardScheme();
    }

    private UserInfoStandardSchemeFactory() {
    }
  }

  /**
   * Writes no field ids or types, so writer and reader must agree on the field order and the 4-bit
   * mask layout.
   */
  static class UserInfoTupleScheme extends TupleScheme<UserInfo> {

    @Override
    public final void write(TProtocol tuplePlainOprot,
        UserInfo record) throws TException {
      final TTupleProtocol tupleOutProtocol = (TTupleProtocol) tuplePlainOprot;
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
      // Example: with gender and id set, bits 0 and 2 are written. The reader then expects an I32
      // followed by a string.
      tupleOutProtocol.writeBitSet(optionals, 4);
      // Values follow in the same bit order, and only for set fields.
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
    public final void read(TProtocol protocol,
        UserInfo record) throws TException {
      // The cast requires a TTupleProtocol. Any other protocol throws ClassCastException.
      final TTupleProtocol iprot = (TTupleProtocol) protocol;
      // Must read the same 4-bit width that write used, or the following values misalign.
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
    public final UserInfoTupleScheme getScheme() {
      return new UserInfoTupleScheme();
    }

    private UserInfoTupleSchemeFactory() {
    }
  }

  /**
   * Maps wire ids 1 to 4 and field names to the struct's fields. Declaration order also drives
   * compareTo's field order.
   */
  public enum Field implements TFieldIdEnum {

    GENDER((short) 1, "gender"),
    AGE((short) 2, "age"),
    ID((short) 3, "id"),
    SOURCE((short) 4, "source");

    private static final Map<String, Field> BY_NAME = new HashMap<String, Field>();
    static {
      // Runs after the constants exist, filling the name lookup once per class load.
      for (final Field field : EnumSet.allOf(Field.class)) {
        BY_NAME.put(field.getFieldName(), field);
      }
    }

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

    /**
     * Like findByThriftId, but an unknown id such as 7 throws instead of returning null.
     */
    public static Field findByThriftIdOrThrow(int fieldId) {
      final Field fields = findByThriftId(fieldId);
      if (fields == null) {
        throw new IllegalArgumentException("Field " + fieldId
            + " doesn't exist!");
      }
      return fields;
    }

    public static Field findByName(String name) {
      // Returns null for a name not among the four.
      return BY_NAME.get(name);
    }

    private final short fieldId;

    private final String fieldName;

    Field(short fieldId, String fieldName) {
      this.fieldId = fieldId;
      this.fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return fieldId;
    }

    @Override
    public String getFieldName() {
      return fieldName;
    }
  }
}
