package com.brarofen.appmanager.model;

import java.io.Serializable;

/**
 * An installed app in the list sent for an upgrade check.
 */
public class UpgradeLocalAppInfo implements Serializable {
}
