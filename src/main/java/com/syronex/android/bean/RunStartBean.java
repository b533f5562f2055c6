/*
 * Wraps one PlanRecord; Serializable, as PlanRecord also is.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class RunStartBean implements Serializable {

    public PlanRecord planRecord;

}
