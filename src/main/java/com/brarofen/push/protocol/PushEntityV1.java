package com.brarofen.push.protocol;

import java.util.List;

/**
 * A push of the first version: a notification and what a tap on it does.
 */
public class PushEntityV1 extends StandardPushEntity {
  /**
   * This is null when the push carries no notification.
   */
  private Notification notification;

  public Notification getNotification() {
    return notification;
  }

  /** A notification of type notify, tip or msg. */
  public static class Notification {
    /**
     * Gson fills these fields by their names, so renaming one stops it being read from the push.
     */
    private String type;
    private String icon;
    private String title;
    private String desc;
    /**
     * This field is separate from the srcChannel that StandardPushEntity reads.
     */
    private String srcChannel;
    private Redirect redirect;

    public String getType() {
      return type;
    }

    public String getIcon() {
      return icon;
    }

    public String getTitle() {
      return title;
    }

    public String getDesc() {
      return desc;
    }

    public String getSrcChannel() {
      return srcChannel;
    }

    /**
     * This is the only setter here. Every other field keeps what Gson read.
     */
    public void setSrcChannel(String srcChannel) {
      this.srcChannel = srcChannel;
    }

    public Redirect getRedirect() {
      return redirect;
    }
  }

  /** Where a tap leads: a download, an intent, or else a web page. */
  public static class Redirect {
    /**
     * Every field here may be null when the push leaves it out.
     */
    private String url;
    private Download download;
    private Intent intent;

    public String getUrl() {
      return url;
    }

    public Download getDownload() {
      return download;
    }

    public Intent getIntent() {
      return intent;
    }
  }

  public static class Download {
    private String url;
    private String title;
    private String detail;
    private String type;

    public String getUrl() {
      return url;
    }

    public String getTitle() {
      return title;
    }

    public String getDetail() {
      return detail;
    }

    public String getType() {
      return type;
    }
  }

  /** An intent to an activity, a service or a broadcast (target). */
  public static class Intent {
    /**
     * This is this file's own Intent, not android.content.Intent. Inside PushEntityV1 the name
     * refers to this class.
     */
    private String component;
    private String action;
    private String category;
    private String data;
    private String type;
    private String target;
    /**
     * This is null when the push has no extras.
     */
    private List<Extra> extras;

    public String getComponent() {
      return component;
    }

    public String getAction() {
      return action;
    }

    public String getCategory() {
      return category;
    }

    public String getData() {
      return data;
    }

    public String getType() {
      return type;
    }

    public String getTarget() {
      return target;
    }

    public List<Extra> getExtras() {
      return extras;
    }

    /** An extra of type string, int, double, boolean or long. */
    public static class Extra {
      private String key;
      /**
       * The value is kept as text, and type tells how to read it.
       */
      private String value;
      private String type;

      public String getKey() {
        return key;
      }

      public String getValue() {
        return value;
      }

      public String getType() {
        return type;
      }
    }
  }
}
