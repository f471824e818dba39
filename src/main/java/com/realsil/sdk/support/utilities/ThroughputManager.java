/*
 * Measures and formats data transfer rates. Static helpers turn durations, sizes and speeds into
 * short text, and an instance tracks one transfer. prepare resets the counters and stamps the
 * start time, transfer adds each buffer's length and moves the end time, and sendOver stamps the
 * end and replaces the byte count with the packet size set earlier. getDeltaTime and
 * getTransferSpeed then derive elapsed milliseconds and bytes per second from these fields.
 */
package com.realsil.sdk.support.utilities;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * The data transfer performance for OTA
 *
 */
public class ThroughputManager {
    public static final int UNIT_BYTE = 0;
    public static final int UNIT_KB = 1;
    public static final int UNIT_MB = 2;

    public static final long KB = 1024;
    public static final long MB = 1024 * KB;

    /**
     * Values of 1000 and above are divided by 1000 and labelled usec: 2500 gives "2.50 usec".
     */
    public static String formatedDurationNano(long nano) {
        if (nano >= 1000) {
            return String.format(Locale.US, "%.2f usec", nano / 1000f);
        } else {
            return String.format(Locale.US, "%d nsec", nano);
        }
    }

    /**
     * 1500 gives "1.50 sec" and 999 gives "999 msec".
     */
    public static String formatedDurationMilli(long milli) {
        if (milli >= 1000) {
            return String.format(Locale.US, "%.2f sec", (milli / 1000f));
        } else {
            return String.format(Locale.US, "%d msec", milli);
        }
    }

    /**
     * Uses decimal steps of 1000 rather than the KB and MB constants: 250000 gives "0.25 MB", 1500
     * gives "1.5 KB" and 99 gives "99 B".
     */
    public static String formatedSize(long bytes) {
        if (bytes >= 100000) {
            return String.format(Locale.US, "%.2f MB", (bytes / 1000f) / 1000f);
        } else if (bytes >= 100) {
            return String.format(Locale.US, "%.1f KB", (bytes / 1000f));
        } else {
            return String.format(Locale.US, "%d B", bytes);
        }
    }

    /**
     * time is in milliseconds; a zero or negative time or byte count returns "0 B/s" before any
     * division. 3000 bytes in 2000 ms is 1500 B/s, shown as "1.5 KB/s".
     */
    public static String formatedSpeed(long bytes, long time) {
        if (time <= 0) {
            return "0 B/s";
        }

        if (bytes <= 0) {
            return "0 B/s";
        }
        float bps = (bytes * 1000f) / time;
        if (bps >= 1000000) {
            return String.format(Locale.US, "%.2f MB/s", (bps / 1000) / 1000);
        } else if (bps >= 1000) {
            return String.format(Locale.US, "%.1f KB/s", bps / 1000);
        } else {
            return String.format(Locale.US, "%d B/s", (long) bps);
        }
    }

    public long startTime, endTime, packetSize, transferSize;
    public byte[] bufferData;
    public static DecimalFormat SPEED_FORMAT = new DecimalFormat("###,###,###.00");

    public ThroughputManager() {
        prepare();
    }

    /**
     * Get the time consume during transferring data
     */
    public long getDeltaTime() {
        // Clamped at zero because after prepare endTime still holds 0 or an older stamp, so the
        // raw difference can be negative.
        return Math.max(0, endTime - startTime);
    }

    /**
     * Get average speed of datatransfer /s
     */
    public float getTransferSpeed() {
        long time = getDeltaTime();
        if (time > 0) {
            // Bytes per millisecond times 1000: 20000 bytes over 4000 ms gives 5000 bytes per
            // second.
            return ((float) transferSize / time) * 1000;
        }
        return 0;
    }

    /**
     * Splits milliseconds into every unit from the largest reached down to ms: 3723004 gives "1h
     * 2m 3s 4ms".
     */
    public String getWrappedDeltaTime(long deltaTime) {
        if (deltaTime < 1000) {
            return deltaTime + "ms";
        } else if (deltaTime >= 1000 && deltaTime < 60 * 1000) {
            return deltaTime / 1000 + "s " + deltaTime % 1000 + "ms";
        } else if (deltaTime >= 60 * 1000 && deltaTime < 60 * 60 * 1000) {
            return deltaTime / 60 / 1000 + "m " + (deltaTime % (60 * 1000)) / 1000 + "s " + deltaTime % 1000 + "ms";
        } else if (deltaTime >= 60 * 60 * 1000 && deltaTime < 24 * 60 * 60 * 1000) {
            return deltaTime / 60 / 60 / 1000 + "h " + (deltaTime % (60 * 60 * 1000)) / (60 * 1000) + "m "
                    + (deltaTime % (60 * 1000)) / 1000 + "s " + deltaTime % 1000 + "ms";
        } else {
            return deltaTime / 24 / 60 / 60 / 1000 + "d " + (deltaTime % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000) + "h "
                    + (deltaTime % (60 * 60 * 1000)) / (60 * 1000) + "m " + (deltaTime % (60 * 1000)) / 1000 + "s " + deltaTime % 1000 + "ms";
        }
    }

    /**
     * Muse call prepare() when before transfer data
     */
    public void prepare() {
        // Also clears the buffer; endTime and packetSize keep their old values.
        startTime = System.currentTimeMillis();
        transferSize = 0;
        bufferData = null;
    }

    /*
     * Before the data transfer begins, record the start time
     */
    public void start() {
        this.prepare();
    }

    public byte[] getBufferData() {
        return bufferData;
    }

    public void setBufferData(byte[] bufferData) {
        this.bufferData = bufferData;
    }

    public long getTransferSize() {
        return transferSize;
    }

    public void setPacketSize(long packetSize) {
        this.packetSize = packetSize;
    }

    public long getPacketSize() {
        return packetSize;
    }

    public void transfer(byte[] buffer) {
        if (buffer == null) {
            return;
        }

        // The first buffer after prepare restarts the clock, so idle time between prepare and the
        // first packet is not counted.
        if (transferSize <= 0) {
            startTime = System.currentTimeMillis();
        }
        endTime = System.currentTimeMillis();

        transferSize += buffer.length;
        setBufferData(buffer);
    }

    /**
     * Record the end time and data size after transmitting the file
     *
     */
    public void sendOver() {
        endTime = System.currentTimeMillis();
        // Overwrites the running count with packetSize, which stays 0 unless setPacketSize was
        // called.
        transferSize = packetSize;

    }
}
