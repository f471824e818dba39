/*
 * Pins ThroughputManager's text formats and its measurement between prepare, transfer calls and
 * sendOver. The expected strings show the unit rules: durations switch unit at 1000, sizes use
 * 1000-based units with one decimal for KB and two for MB, and a zero size or a zero time both
 * give 0 B/s.
 */
package com.realsil.sdk.support.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThroughputManagerTest {

    @Test
    public void durationTextsChangeUnitAtOneThousand() {
        assertEquals("999 nsec", ThroughputManager.formatedDurationNano(999));
        assertEquals("2.50 usec", ThroughputManager.formatedDurationNano(2500));
        assertEquals("999 msec", ThroughputManager.formatedDurationMilli(999));
        assertEquals("1.00 sec", ThroughputManager.formatedDurationMilli(1000));

        ThroughputManager manager = new ThroughputManager();
        assertEquals("999ms", manager.getWrappedDeltaTime(999));
        // 59999 ms splits into 59 s and 999 ms. 60000 is the first whole minute, so every lower
        // field is printed as 0 rather than left out.
        assertEquals("59s 999ms", manager.getWrappedDeltaTime(59999));
        assertEquals("1m 0s 0ms", manager.getWrappedDeltaTime(60000));
        // 3723004 = 3600000 + 120000 + 3000 + 4, which is 1 h, 2 m, 3 s and 4 ms.
        assertEquals("1h 2m 3s 4ms", manager.getWrappedDeltaTime(3723004));
        assertEquals("1d 0h 0m 0s 1ms", manager.getWrappedDeltaTime(86400001));
    }

    @Test
    public void sizeTextsUseDecimalUnits() {
        assertEquals("99 B", ThroughputManager.formatedSize(99));
        assertEquals("0.1 KB", ThroughputManager.formatedSize(100));
        // 99999 B rounds up to 100.0 KB, while 100000 has already moved to MB, shown as 0.10.
        assertEquals("100.0 KB", ThroughputManager.formatedSize(99999));
        assertEquals("0.10 MB", ThroughputManager.formatedSize(100000));
    }

    @Test
    public void speedTextsPerSecond() {
        assertEquals("0 B/s", ThroughputManager.formatedSpeed(5000, 0));
        assertEquals("0 B/s", ThroughputManager.formatedSpeed(0, 2000));
        assertEquals("999 B/s", ThroughputManager.formatedSpeed(999, 1000));
        // 5000 bytes over 2000 ms is 2500 B/s, shown as 2.5 KB/s.
        assertEquals("2.5 KB/s", ThroughputManager.formatedSpeed(5000, 2000));
        assertEquals("1.00 MB/s", ThroughputManager.formatedSpeed(1000000, 1000));
    }

    @Test
    public void measuredTransferCountsThePacketSizeOverTheTimeFromTheFirstChunk() throws Exception {
        ThroughputManager manager = new ThroughputManager();
        manager.prepare();
        Thread.sleep(30);
        manager.transfer(new byte[100]);
        // A null chunk adds nothing, so the count is 100 + 50.
        manager.transfer(null);
        manager.transfer(new byte[50]);
        assertEquals(150, manager.getTransferSize());
        Thread.sleep(50);

        // setPacketSize replaces the counted 150 with 4000 as the transfer size. The speed is
        // bytes times 1000 divided by the elapsed milliseconds. The delta covers at least the 50
        // ms sleep, and the upper bound of 1000 leaves room for a slow scheduler.
        manager.setPacketSize(4000);
        manager.sendOver();

        long delta = manager.getDeltaTime();
        assertTrue(delta >= 50 && delta < 1000);
        assertEquals(4000, manager.getTransferSize());
        assertEquals(4000f * 1000 / delta, manager.getTransferSpeed(), 0.01f);
    }
}
