/*
 * Round-trips a UserInfo record through Java object serialization and through the Thrift tuple
 * protocol, and checks each result by its toString text. The first test compares the result
 * against a freshly built record, because user() makes a new one on every call. The second test
 * checks that a field never set is still unset after reading.
 */
package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import org.junit.Test;

public class UserInfoTest {

  private static UserInfo user() {
    // Age is set explicitly to 0, so the record counts it as set, and its text must still show it
    // after the round trip.
    UserInfo user = new UserInfo().setAge(0).setId("u42").setSource("weibo");
    user.setGender(Gender.FEMALE);
    return user;
  }

  @Test
  public void javaSerializationGoesThroughTheBinaryProtocol() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(user());
    }
    UserInfo read = (UserInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals(user().toString(), read.toString());
  }

  @Test
  public void tupleSchemeRoundTripsTheSetFields() throws Exception {
    UserInfo user = new UserInfo().setId("u7");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    user.write(new TTupleProtocol(new TIOStreamTransport(bytes)));
    UserInfo read = new UserInfo();
    read.read(new TTupleProtocol(new TIOStreamTransport(new ByteArrayInputStream(bytes.toByteArray()))));
    assertEquals("UserInfo(id:u7)", read.toString());
    assertFalse(read.isSetAge());
  }
}
