package com.dalleria.mvaccine.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ByteUtils {

    public static char digitChar(int number, int index) {
        if (number >= index || number < 0) {
            return '\u0000';
        }
        int range = index;
        if (range < 2 || range > 36) {
            return '\u0000';
        }
        return (char) (number < 10 ? number + 48 : number + 87);
    }

    public static boolean isControl(char c) {
        return (c <= '\u009f') && ((c <= '\u001f') || (c >= '\u007f'));
    }

    public static int daysBetween(byte[] date1, byte[] date2) {
        return toDays(date2) - toDays(date1);
    }

    // Day count for an ASCII "YYMMDD" date
    public static int toDays(byte[] date) {
        int[] elapsed = new int[]{0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int year = ((date[0] - 48) * 10) + (date[1] - 48);
        int month = ((date[2] - 48) * 10) + (date[3] - 48);
        int day = ((date[4] - 48) * 10) + (date[5] - 48);
        return ((year * 365) + elapsed[month - 1] + day) + ((month > 2 ? 1 : 0) + (year / 4));
    }

    public static void closeQuietly(FileInputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeQuietly(FileOutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static byte[] readFile(String path) {
        byte[] data = new byte[((int)new File(path).length())];
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(path);
            stream.read(data);
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        finally {
            ByteUtils.closeQuietly(stream);
        }

        return data;
    }

    public static void appendBytes(String path, byte[] data, int offset, int length) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(path, true);
            stream.write(data, offset, length);
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        finally {
            ByteUtils.closeQuietly(stream);
        }
    }

    public static void writeFile(String path, byte[] data, boolean append) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(path, append);
            stream.write(data);
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        finally {
            ByteUtils.closeQuietly(stream);
        }
    }

    public static void appendFile(String path, byte[] data) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(path, true);
            stream.write(data);
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        finally {
            ByteUtils.closeQuietly(stream);
        }
    }

    public static boolean arraysEqual(byte[] a, byte[] b) {
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    // Decodes one- to three-byte UTF-8 sequences into a zero-terminated char array
    public static char[] toChars(byte[] data, int length) {
        char[] buffer = new char[(length * 2) + 2];
        int pos = 0;
        int count = 0;
        while(pos < length) {
            if((data[pos] & 128) != 0) {
                if((data[pos] & 224) == 192) {
                    int next = pos + 1;
                    buffer[count] = ((char)((((char)((data[pos] & 31) << 6)) + (data[next] & 63))));
                    int nextCount = count + 1;
                    pos = next;
                    count = nextCount;
                }
                else if((data[pos] & 240) == 224) {
                    int second = pos + 1;
                    int third = second + 1;
                    char high = ((char)((((char)(((data[pos] & 15) << 12))) + ((data[second] & 63) << 6))));
                    pos = third;
                    buffer[count] = ((char)((high + (data[third] & 63))));
                    ++count;
                }
                else {
                    buffer[count] = '?';
                    ++count;
                }
            }
            else {
                buffer[count] = ((char)data[pos]);
                ++count;
            }

            ++pos;
        }

        int terminator = count + 1;
        buffer[count] = '\u0000';
        buffer[terminator] = '\u0000';
        char[] result = new char[count + 1];
        System.arraycopy(buffer, 0, result, 0, count + 1);
        return result;
    }

    // The four big-endian bytes of value (BerCodec.encodeInteger makes an INTEGER of them)
    public static byte[] intToBytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] emptyBytes(int size) {
        return new byte[] {};
    }
}
