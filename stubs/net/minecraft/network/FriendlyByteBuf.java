// Stand-in for Minecraft 1.20.1's net.minecraft.network.FriendlyByteBuf: a growable byte buffer
// with var-ints.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readIndex;

    public void writeByte(int value) {
        written.write(value);
    }

    public byte readByte() {
        return written.toByteArray()[readIndex++];
    }

    /** writeVarInt: 7 bits a byte, low bits first, the high bit set while more follow. */
    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }
}
