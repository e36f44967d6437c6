/*
 * Formats values for display and converts between formats. Sums and counts are shown with
 * thousands grouping. Timestamps in the "yyyy-MM-dd HH:mm:ss" pattern are reshaped into date
 * strings, time strings or epoch milliseconds. Large longs are shortened with a letter suffix, dp
 * and px values are converted, and small integer codes are mapped to one-character strings and
 * back. Pool totals are built by walking each EventPool and then passing the int to
 * decimalFromatter. All members are static, and the only shared state is the suffix table filled
 * once in the static block.
 */
package com.bravevia.fandromedalib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.bravevia.fandromedalib.models.home.pools.EventPool;
import com.bravevia.fandromedalib.models.home.pools.Pool;
import com.bravevia.fandromedalib.models.home.pools.PrizeStructure;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class BasicUtils {
    /**
     * Maps the power of 1000 where each suffix starts to its letter. format relies on floorEntry
     * picking the largest threshold not above the value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<> ();
    static {
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static String getSum(int purple, int orange, int green){
        int   sum = purple + orange + green;
        Double amount = Double.valueOf(sum);
        // The pattern groups thousands and shows no decimals; the int goes through Double only to
        // be formatted, e.g. 1200+300+0 gives "1,500".
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(amount);
    }

    public static String getLockTime(String lockTime){
        String formattedTime = "";
        // Parse and format both use the default locale and time zone, so the clock reading carries
        // over unchanged; a 14:05:00 input ends as "..., 02:05pm" after the AM/PM markers are
        // lowercased. On a ParseException the trace is printed and an empty string is returned.
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat myFormat = new SimpleDateFormat("MMM d, hh:mma");

        try {
            formattedTime = myFormat.format(fromUser.parse(lockTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedTime.replace("AM", "am").replace("PM", "pm");
    }

    public static String getScheduledDate(String lockTime){
        String formattedTime = "";
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Keeps only the month abbreviation and the day with a trailing comma; an unparseable
        // input yields "".
        SimpleDateFormat myFormat = new SimpleDateFormat("MMM d,");

        try {
            formattedTime = myFormat.format(fromUser.parse(lockTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedTime;
    }

    public static String getScheduledTime(String lockTime){
        String formattedTime = "";
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat myFormat = new SimpleDateFormat("hh:mma");

        try {
            formattedTime = myFormat.format(fromUser.parse(lockTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The " (IST)" label is appended as text only, with no zone conversion, so a failed parse
        // returns just " (IST)".
        String timeWithIst =  formattedTime.replace("AM", "am").replace("PM", "pm") + " (IST)";
        return timeWithIst;
    }

    public static String getScheduledTimeNoIst(String lockTime){
        String formattedTime = "";
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat myFormat = new SimpleDateFormat("hh:mma");

        try {
            formattedTime = myFormat.format(fromUser.parse(lockTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Same as getScheduledTime but without the zone label, so a failed parse gives "".
        String timeWithIst =  formattedTime.replace("AM", "am").replace("PM", "pm");
        return timeWithIst;
    }

    public static String getCurrentPrizePool(Pool pool){
        // Adds entry fee times entries for every event pool, and pools of type 3 also add prize
        // times winners for each tier; e.g. fee 50 with 20 entries plus one type-3 tier of 2
        // winners at 100 gives 1000+200, shown as "1,200".
        int value = 0;
        List<EventPool> eventPools = pool.getEventPool();
        for(EventPool eventPool : eventPools){
            int entryFee = eventPool.getEntryFees();
            int no_of_entries = eventPool.getNoOfEntries();
            value += (entryFee * no_of_entries);

            if(eventPool.getPoolType() == 3){
                for(int i = 0; i < eventPool.getPrizeStructure().size() ; i++){
                    int prize = eventPool.getPrizeStructure().get(i).getPrize();
                    value += (eventPool.getPrizeStructure().get(i).getNoWinner() * prize);
                }
            }
        }
        return BasicUtils.decimalFromatter(value);
    }

    public static String getNumberOfPrizes(Pool pool){
        // Counts winners across every prize tier of every event pool; empty lists give "0".
        int value = 0;
        List<EventPool> eventPools = pool.getEventPool();
        for(EventPool eventPool : eventPools){
            List<PrizeStructure> prizeStructures = eventPool.getPrizeStructure();
            for(PrizeStructure winner : prizeStructures){
                value+= winner.getNoWinner();
            }
        }
        return BasicUtils.decimalFromatter(value);
    }

    public static String getNumberOfEntries(Pool pool){
        int value = 0;
        List<EventPool> eventPools = pool.getEventPool();
        for(EventPool eventPool : eventPools){
            value+= eventPool.getNoOfEntries();
        }
        return BasicUtils.decimalFromatter(value);
    }

    public static String decimalFromatter(int value){
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(value);
    }

    //Falls back to Resources.getDrawable(int) on pre-21 Android devices.
    public static final Drawable getDrawable(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            return ContextCompat.getDrawable(context, id);
        } else {
            return context.getResources().getDrawable(id);
        }
    }

    /**
     * Shortens a long to at most three significant digits plus a suffix letter, truncating rather
     * than rounding.
     */
    public static  String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        // Values below 1000 have no floor entry in the table, so they must return here before
        // floorEntry is used.
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Example: for 1_500, floorEntry gives 1000 and "K", and truncated is 1500/100 = 15. For
        // 12_000 it is 120, and for 999_999 it is 9999, giving "999K" with no rounding up.
        long truncated = (value / (divideBy / 10)); //the number part of the output times 10
        // A decimal is kept only when the leading part is one digit and the tenths digit is
        // nonzero: 15 gives "1.5K", 20 gives "2K", and 120 gives "12K".
        boolean hasDecimal = truncated < 100 && (truncated / 10d != truncated / 10);
        return hasDecimal ? (truncated / 10d)+ suffix : (truncated / 10)+ suffix;
    }

    public static float dpFromPx(final Context context, final float px) {
        // Divides by the display density of the given context, the inverse of pxFromDp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(int dp) {
        // Uses the system display metrics, so no Context is needed; the cast truncates, e.g. 10dp
        // at density 2.625 gives 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Maps codes 1 to 4 onto one-character strings that getSkillInId maps back; any other code
     * yields "".
     */
    public static String playerSkillString(int id){
        String data = "";

        switch (id) {
            case 1:
                data = "]";
                break;
            case 2:
                data = "[";
                break;
            case 3:
                data = "}";
                break;
            case 4:
                data = "{";
                break;
        }

        return data;
    }

    /**
     * Only 1 and 2 produce a marker character; any other value gives "".
     */
    public static String isBattingOrBowlingStar(int val){
        String data = "";
        if ( val == 1)
            data = "~";
        else if (val == 2)
            data = "^";
        return data;
    }

    /**
     * Inverse of playerSkillString. Unknown strings give 0, and a null argument throws
     * NullPointerException because the switch is on a String.
     */
    public static int getSkillInId(String val){
        int data = 0;
        switch (val) {
            case "]":
                data = 1;
                break;
            case "[":
                data = 2;
                break;
            case "}":
                data = 3;
                break;
            case "{":
                data = 4;
                break;
        }
        return data;
    }

    /**
     * Deep-copies through Java serialization: the object graph is written to an in-memory buffer
     * and read back as new objects, so orig and everything it references must be Serializable. Any
     * IOException or ClassNotFoundException is printed and null is returned.
     */
    public static Object copy (Object orig)
    {
        Object obj = null;
        try {
            FastByteArrayOutputStream fbos =
                    new FastByteArrayOutputStream();
            ObjectOutputStream out =
                    new ObjectOutputStream(fbos);
            // The object stream is flushed and closed before the buffer is read back, so the
            // written bytes are all in place.
            out.writeObject(orig); out.flush(); out.close();

            ObjectInputStream in =
                    new ObjectInputStream(fbos.getInputStream());
            obj = in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        return obj;
    }

    /**
     * Parses in the device's default time zone, so the same string yields different epoch values
     * on devices set to different zones.
     */
    public static long getDateTimeInMilliSec(String lockTime){
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = f.parse(lockTime);
        } catch (Exception ignored) {}

        return d.getTime();
    }

}
