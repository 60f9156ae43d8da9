package com.bradetro.noizemeter.utils;

import java.io.DataOutputStream;
import java.io.IOException;

public class Utils {
    public static int toAmplitude(short[] lBuffer) {
        // This needs at least two elements. A negative second element sign-extends over the high
        // byte.
        int mAmplitude = lBuffer[0] & 0xff;
        mAmplitude <<= 8;
        mAmplitude |= lBuffer[1];
        return mAmplitude;
    }

    public static float getCurrentAmplitude(final int mAmplitude) {
        int amplitude = Math.abs(mAmplitude);
        // Full scale 32768 gives 0 dB; 0 gives negative infinity.
        float db = (float)(20*Math.log10((double)Math.abs(amplitude) / 32768.0));
        return db;
    }

    public static void writeShortLE(DataOutputStream oos, short value) throws IOException {
        oos.write(value & 0xFF);
        oos.write((value>>8) & 0xFF);
    }
}
