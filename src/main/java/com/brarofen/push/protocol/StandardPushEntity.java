package com.brarofen.push.protocol;

import java.util.List;

/**
 * What every push carries, whatever its version: the message type, the destination bits, the
 * channel it came from and the callback to send on receipt. Gson reads it by field name.
 */
public class StandardPushEntity {
  /**
   * Both ints stay 0 when the push leaves them out.
   */
  private int msgType;
  private int destType;
  /**
   * This field is distinct from the notification's own srcChannel in PushEntityV1.
   */
  private String srcChannel;
  private Callback callback;

  public int getMsgType() {
    return msgType;
  }

  public int getDestType() {
    return destType;
  }

  public String getSrcChannel() {
    return srcChannel;
  }

  public Callback getCallback() {
    return callback;
  }

  /** The request that tells the push server the push arrived: a GET, or a form POST with parameters. */
  public static class Callback {
    private String url;
    /**
     * Both lists are null when the callback names none.
     */
    private List<Pair> parameters;
    private List<Pair> headers;

    public String getUrl() {
      return url;
    }

    public List<Pair> getParameters() {
      return parameters;
    }

    public List<Pair> getHeaders() {
      return headers;
    }

    public static class Pair {
      private String key;
      private String value;

      public String getKey() {
        return key;
      }

      public String getValue() {
        return value;
      }
    }
  }
}
