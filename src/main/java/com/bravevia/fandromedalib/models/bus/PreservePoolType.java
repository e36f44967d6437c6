/*
 * Serializable holder of one int poolType, which stays 0 until set through its setter.
 */
package com.bravevia.fandromedalib.models.bus;

import java.io.Serializable;

public class PreservePoolType implements Serializable {
    private int poolType;

    public int getPoolType() {
        return poolType;
    }

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }
}
