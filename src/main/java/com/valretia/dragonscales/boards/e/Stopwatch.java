package com.valretia.dragonscales.boards.e;

import com.valretia.dragonscales.scenes.extra.MessageBase;

/**
 * {@code Stopwatch} instances measure elapsed time.
 */
public class Stopwatch {
    /**
     * Zero means not started; elapsedSeconds asserts that start() ran first.
     */
    protected long startMillis = 0;

	/**
	 * Shared instance.
	 */
	public static Stopwatch instance = new NullSlot();

	/**
	 * Converts a count of seconds to a formatted clock string.
     *
	 */
    public static String formatClock(long seconds){
        // For example, 3725 s splits into 1 h, 2 min, 5 s and gives "01:02:05". 125 s gives
        // "02:05", with no hour field.
        long minutes = seconds/60;
        seconds = seconds-(60*minutes);
        long hours = minutes/60;
        minutes = minutes-(60*hours);
        if(0 == hours){
            return String.format("%02d:%02d", minutes, seconds);
        }
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Converts a count of seconds to a formatted string summary.
     *
     */
    public static String formatElapsed(long seconds){
        // Same split as formatClock, but hours, minutes and seconds are always passed to the
        // MessageBase format.
        long minutes = seconds/60;
        long hours = minutes/60;
        return String.format(MessageBase.getMessage(636), hours, minutes-(60*hours), seconds-(60*minutes));
    }

    public long elapsedSeconds(){
        assert startMillis>0;
        return (System.currentTimeMillis()-startMillis)/1000;
    }

    public void start(){
        this.startMillis = System.currentTimeMillis();
    }
}
