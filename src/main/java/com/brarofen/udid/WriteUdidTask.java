package com.brarofen.udid;

import com.brarofen.base.utils.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

final class WriteUdidTask implements Runnable {
  private final String udid;

  WriteUdidTask(String udid) {
    this.udid = udid;
  }

  @Override
  public final void run() {
    try {
      // Both hooks bracket the write; a failure skips the after hook and is silently ignored, and
      // the file is closed either way.
      UDIDUtil.beforeWriteUdidFile();
      // Clears an older config directory before writing the new file.
      FileUtil.deleteDir("/data/local/tmp/.config");
      FileUtil.deleteFile("/data/local/tmp/.wdj_config/.udid");
      File file = new File("/data/local/tmp/.wdj_config/.udid");
      // The directory may not exist yet, so it is created first.
      file.getParentFile().mkdirs();
      BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
      try {
        bufferedWriter.write(this.udid);
      } finally {
        bufferedWriter.close();
      }
      UDIDUtil.afterWriteUdidFile();
    } catch (Exception e) {
    }
  }
}
