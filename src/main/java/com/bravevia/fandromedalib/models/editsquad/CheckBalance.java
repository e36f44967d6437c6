/*
 * Gson-mapped response model: each private field is bound to the JSON key of the same lowercase
 * name through @SerializedName, and @Expose keeps it included when Gson is set to skip unannotated
 * fields. The getters and setters only read and write these fields.
 */
package com.bravevia.fandromedalib.models.editsquad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckBalance implements Serializable {

    /**
     * All fields use boxed types, so a key absent from the JSON leaves its field null, and
     * unboxing such a getter result throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("timeleft")
    @Expose
    private Double timeleft;
    /**
     * Unlike currbalance and timeleft, debited is held as a String, so callers must parse it
     * before any arithmetic.
     */
    @SerializedName("debited")
    @Expose
    private String debited;
    @SerializedName("currbalance")
    @Expose
    private Integer currbalance;

    /**
     * 
     * @return
     *     The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return
     *     The timeleft
     */
    public Double getTimeleft() {
        return timeleft;
    }

    /**
     * 
     * @param timeleft
     *     The timeleft
     */
    public void setTimeleft(Double timeleft) {
        this.timeleft = timeleft;
    }

    /**
     * 
     * @return
     *     The debited
     */
    public String getDebited() {
        return debited;
    }

    /**
     * 
     * @param debited
     *     The debited
     */
    public void setDebited(String debited) {
        this.debited = debited;
    }

    /**
     * 
     * @return
     *     The currbalance
     */
    public Integer getCurrbalance() {
        return currbalance;
    }

    /**
     * 
     * @param currbalance
     *     The currbalance
     */
    public void setCurrbalance(Integer currbalance) {
        this.currbalance = currbalance;
    }

}
