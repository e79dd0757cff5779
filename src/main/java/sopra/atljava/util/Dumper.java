package sopra.atljava.util;

import java.util.Arrays;
import java.util.GregorianCalendar;

/**
 * Formats arrays as text dumps. Byte dumps show offsets, hex and characters. uInt dumps show
 * 32-bit values, eight per row.
 */
public class Dumper{

    private static final int NUM_LENGTH = 5;  //ex. "00A0="
    private static final int HEX_LENGTH = 51; //ex. "01 02 03 04 05 06 07 08 09 0A 0B 0C 0D 0E 0F 10="
    private static final int STR_LENGTH = 13; //ex. "Hello, world!="
    
    public Dumper() {
    }

    public static String bytesToDumpString(byte[] bytes) {
        return bytesToDumpString(bytes, 0, bytes.length);
    }

    public static String bytesToDumpString(byte[] bytes,
                                           int offset,
                                           int length)
    {
        java.util.GregorianCalendar cal = new java.util.GregorianCalendar();
        // The default indicator is a timestamp whose fields are not zero padded, e.g. "9:5:3.7  ".
        // Its width varies, so every column below is placed relative to indicator.length().
        return bytesToDumpString(bytes,
                                 offset,
                                 length,
                                 cal.get(cal.HOUR_OF_DAY) + ":" +
                                 cal.get(cal.MINUTE) + ":" +
                                 cal.get(cal.SECOND) + "." +
                                 cal.get(cal.MILLISECOND) + "  ");
    }

    public static String bytesToDumpString(byte[] bytes,
                                           String indicator)
    {
        return bytesToDumpString(bytes,
                                 0,
                                 bytes.length,
                                 indicator);

    }

    public static String bytesToDumpString(byte[] bytes,
                                           int offset,
                                           int length,
                                           String indicator)
    {
        // A zero length gives an empty string, without even the header line.
        if (length == 0) {
            return "";
        }
        String temp;                   //one line of the output
        StringBuffer buffer = new StringBuffer(); //output
        byte[] row;                    //used in creating hex lines
        int pos;                       //postion in bytes
        int i;                         //iterate over string line

        //Position in buffer
        pos = offset;

        //Write the header line with the column indexes
        temp = indicator;
        buffer.append(temp);
        // The header holds the column indexes 00 to 0f, aligned with the hex bytes of every row.
        padToLength(buffer, indicator.length()+NUM_LENGTH);
        row = new byte[16];
        row[0] = 0x00;
        row[1] = 0x01;
        row[2] = 0x02;
        row[3] = 0x03;
        row[4] = 0x04;
        row[5] = 0x05;
        row[6] = 0x06;
        row[7] = 0x07;
        row[8] = 0x08;
        row[9] = 0x09;
        row[10] = 0x0A;
        row[11] = 0x0B;
        row[12] = 0x0C;
        row[13] = 0x0D;
        row[14] = 0x0E;
        row[15] = 0x0F;
        buffer.append(bytesToHexString(row));
        while (pos < offset+length)
        {
            //Write the spacer Char and Hex digit position
            temp = indicator;
            StringBuffer temp2 = new StringBuffer(temp);
            // The row offset is relative to offset and printed as two bytes. For example, 416
            // gives "01a0". Only the low 16 bits appear.
            temp2.append(byteToHexString((byte)((pos-offset)/256)));
            temp2.append(byteToHexString((byte)((pos-offset)%256)));
            padToLength(temp2, indicator.length()+NUM_LENGTH);
            
            //Determine how many bytes to in this line
            int hexPerLine = 16;           //number of hexChars per line
            // The last row may hold fewer than 16 bytes.
            int c = hexPerLine<offset+length-pos?
                    hexPerLine:
                        offset+length-pos; //number of hex chars this line

            //Write one line of hex chars
            row = new byte[c];
            for(i=0; i<c; i++){
                row[i] = bytes[i+pos];
            }
            temp2.append(bytesToHexString(row));
            // Padding is to an absolute width, so the character column starts at the same place on
            // every row, short last row included.
            padToLength(temp2, indicator.length()+NUM_LENGTH+HEX_LENGTH);

            //Write one line of ASCII chars
            for(i=pos; i<pos+c; i++)
            {   //create the ascii string
                // A negative byte widens to a char of 0xFF80 or more, so every byte from 0x80 up
                // prints as '.'. Only 0x20 to 0x7f appear as themselves.
                char val = (char)bytes[i];
                  if ((val < (char)0x20))
                  {
                    temp2.append('.');
                } else if ((val>(char)0xb5))
                {
                	temp2.append('.');
                } else{ //printable char
                	temp2.append(val);
                }
            }
            padToLength(temp2, indicator.length()+NUM_LENGTH+HEX_LENGTH+STR_LENGTH);
            // On the last, partial row this passes the end, which simply ends the loop.
            pos += hexPerLine;

            // The header always makes the buffer non-empty, so every data row starts on a new
            // line.
            if (buffer.length()>0)   //not on the first line
                buffer.append("\n");
            buffer.append(temp2.toString());
        }
        return buffer.toString();
    }

