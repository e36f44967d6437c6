/*
 * Opens a FandromedaDatabase from the given Context in the constructor and immediately loads its
 * fixture into a private field, which no method in the class exposes.
 */
package com.bravevia.fandromedalib.models.thome;

import android.content.Context;

import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;

import java.io.Serializable;

public class GetNextThreeDetails implements Serializable {

    private FandromedaDatabase database;
    private Fixture fixture;


    public GetNextThreeDetails(Context context)
    {
        // Cleared first so the null check in manipulateData always queries the database.
        fixture=null;
        database=new FandromedaDatabase(context);
        manipulateData();
    }

    private void manipulateData()
    {
        if (fixture==null)
            fixture=database.getFixtures();
        if (fixture!=null)
        {

        }
    }
}
