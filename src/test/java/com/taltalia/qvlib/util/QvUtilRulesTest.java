/*
 * Pins down QvEncrypt and QvDataUtil helpers with fixed values: how a device password is encoded,
 * how bits of a long state are set and read, how a byte is split into its eight bits, and hex
 * conversion in both directions.
 */
package com.taltalia.qvlib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the device jobs rest on: how a device password is encoded and how state bits are numbered. */
public class QvUtilRulesTest {

    @Test
    public void devicePasswordIsLowerCaseSha256HexOfUtf8() {
        assertEquals("8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92",
                QvEncrypt.EncodeDevicePassword("123456"));
        assertEquals("27932c05141e5e6fbd548930f61c04d791f5faac15c9798023f40ff2c031f650",
                QvEncrypt.EncodeDevicePassword("a\u00f1"));
        // EncodeDevicePassword must equal sha256 of the same input; null in gives null out instead
        // of an exception.
        assertEquals(QvEncrypt.sha256("123456"), QvEncrypt.EncodeDevicePassword("123456"));
        assertNull(QvEncrypt.EncodeDevicePassword(null));
    }

    @Test
    public void longStateBitsCountFromTheLowestBit() {
        long state = QvDataUtil.setLongState(0L, 0, true);
        state = QvDataUtil.setLongState(state, 31, true);
        // Bits 0 and 31 give 1 + 2^31 = 0x80000001, with no sign extension into the upper 32 bits
        // of the long.
        assertEquals(0x80000001L, state);
        assertTrue(QvDataUtil.getLongState(state, 31));
        assertFalse(QvDataUtil.getLongState(state, 30));
        // Clearing bit 31 leaves only bit 0, i.e. 1.
        assertEquals(1L, QvDataUtil.setLongState(state, 31, false));
    }

    @Test
    public void byteBitsAreListedLowestFirst() {
        // 0x82: bit 1 (first lock, or ability 33 in byte 4) and bit 7 (ability 39, alarm out)
        assertArrayEquals(new byte[]{0, 1, 0, 0, 0, 0, 0, 1}, QvDataUtil.getBooleanArray((byte) 0x82));
        // All bits set: the negative byte 0xFF still yields eight ones rather than a
        // sign-dependent result.
        assertArrayEquals(new byte[]{1, 1, 1, 1, 1, 1, 1, 1}, QvDataUtil.getBooleanArray((byte) 0xFF));
    }

    @Test
    public void hexRoundTrips() {
        byte[] bytes = {0x00, (byte) 0xAB, 0x7F, (byte) 0x80};
        // 0xAB and 0x80 are negative as Java bytes yet must come out as two lower-case hex digits
        // each; parsing accepts mixed case.
        assertEquals("00ab7f80", QvDataUtil.bytesToHex(bytes));
        assertArrayEquals(bytes, QvDataUtil.hextoBytes("00AB7f80"));
    }
}
