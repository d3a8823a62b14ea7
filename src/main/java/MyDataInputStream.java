/*
 * Extends DataInputStream with little-endian integer reads and with strings stored as one unsigned
 * length byte followed by that many UTF-8 bytes.
 */
import java.io.DataInputStream;
import java.io.InputStream;

public class MyDataInputStream extends DataInputStream {

    MyDataInputStream(InputStream in) {
        super(in);
    }
    /**
     * The length prefix is a single unsigned byte, so a string holds at most 255 bytes.
     */
    public String readUTF8() throws java.io.IOException {
        short licznik=(short)readUnsignedByte();
        byte[] bytes=new byte[licznik];
        for(int i=0;i<licznik;i++)
            bytes[i]=(byte)read();
        return new String(bytes,"UTF-8");
         
    }
    public void skipUTF8() throws java.io.IOException {
        skip(readUnsignedByte());
    }
    public short readShortLE() throws java.io.IOException {
        // Low byte first, e.g. bytes 0x34 0x12 give 0x1234.
        return (short)(readUnsignedByte()+readUnsignedByte()*256);
    }
    public int readIntLE() throws java.io.IOException {
        // The mask keeps a low half of 0x8000 or more positive, e.g. bytes 00 80 00 00 give 32768.
        return (readShortLE()&0xFFFF)+readShortLE()*256*256;
    }
    public int readIntLE2() throws java.io.IOException {
        // The top byte overflows into the sign bit, e.g. FF FF FF FF gives -1.
        return readUnsignedByte()+readUnsignedByte()*256+readUnsignedByte()*256*256+readUnsignedByte()*256*256*256;
    }
}