    // make a displayable string from a byte array
    private static String bytesToHexString(byte[] buffer){
        return bytesToHexString(buffer, 0, buffer.length);
    }

    /**
     * Bytes are space separated, with an extra space before every eighth. Sixteen bytes therefore
     * take 49 characters, within HEX_LENGTH.
     */
    private static String bytesToHexString(byte[] buffer, int start, int len){
        StringBuffer str = new StringBuffer("");
        int i;
        for(i=0; i<len; i++){
            //seperate by spaces
            if (str.length()>0)
                str.append(' ');
            //add seperator
            if (i%8==0) {
                str.append(' ');
            }
            str.append(byteToHexString(buffer[i + start]));
        }
        return str.toString();
    }

    /**
     * Make a two digit lower case hexadecimal string from a byte.
     **/

    public static String byteToHexString(byte b){
        String str;
        // The mask keeps the byte unsigned, so (byte)-1 gives "ff" rather than a sign-extended
        // value.
        int i = 0xFF & b;
        if(i < 0x10)
            str = "0" + Integer.toHexString(i);
        else
            str = Integer.toHexString(i);
        return str;
    }

    //Pad a buffer with spaces to a fixed length
    public static StringBuffer padToLength(StringBuffer str, int length) {
        int l = str.length();
        // A buffer already longer than length is left as it is; nothing is truncated.
        for(int i=l; i<length ; i++)
            str.append(' ');
        return str;
    }

    public static String uIntsToDumpString(long[] values) {
        return uIntsToDumpString(values, 0, values.length);
    }

    public static String uIntsToDumpString(long[] values,
                                           int offset,
                                           int length)
    {
        java.util.GregorianCalendar cal = new java.util.GregorianCalendar();
        return uIntsToDumpString(values,
                                 offset,
                                 length,
                                 cal.get(cal.HOUR_OF_DAY) + ":" +
                                 cal.get(cal.MINUTE) + ":" +
                                 cal.get(cal.SECOND) + "." +
                                 cal.get(cal.MILLISECOND) + "  ");
    }

    public static String uIntsToDumpString(long[] values,
                                           String indicator)
    {
        return uIntsToDumpString(values,
                                 0,
                                 values.length,
                                 indicator);

    }

    public static String uIntsToDumpString(long[] values,
                                           int offset,
                                           int length,
                                           String indicator)
    {
        if (length == 0) {
            return "";
        }
        String temp;                   //one line of the output
        StringBuffer buffer = new StringBuffer(); //output
        long[] row;                           //used in creating hex lines
        int pos;                       //postion in values
        int i;                         //iterate over string line

        //Position in buffer
        pos = offset;

        while (pos < offset+length)
        {
            //Write the spacer Char
            temp = indicator;
            StringBuffer temp2 = new StringBuffer(temp);

            //Determine how many values to in this line
            int hexPerLine = 8;           //number of values per line
            int c = hexPerLine<offset+length-pos?
                    hexPerLine:
                    offset+length-pos; //number of values this line

            //Write one line of hex values
            row = new long[c];
            for(i=0; i<c; i++){
                row[i] = values[i+pos];
            }
            temp2.append(uIntsToHexString(row));
            pos += hexPerLine;

            // No header is written here, so the first row gets no leading newline.
            if (buffer.length()>0)   //not on the first line
                buffer.append("\n");
            buffer.append(temp2.toString());
        }
        return buffer.toString();
    }

    // make a displayable string from an unsigned int array
    private static String uIntsToHexString(long[] buffer) {
        return uIntsToHexString(buffer, 0, buffer.length);
    }

    private static String uIntsToHexString(long[] buffer, int start, int len) {
        StringBuffer str = new StringBuffer("");
        int i;
        boolean first = true;
        for(i=0; i<len; i++) {
            //seperate by spaces
            if(first)
                first = false;
            else
                str.append(' ');
            str.append(uIntToHexString(buffer[i + start]));
        }
        return str.toString();
    }

    /**
     * Make an eight digit hexadecimal string from the low 32 bits of a long.
     **/

    public static String uIntToHexString(long i) {
        // Only the low 32 bits are used, so -1L gives "ffffffff" and 0x1a gives "0000001a".
        String str = Long.toHexString(i & 0x0FFFFFFFFL);
        if(str.length()==8) return str;
        char[] padding = new char[8-str.length()];
        java.util.Arrays.fill(padding, '0');
        StringBuffer buf = new StringBuffer(8);
        buf.append(padding);
        buf.append(str);
        return buf.toString();
    }
    
}
