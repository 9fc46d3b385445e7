/*
 * Checks how DeviceInfo reads an advertised name: names starting "SO-" or "SO*" give a Smartone,
 * starred for "SO*", with protocol "4" from "004" and the serial after the space. Any other name
 * leaves name, address and serial null but keeps the raw advertised name.
 */
package com.zalsaren.smartonesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DeviceInfoTest {

    @Test
    public void advertisedNamesOfBothPatternsGiveASmartone() {
        DeviceInfo plain = new DeviceInfo("C0:FF:EE:00:00:01", "SO-004 104523");
        assertEquals("Smartone", plain.getName());
        assertEquals("4", plain.getProtocol());
        assertEquals("104523", plain.getSerialNumber());
        assertEquals("C0:FF:EE:00:00:01", plain.getAddress());
        DeviceInfo starred = new DeviceInfo("C0:FF:EE:00:00:02", "SO*004 000777");
        assertEquals("Smartone*", starred.getName());
        assertEquals("000777", starred.getSerialNumber());
        // Infos equal by address hash alike, whatever their serial.
        assertEquals(starred.hashCode(), new DeviceInfo("C0:FF:EE:00:00:02", "SO*004 X").hashCode());
    }

    @Test
    public void otherNamesGiveNoDevice() {
        // "SOX" differs from "SO-" only in its third character. That alone nulls the address too,
        // even though one was passed in.
        DeviceInfo other = new DeviceInfo("C0:FF:EE:00:00:03", "SOX004 104523");
        assertNull(other.getName());
        assertNull(other.getAddress());
        assertNull(other.getSerialNumber());
        assertEquals("SOX004 104523", other.getAdvertisementDataName());
    }
}
