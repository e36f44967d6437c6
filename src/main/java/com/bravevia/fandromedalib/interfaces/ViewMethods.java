/*
 * Interface with two no-argument methods, initViews and setValues, for each implementer to define.
 */
package com.bravevia.fandromedalib.interfaces;

public interface ViewMethods {
    void initViews();
    void setValues();
}
