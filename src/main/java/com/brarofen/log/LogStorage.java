/*
 * Declares storage for log events: adding them, writing them gzip-compressed, recording upload
 * time and deleting older logs.
 */
package com.brarofen.log;

import java.util.zip.GZIPOutputStream;

interface LogStorage {

    public void addEvent(LogEventModel eventModel);

    public long writeCompressed(GZIPOutputStream appendTo);

    public void setLastUploadTime(long uploadTime);

    public void deleteLogsBefore(long deleteRequestTime);

}
