/*
 * Pairs a payment configuration with a device record, both Serializable.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class DeviceCheckModel implements Serializable {

    public PayConfig payConfig;
    public DeviceBean device;
}
