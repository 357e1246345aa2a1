// Stand-in for Minecraft's PacketByteBuf: only what this mod calls.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    /**
     * Fixed 65536-byte capacity, unlike Minecraft's Netty-backed buffer, which grows.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(1 << 16);
    private int readerIndex;

    public void writeBoolean(boolean value) { bytes.put((byte) (value ? 1 : 0)); }
    public void writeInt(int value) { bytes.putInt(value); }
    public void writeFloat(float value) { bytes.putFloat(value); }
    public void writeDouble(double value) { bytes.putDouble(value); }
    /**
     * The length prefix is a 4-byte int; Minecraft writes a VarInt.
     */
    public void method_10814(String value) { byte[] utf8 = value.getBytes(StandardCharsets.UTF_8); writeInt(utf8.length); bytes.put(utf8); }
    public boolean readBoolean() { return bytes.get(skip(1)) != 0; }
    public int readInt() { return bytes.getInt(skip(4)); }
    public float readFloat() { return bytes.getFloat(skip(4)); }
    public double readDouble() { return bytes.getDouble(skip(8)); }
    public String method_19772() { int length = readInt(); return new String(bytes.array(), skip(length), length, StandardCharsets.UTF_8); }
    private int skip(int count) { readerIndex += count; return readerIndex - count; }
}
