/*
 * Static helpers: combine two shorts into an int, convert an amplitude to dBFS, and write a
 * little-endian short.
 */
package com.bradetro.noizemeter.utils;

import java.io.DataOutputStream;
import java.io.IOException;

public class Utils {
    public static int toAmplitude(short[] buffer) {
        // The low byte of buffer[0] becomes the high byte. buffer[1] is ORed in with sign
        // extension.
        int amplitude = buffer[0] & 0xff;
        amplitude <<= 8;
        amplitude |= buffer[1];
        return amplitude;
    }

    public static float getCurrentAmplitude(final int amplitude) {
        // Full scale, 32768, gives 0 dB; zero gives negative infinity.
        return (float)(20*Math.log10(Math.abs(amplitude) / 32768.0));
    }

    public static void writeShortLE(DataOutputStream oos, short value) throws IOException {
        oos.write(value & 0xFF);
        oos.write((value>>8) & 0xFF);
    }
}
