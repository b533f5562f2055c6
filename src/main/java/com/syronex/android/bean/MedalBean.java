/*
 * Supplies items for a multi-type list adapter through MultiItemEntity: each item reports one of
 * three type codes, and the constructors fill the fields that type uses.
 */
package com.syronex.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MedalBean implements MultiItemEntity {

    /**
     * Type codes returned by getItemType; the adapter picks a layout per code.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA = 2;
    public static final int TYPE_BOTTOM_LINE = 3;

    private int itemType;
    public String image;
    public String info;

    public String pinnedHeaderName;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public MedalBean(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Builds a data item carrying an image and info text.
     */
    public MedalBean(int itemType, String image, String info) {
        this.itemType = itemType;
        this.image = image;
        this.info = info;
    }

    /**
     * Builds a header item; image and info stay null.
     */
    public MedalBean(int itemType, String name) {
        this(itemType);
        this.pinnedHeaderName = name;
    }
}
