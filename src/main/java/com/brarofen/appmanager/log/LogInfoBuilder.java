/*
 * Names the outcomes a patch run can report: its start, failures at each stage, or success.
 */
package com.brarofen.appmanager.log;

public class LogInfoBuilder {

  public enum PatchEvent {
    STARTED,
    FAILED_TO_GENERATE_APK_PATH,
    FAILED_TO_GET_APK_INFO,
    FAILED_TO_DECODE_PATCH,
    FAILED_OTHER_REASONS,
    SUCCESS
  }
}
