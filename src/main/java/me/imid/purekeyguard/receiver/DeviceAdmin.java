package me.imid.purekeyguard.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that lets OneKeyLockActivity lock the screen (policy force-lock).
 */
public class DeviceAdmin extends DeviceAdminReceiver {
}
