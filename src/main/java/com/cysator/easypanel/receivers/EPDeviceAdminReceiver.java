/*
 * Device admin receiver that adds no overrides to DeviceAdminReceiver.
 */
package com.cysator.easypanel.receivers;

import android.app.admin.DeviceAdminReceiver;

public class EPDeviceAdminReceiver extends DeviceAdminReceiver {
}
