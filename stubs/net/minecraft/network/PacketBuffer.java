// Stand-in for the game's net.minecraft.network.PacketBuffer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;


import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;

// A growable byte buffer with separate read and write positions (big-endian, var-ints, UTF-8 strings, NBT).
public class PacketBuffer {
    private byte[] bytes = new byte[64];
    private int readerIndex;
    private int writerIndex;
    private final DataOutputStream out = new DataOutputStream(new OutputStream() {
        @Override public void write(int b) {
            if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
            bytes[writerIndex++] = (byte) b;
        }
    });
    private final DataInputStream in = new DataInputStream(new InputStream() {
        @Override public int read() {
            if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("Read position " + readerIndex + " is past write position " + writerIndex);
            return bytes[readerIndex++] & 0xFF;
        }
    });

    public PacketBuffer writeByte(int value) { return write(() -> out.writeByte(value)); }

    public byte readByte() { return read(in::readByte); }

    public PacketBuffer writeBoolean(boolean value) { return write(() -> out.writeBoolean(value)); }

    public boolean readBoolean() { return read(in::readBoolean); }

    public PacketBuffer writeInt(int value) { return write(() -> out.writeInt(value)); }

    public int readInt() { return read(in::readInt); }

    public PacketBuffer writeFloat(float value) { return write(() -> out.writeFloat(value)); }

    public float readFloat() { return read(in::readFloat); }

    public PacketBuffer func_150787_b(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int func_150792_a() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt longer than 5 bytes");
            byte b = readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }

    public PacketBuffer func_180714_a(String value) {
        byte[] utf = value.getBytes(StandardCharsets.UTF_8);
        func_150787_b(utf.length);
        return write(() -> out.write(utf));
    }

    public String func_150789_c(int maxLength) {
        int length = func_150792_a();
        if (length > maxLength * 4 || length < 0) throw new IllegalStateException("Encoded string length out of range: " + length);
        byte[] utf = new byte[length];
        read(() -> { in.readFully(utf); return null; });
        String value = new String(utf, StandardCharsets.UTF_8);
        if (value.length() > maxLength) throw new IllegalStateException("String too long: " + value.length() + " > " + maxLength);
        return value;
    }

    public PacketBuffer func_150786_a(CompoundNBT nbt) {
        writeBoolean(nbt != null);
        return nbt == null ? this : write(() -> CompressedStreamTools.func_74800_a(nbt, out));
    }

    public CompoundNBT func_150793_b() { return readBoolean() ? read(() -> CompressedStreamTools.func_74794_a(in)) : null; }

    // An item stack travels as its saved NBT (absent for the empty stack).
    public PacketBuffer func_150788_a(ItemStack stack) { return func_150786_a(stack.func_190926_b() ? null : stack.func_77955_b(new CompoundNBT())); }

    public ItemStack func_150791_c() {
        CompoundNBT nbt = func_150793_b();
        return nbt == null ? ItemStack.field_190927_a : ItemStack.func_199557_a(nbt);
    }

    private interface IoWrite { void run() throws IOException; }

    private interface IoRead<T> { T get() throws IOException; }

    private PacketBuffer write(IoWrite action) {
        try {
            action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    private <T> T read(IoRead<T> action) {
        try {
            return action.get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
