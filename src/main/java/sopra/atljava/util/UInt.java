package sopra.atljava.util;

  // Unsigned integer, which can be built from two bytes. Extends java.lang.Number.

public class UInt extends Number
{
private int value;
/**
 * Stores the value unchecked; the byte accessors keep only its low 16 bits.
 */
public UInt(int value) {this.value=value;}

// builds a UInt from a Most Significant Byte (hi) and a Less Significant Byte (lo) 
public UInt(byte hi,byte lo) 
	{
	// Adding 256 to a negative byte undoes sign extension. For example, hi=0x12 and lo=(byte)0xFF
	// give 0x12*256+255 = 4863. Results range from 0 to 65535.
	if (lo<0) // treats Java sign-extension
		if (hi<0)
			value=((hi+256)<<8) + (lo+256);
		else
			value=(hi<<8) + (lo+256);
	else
		if (hi<0)
			value=((hi+256)<<8) + lo;
		else
			value=(hi<<8)+lo;
	}

public byte hiByteValue()
{
return (byte)(value >> 8);
}

public byte loByteValue()
{
return (byte)(value & 0xFF);
}


/**
 * Overloads, not overrides, equals(Object); a null arg throws.
 */
public boolean equals(UInt arg)
    {
    return value==arg.value;
    }

public boolean equals(int arg)
    {
    return value==arg;
    }

public static int intValue(byte MSB,byte LSB)
    {
    return new UInt(MSB,LSB).intValue();
    }

//------------------------------------------------------------------------------------------	
// Implementation of abstract methods of Number
//------------------------------------------------------------------------------------------	

 public byte byteValue() {return (byte)value;}
 public double doubleValue() {return value;}
 public float floatValue() {return value;}
 public int intValue() {return value;}
 public long longValue() {return value;}
 public short shortValue() {return (short)value;}
}
