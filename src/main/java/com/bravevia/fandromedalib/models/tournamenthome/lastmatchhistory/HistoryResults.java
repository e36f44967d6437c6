/*
 * Gson wrapper binding the JSON key "1" to the ResultData1 rows GetLastMatchHistory iterates; an
 * absent key leaves the empty list.
 */
package com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryResults implements Serializable {
    @Expose
    @SerializedName("1")
    private ArrayList<ResultData1> list = new ArrayList<>();

    public ArrayList<ResultData1> getList() {
        return list;
    }

    public void setList(ArrayList<ResultData1> list) {
        this.list = list;
    }

}
