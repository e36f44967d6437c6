/*
 * Both methods use the app's private file storage, so a file saved under "pools" by saveJsonFile
 * is what getPoolJson reads back. Failures are only printed, never thrown.
 */
package com.bravevia.fandromedalib.utils;

import android.content.Context;

import com.bravevia.fandromedalib.models.home.pools.Pools;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Keeps server JSON in the app's private files: saveJsonFile writes an object as JSON under a
 * name, getPoolJson reads the "pools" file back.
 */
public class SaveFile {

    public static void saveJsonFile(Context context, String fileName, Object data) {
        try {
            // MODE_PRIVATE replaces any earlier file of that name instead of appending to it.
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            Writer writer = new OutputStreamWriter(fos, "UTF-8");
            new Gson().toJson(data, writer);
            // Closing the writer flushes Gson's output and closes the file stream beneath it;
            // until then the file may hold only part of the JSON.
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty Pools when the file has not been saved yet or cannot be read.
     */
    public static Pools getPoolJson(Context context) {
        Pools pools = new Pools();
        try {
            FileInputStream fis = context.openFileInput("pools");
            Reader reader = new InputStreamReader(fis, "UTF-8");
            // Gson returns null for an empty file, and the check below turns that into the empty
            // default.
            Pools read = new Gson().fromJson(reader, Pools.class);
            reader.close();
            if (read != null) {
                pools = read;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        return pools;
    }
}
