package sopra.atljava.util;

import java.text.SimpleDateFormat;
import java.util.Date;

// Constructs a unique id based on the date (day + time)


public class UniqueId
{

private static long lastTime = 0;

// Formats the current day of year and time, down to the millisecond, as a String.
public static synchronized String getString()
    {
    // Each call advances at least one millisecond past the previous one.
    lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
    // Local day of year, hours, minutes, seconds and milliseconds. Day 45 at 09:05:03.007 gives
    // "045090503007".
    return new SimpleDateFormat("DDDHHmmssSSS").format(new Date(lastTime));
    }

}
