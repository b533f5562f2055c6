/*
 * Declares no fields; an empty Serializable type held by DeviceCheckModel.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class DeviceBean implements Serializable {
}
