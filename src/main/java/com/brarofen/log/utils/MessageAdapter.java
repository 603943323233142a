/*
 * Flattens a Wire message into a map from field name to the string form of that field's value,
 * reading the message class's own declared fields by reflection. Static fields and null values are
 * left out. A field holding another Message is flattened recursively into the same map, so a name
 * may appear only once across the whole nested tree; a repeated name throws a RuntimeException.
 */
package com.brarofen.log.utils;

import com.squareup.wire.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class MessageAdapter {
  public static HashMap<String, String> toFieldMap(Message message) {
    HashMap<String, String> data = new HashMap<String, String>();
    // A null message gives an empty map, not an error.
    if (message == null) {
      return data;
    }
    Field[] fields = message.getClass().getDeclaredFields();
    for (Field field : fields) {
      if (field == null) {
        continue;
      }
      if (Modifier.isStatic(field.getModifiers())) {
        continue;
      }
      Object field_value = null;
      try {
        // A field that reflection cannot read throws here; the exception is swallowed, the value
        // stays null and the field is skipped.
        field_value = field.get(message);
      } catch (Exception e) {
      }
      if (field_value == null) {
        continue;
      }
      if (field_value instanceof Message) {
        // Nested messages are flattened into the same map, under the same duplicate check
        Message temp_message = (Message) field_value;
        HashMap<String, String> value = toFieldMap(temp_message);
        for (String key : value.keySet()) {
          if (data.containsKey(key)) {
            throw new RuntimeException("LogInfo contains the key already");
          }
        }
        data.putAll(value);
      } else {
        String key = field.getName();
        String value = field_value.toString();
        if (data.containsKey(key)) {
          throw new RuntimeException("LogInfo contains the key already");
        }
        data.put(key, value);
      }
    }
    return data;
  }
}
