/*
 * Feeds packets built by SpirometerStandIn.packet straight to Parser.parseData for a Device with
 * volume step 25. It then checks the flows and events that reach the Recorder. The tests cover
 * signed flow words, checksum rejection, unsigned result words, and how no-flow, restart and
 * finish packets split one test from the next.
 */
package com.zalsaren.smartonesdk;

import static com.zalsaren.smartonesdk.stubs.SpirometerStandIn.FLOW;
import static com.zalsaren.smartonesdk.stubs.SpirometerStandIn.NO_FLOW;
import static com.zalsaren.smartonesdk.stubs.SpirometerStandIn.RESTARTED;
import static com.zalsaren.smartonesdk.stubs.SpirometerStandIn.RESULTS;
import static com.zalsaren.smartonesdk.stubs.SpirometerStandIn.TRIAL_FINISHED;
import static com.zalsaren.smartonesdk.stubs.SpirometerStandIn.packet;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParserTest {

    Recorder recorder = new Recorder();
    Device device = new Device(new DeviceInfo("C0:FF:EE:00:00:01", "SO-004 104523"), 25, "2.1.0", "1.7.3");

    {
        // The instance initializer runs before every test method, so each test starts with a fresh
        // Recorder already hooked to the device's callback.
        device.setDeviceCallback(recorder);
    }

    @Test
    public void flowSamplesAreSignedAndOnlyTheFirstIsFlagged() {
        // 0xFFFE and 0x8000 come out as -2 and -32768, so flow words are read as two's-complement
        // 16-bit values, while 32767 stays positive.
        Parser.parseData(device, packet(FLOW, 0, 300, 0xFFFE, 32767, 0x8000, 0, 1));
        assertEquals(asList(300f, -2f, 32767f, -32768f, 0f, 1f), recorder.flows);
        assertEquals(asList("first flow 300.0 25"), recorder.events);
    }

    @Test
    public void packetsWithAWrongChecksumAreDropped() {
        byte[] flow = packet(FLOW, 0, 200, 200, 200, 200, 200, 200);
        // Bumping byte 17 breaks the checksum, so none of the six flows is reported.
        flow[17]++;
        Parser.parseData(device, flow);
        // This one's checksum byte is above 127.
        byte[] results = packet(RESULTS, 0, 32, 880, 395, 90, 80);
        Parser.parseData(device, results);
        // Byte 9 is the high byte of the FEV1 word 395, so this copy fails its checksum and adds
        // no second results event.
        results[9]++;
        Parser.parseData(device, results);
        assertEquals(asList(), recorder.flows);
        assertEquals(asList("results PEF 880 FEV1 395 quality 32 eVol 90 PEF time 80"), recorder.events);
    }

    @Test
    public void resultFieldsAreUnsignedWords() {
        // Word order is quality, PEF, FEV1, eVol, PEF time. 0xFFFF reads as 65535 and 40000 stays
        // above 32767, unlike flow words.
        Parser.parseData(device, packet(RESULTS, 0, 0xFFFF, 40000, 2, 3, 4));
        assertEquals(asList("results PEF 40000 FEV1 2 quality 65535 eVol 3 PEF time 4"), recorder.events);
    }

    @Test
    public void stopsAndRestartsStartANewTest() {
        Parser.parseData(device, packet(FLOW, 0, 1, 2, 3, 4, 5, 6));
        // NO_FLOW in the status word reports a stop, and the next flow packet is flagged as first
        // again.
        Parser.parseData(device, packet(FLOW, NO_FLOW));
        Parser.parseData(device, packet(FLOW, 0, 7, 8, 9, 10, 11, 12));
        Parser.parseData(device, packet(RESTARTED, 0));
        Parser.parseData(device, packet(FLOW, 0, 13, 14, 15, 16, 17, 18));
        Parser.parseData(device, packet(TRIAL_FINISHED, 0));
        // Type 42 matches none of the known types and adds no event.
        Parser.parseData(device, packet(42, 0));
        assertEquals(asList("first flow 1.0 25", "stopped", "first flow 7.0 25", "restarted", "first flow 13.0 25", "stopped"), recorder.events);
        // Three flow packets of six samples each; the other packets add no flow.
        assertEquals(18, recorder.flows.size());
    }
}
