/*
 * Holds a payment title and an int money amount; Serializable.
 */
package com.syronex.android.bean;

import java.io.Serializable;

public class PayConfig implements Serializable {

    public String title;
    public int money;
}
