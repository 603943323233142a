/*
 * Names the events sent to the log reporter. getEvent gives the string sent, so APP_ACTIVE gives
 * "application.active" and NOTIFICATION_CLICK gives "notification.click".
 */
package com.brarofen.satellite.log;

public enum LogEvent {
  CLICK("click"),

  ERROR("error"),


  APP_START("application.start"),

  APP_ACTIVE("application.active"),

  APP_UPGRADE("application.upgrade"),

  NOTIFICATION_SHOW("notification.show"),

  NOTIFICATION_IGNORE("notification.ignore"),

  NOTIFICATION_CLICK("notification.click"),

  AD_TRACE("ad.trace");

  private final String event;

  private LogEvent(String event) {
    this.event = event;
  }

  public final String getEvent() {
    return event;
  }
}
