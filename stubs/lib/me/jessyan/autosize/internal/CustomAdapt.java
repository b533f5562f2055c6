/* Stand-in for AndroidAutoSize (not served): the screen-scaling settings an activity offers. */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
