/*
 * Converts a raw PCM file into a WAV file by writing a 44-byte RIFF header and then the input's
 * bytes. The header always describes 16-bit mono PCM at 44100 Hz. Its multi-byte fields go through
 * the little-endian helpers writeInt and writeShort. The two size fields come from the length of a
 * first read of the input. The data section comes from a second, full read done by
 * fullyReadFileToBytes.
 */
package com.bradetro.noizemeter.utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PcmToWavConverter {

    /**
     * Convert the PCM to WAV
     *
     * @param input  raw 16-bit mono PCM data at 44100 Hz
     * @param output file that receives the WAV header followed by the PCM data
     * @throws IOException if reading the input or writing the output fails
     */
    public static void convert(File input, File output)
            throws IOException {
        // The file length is cast to int, and this array's length supplies both size fields of the
        // header.
        byte[] pcmData = new byte[(int) input.length()];
        DataInputStream inputStream = null;
        try {
            inputStream = new DataInputStream(new FileInputStream(input));
            inputStream.read(pcmData);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        DataOutputStream outputStream = null;
        try {
            outputStream = new DataOutputStream(new FileOutputStream(output));
            // WAVE header
            writeString(outputStream, "RIFF"); // ChunkID
            // ChunkSize counts every byte after this field: the 36 remaining header bytes plus the
            // data. One second of audio, 88200 bytes, gives 88236.
            writeInt(outputStream, 36 + pcmData.length); // ChunkSize
            writeString(outputStream, "WAVE"); // Format
            writeString(outputStream, "fmt "); // Subchunk1ID
            writeInt(outputStream, 16); // Subchunk1Size
            writeShort(outputStream, (short) 1); // AudioFormat (1 = PCM)
            writeShort(outputStream, (short) 1); // NumChannels (1 = Mono)
            writeInt(outputStream, 44100); // SampleRate
            // ByteRate is the sample rate times 1 channel times 2 bytes per sample, which is
            // 88200. BlockAlign below is 1 channel times 2 bytes.
            writeInt(outputStream, 44100 * 2); // ByteRate
            writeShort(outputStream, (short) 2); // BlockAlign
            writeShort(outputStream, (short) 16); // BitsPerSample
            writeString(outputStream, "data"); // Subchunk2ID
            writeInt(outputStream, pcmData.length); // Subchunk2Size

            // convert little-endian bytes into shorts
            short[] short_bytes = new short[pcmData.length / 2];
            ByteBuffer.wrap(pcmData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(short_bytes);

            // get bytes from shorts
            ByteBuffer buffer = ByteBuffer.allocate(short_bytes.length * 2);
            for (short sh : short_bytes) {
                buffer.putShort(sh);
            }

            // The data written is a fresh full read of the input file, so it matches the header
            // sizes only while the file length stays the same between the two reads.
            outputStream.write(fullyReadFileToBytes(input));
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Loops on short reads. The first read fills as much of bytes as it can. Each later read lands
     * in tmpBuff and is copied to the first unfilled position, until remain reaches zero.
     */
    private static byte[] fullyReadFileToBytes(File f) throws IOException {
        int size = (int) f.length();
        byte bytes[] = new byte[size];
        byte tmpBuff[] = new byte[size];
        FileInputStream fis = new FileInputStream(f);

        try {

            int read = fis.read(bytes, 0, size);
            if (read < size) {
                int remain = size - read;
                while (remain > 0) {
                    read = fis.read(tmpBuff, 0, remain);
                    System.arraycopy(tmpBuff, 0, bytes, size - remain, read);
                    remain -= read;
                }
            }
        } catch (IOException e) {
            throw e;
        } finally {
            fis.close();
        }

        return bytes;
    }

    /**
     * Emits the least significant byte first. DataOutputStream.write(int) keeps only the low 8
     * bits of each shifted value, so 44100 (0x0000AC44) is written as 44 AC 00 00.
     */
    private static void writeInt(final DataOutputStream output, final int value) throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
        output.write(value >> 16);
        output.write(value >> 24);
    }

    /**
     * Same little-endian order, two bytes.
     */
    private static void writeShort(final DataOutputStream output, final short value) throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
    }

    /**
     * Writes the low 8 bits of each char, so only single-byte ASCII tags such as "RIFF" come
     * through unchanged.
     */
    private static void writeString(final DataOutputStream output, final String value) throws IOException {
        for (int i = 0; i < value.length(); i++) {
            output.write(value.charAt(i));
        }
    }
}
