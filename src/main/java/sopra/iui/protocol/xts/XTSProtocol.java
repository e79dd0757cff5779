/*
 * Builds XTS requests as a Vector of Byte and parses reply payloads into XTSListTable attributes;
 * subclasses implement request to carry these bytes over a NetworkInterface. The encoder writes a
 * six-byte header from magic_byte, sequence and serviceId, then one code/flag/length/value entry
 * per unit of the request table. View tables are wrapped in begin and end container markers.
 * ConstructCTLV reads the same entry layout, including the 255 escape for long lengths, back into
 * attributes.
 */
package sopra.iui.protocol.xts;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.util.Vector;

import sopra.atljava.util.StrUtil;
import sopra.atljava.util.net.NetworkInterface;
import sopra.iui.protocol.apixts.XTSAttribut;
import sopra.iui.protocol.apixts.XTSCode;
import sopra.iui.protocol.apixts.XTSDefine;
import sopra.iui.protocol.apixts.XTSList;
import sopra.iui.protocol.apixts.XTSListTable;
import sopra.iui.protocol.apixts.XTSSelectionUnit;
import sopra.iui.protocol.apixts.XTSViewTable;
import sopra.iui.protocol.apixts.XTSViewUnit;

public abstract class XTSProtocol
{
   // static definitions
   public static final String SERVICE_ID_ERROR = "Session rejected: service number error";
   /**
    * The encoder parses these ids with new Byte(String), so each must be a decimal that fits in a
    * byte.
    */
   public static final String COMMON_SERVICE_ID = "1";
   public static final String CFT_SERVICE_ID = "2";
   public static final String PEL_SERVICE_ID = "3";

   // common attributes
   protected String serviceId = COMMON_SERVICE_ID; // service id (1: common, 2: CFT, 3: PEL)
   protected String sessionId;
   /**
    * Written as the first header byte of every request.
    */
   protected byte magic_byte = 0;
   /**
    * Written big-endian as header bytes 1 and 2; subclasses compare it with the reply and advance
    * it.
    */
   protected short sequence = 1;
   protected short bufferSize;  // buffer size
   protected boolean bTrace;
   protected short index_code_type;
   protected byte[] outputBuffer;

   ////////////////////////////////////////////////////////////////////////////////
   protected byte ShortLowByte(short s)
   ////////////////////////////////////////////////////////////////////////////////
   {
      // Shifting left by 8 and casting to short drops the high byte; the arithmetic shift right
      // brings the low byte back. For example, 0x1234 becomes 0x3400, then 0x0034, giving 0x34.
      return((byte)((short)(s<<8)>>8));
   }
   ////////////////////////////////////////////////////////////////////////////////
   protected byte ShortHighByte(short s)
   ////////////////////////////////////////////////////////////////////////////////
   {
      // The arithmetic shift keeps bits 8 to 15, e.g. 0x1234 gives 0x12 and -1 gives 0xFF.
      return((byte)(s>>8));
   }
   ////////////////////////////////////////////////////////////////////////////////
   protected void ConstructCTLV(Vector iList, XTSListTable iTable, byte[] buffer)
   ////////////////////////////////////////////////////////////////////////////////
   {
      // Reads entries of a 2-byte big-endian code, one flag byte, one length byte, then the data.
      // A length byte of 0xFF means the real length is in the next 2 bytes. The loop has no exit
      // test: it ends when the stream runs out and throws EOFException.
      ByteArrayInputStream clip = new ByteArrayInputStream(buffer);
      DataInputStream dis = new DataInputStream(clip);
      short code, flag;
      short len;

      try
      {
         while(true)
         {
            code	= dis.readShort();
            // Casting through byte makes the flag signed, so 0x80 to 0xFF become negative values.
            flag        = (short)(byte)dis.readUnsignedByte();

            byte byteLen = (byte)dis.readUnsignedByte();
            // Raw 0xFF reads back as byte -1.
            if ((byteLen) == -1) // 0xff : la longueur est codée sur les deux octets suivants
            {
               len  = dis.readShort();
               // A 2-byte length with its high bit set stops parsing and drops the rest of the
               // buffer.
               if (len < (short)0)
                  return;
            }
            else
            {
               len	= (short)byteLen;
               // Undoes sign extension, e.g. raw 0xC8 is byte -56, and -56 + 256 = 200.
               if(len < (short)0) // a cause du cast signee de byte en short.
                  len = (short)(((short)256) + len);
            }

            // For flags 8 to 11 no data bytes are read and nothing is added, so the next entry is
            // read starting right after the length field.
            if (flag == 8 || flag == 9 || flag == 10
                  || flag == 11) {
               ;
            } else
            {
               // If the buffer ends partway through these bytes, EOFException ends parsing and
               // this partial entry is not added.
               byte[]	datas	= new byte[len];
               for (int i=0; i<len; i++)
               {
                  byte b = (byte)dis.readUnsignedByte();
                  datas[i]= b;
               }
               // new String(bytes) decodes with the platform default charset.
               iTable.addAttribut(code,flag,len,new String(datas,0,len));
            }
         }
      } catch(EOFException e) {
         // Running out of bytes is the normal end. Socket and other IO errors also end parsing
         // silently, and attributes added so far stay in iTable.
         ;
      } catch (SocketException we) {
      } catch(IOException e) {
      }
   }

   ///////////////////////////////////////////////////////////////////////////////
   // encode le header XTS puis les vues et attributs de la table de requête
   ////////////////////////////////////////////////////////////////////////////
   protected Vector Xts_Encoding_Request(short service, short function, XTSListTable requestTable)
   ////////////////////////////////////////////////////////////////////////////
   {
      // The header is magic_byte, sequence high byte, sequence low byte, serviceId, service and
      // function: six bytes. With a null requestTable, only these six bytes are returned.
      Vector EncodingSequence = new Vector(1,1);
      String valeur;

      //      Encodage du header XTS
      //----------------------------------------------------------------------
      EncodingSequence.addElement(new Byte(magic_byte)); // 0
      // For example, sequence 258 (0x0102) gives bytes 0x01 then 0x02.
      EncodingSequence.addElement(new Byte(ShortHighByte(sequence))); // Octet plus significatif du sequence number
      EncodingSequence.addElement(new Byte(ShortLowByte(sequence))); // Octet moins significatif du sequence number
      // new Byte(String) parses serviceId as decimal, so "2" gives byte 2; text that is not a
      // number throws NumberFormatException.
      EncodingSequence.addElement(new Byte(serviceId));
      // Only the low 8 bits of service and function are sent.
      EncodingSequence.addElement(new Byte ((byte) service)); // numero de service
      EncodingSequence.addElement(new Byte ((byte) function)); // numero de fonction
      //----------------------------------------------------------------------

      if (requestTable != null)
      {
         // Puts the table's cursor on its end element; getPrev at the bottom of the loop then
         // moves through the units until it returns null.
         requestTable.setCurrent(requestTable.getEnd());

         XTSCode xts_unit  = (XTSCode)requestTable.getEnd();
         while (xts_unit != null)
         {
            // A view table is framed by its view or selection-mask code with the begin-container
            // flag and a zero length byte. The same code with the end-container flag and a zero
            // length closes it.
            if(xts_unit.getCode() == XTSViewTable.CODE_TABLEAU)
            {
               short viewType = ((XTSViewTable)xts_unit).getSelectVue();
               if(viewType == XTSViewTable.CODE_TYPE_VIEW)
               {
                  EncodingSequence.addElement(new Byte (ShortHighByte(XTSDefine.AXTSView_Code)));
                  EncodingSequence.addElement(new Byte (ShortLowByte(XTSDefine.AXTSView_Code)));
               }
               if(viewType == XTSViewTable.CODE_TYPE_SELECTION)
               {
                  EncodingSequence.addElement(new Byte (ShortHighByte(XTSDefine.AXTSSelectionMask_Code)));
                  EncodingSequence.addElement(new Byte (ShortLowByte(XTSDefine.AXTSSelectionMask_Code)));
               }
               EncodingSequence.addElement(new Byte ((byte) XTSDefine.AXTSTypeBeginContainer));
               EncodingSequence.addElement(new Byte ((byte)0x00) );
               XTSList XTSLTab = ((XTSViewTable)xts_unit).getTable();
               XTSCode view_unit = (XTSCode)XTSLTab.Init();
               while(view_unit != null)
               {
                  EncodingSequence.addElement(new Byte(ShortHighByte(view_unit.getCode()) ));
                  EncodingSequence.addElement(new Byte(ShortLowByte(view_unit.getCode()) ));
                  // Every unit inside a view table must be an XTSViewUnit, otherwise a
                  // ClassCastException is thrown.
                  short unit_Type = ((XTSViewUnit)view_unit).getType();
                  EncodingSequence.addElement(new Byte ((byte) unit_Type)); // unit_type correspond au flag
                  // Lengths below 255 take one byte. From 255 up, a 255 marker is written and then
                  // the length as 2 big-endian bytes, e.g. 300 gives 0xFF, 0x01, 0x2C, which
                  // matches ConstructCTLV's 0xFF rule.
                  if(((XTSViewUnit) view_unit).getLen()<255)
                  {
                     EncodingSequence.addElement(new Byte ((byte)((XTSViewUnit) view_unit).getLen()));
                  }
                  else
                  {
                     EncodingSequence.addElement(new Byte ((byte)255));
                     short len = ((XTSViewUnit) view_unit).getLen();
                     EncodingSequence.addElement(new Byte (ShortHighByte(len)));
                     EncodingSequence.addElement(new Byte (ShortLowByte(len)));
                  }
                  // The number of value bytes written is the string's length, which need not equal
                  // the length field written above.
                  valeur =  ((XTSViewUnit) view_unit).getValue();
                  byte[] b = new byte[valeur.length()];
                  StrUtil.stringToBytes( valeur,0,valeur.length(),b,0 );
                  for(int i=0; i<valeur.length();i++)
                  {
                     EncodingSequence.addElement(new Byte (b[i])); // attention pour l'instant il n'y a pas de binaire
                  }
                  // Each selection unit is followed by a condition entry: the condition code, the
                  // low byte of the string type as its flag, a fixed length byte, then the
                  // condition value.
                  if(viewType == XTSViewTable.CODE_TYPE_SELECTION)
                  {
                     EncodingSequence.addElement(new Byte (ShortHighByte(XTSDefine.AXTSCondition_Code)));
                     EncodingSequence.addElement(new Byte (ShortLowByte(XTSDefine.AXTSCondition_Code)));
                     byte lowLen = ShortLowByte(XTSDefine.AXTSTypeString);
                     EncodingSequence.addElement(new Byte (lowLen));
                     EncodingSequence.addElement(new Byte ((byte) XTSDefine.AXTSCondition_Len));
                     byte toAdd = ShortLowByte(((XTSSelectionUnit) view_unit).getCondition());
                     Byte toAddByte = new Byte(toAdd);
                     // The byte is turned into decimal text and parsed back, so the value written
                     // equals toAdd.
                     EncodingSequence.addElement(new Byte (toAddByte.toString()));
                  }
                  view_unit = (XTSCode)XTSLTab.getNext();
               }
               // Reads the view type again to choose the code for the closing marker.
               short viewTypeEnd = ((XTSViewTable)xts_unit).getSelectVue();
               if (viewTypeEnd == XTSViewTable.CODE_TYPE_VIEW)
               {
                  EncodingSequence.addElement(new Byte (ShortHighByte(XTSDefine.AXTSView_Code)));
                  EncodingSequence.addElement(new Byte (ShortLowByte(XTSDefine.AXTSView_Code)));
               }
               if (viewTypeEnd == XTSViewTable.CODE_TYPE_SELECTION)
               {
                  EncodingSequence.addElement(new Byte (ShortHighByte(XTSDefine.AXTSSelectionMask_Code)));
                  EncodingSequence.addElement(new Byte (ShortLowByte(XTSDefine.AXTSSelectionMask_Code)));
               }
               EncodingSequence.addElement(new Byte((byte) XTSDefine.AXTSTypeEndContainer));
               EncodingSequence.addElement(new Byte ((byte)0x00) );

            }
            else
            {
               // A plain unit is cast to XTSViewUnit for its flag and length and to XTSAttribut
               // for its value, so it must be of both types.
               EncodingSequence.addElement(new Byte(ShortHighByte(xts_unit.getCode()) ));
               EncodingSequence.addElement(new Byte(ShortLowByte(xts_unit.getCode()) ));
               EncodingSequence.addElement(new Byte ((byte)((XTSViewUnit) xts_unit).getType() )); // unit_type correspond au flag
               if(((XTSViewUnit) xts_unit).getLen()<255)
               {
                  EncodingSequence.addElement(new Byte ((byte)((XTSViewUnit) xts_unit).getLen())); // on écrit la longueur de la donnée
               }
               else
               {
                  EncodingSequence.addElement(new Byte ((byte)255)); // on écrit la longueur de la donnée
                  short len = ((XTSViewUnit) xts_unit).getLen();
                  EncodingSequence.addElement(new Byte (ShortHighByte(len)));
                  EncodingSequence.addElement(new Byte (ShortLowByte(len)));
               }
               valeur =  ((XTSAttribut) xts_unit).getValue();
               byte[] b = new byte[valeur.length()];
               StrUtil.stringToBytes( valeur,0,valeur.length(),b,0 );
               for(int i=0; i<valeur.length();i++)
               {
                  EncodingSequence.addElement(new Byte (b[i])); // attention pour l'instant il n'y a pas de binaire
               }
            }
            xts_unit = (XTSCode)requestTable.getPrev();
         }
      }
      // Callers turn this Vector of Byte into a byte array before sending.
      return(EncodingSequence);
   }
   ////////////////////////////////////////////////////////////////////////////////
   public abstract String request(short service, short function, XTSListTable requestTable, XTSListTable resultTable, NetworkInterface netIf);
   ////////////////////////////////////////////////////////////////////////////////

   public String getServiceId()
   {
      return this.serviceId;
   }

   /**
    * The value must parse as a decimal byte, because the encoder converts it with new
    * Byte(String).
    */
   public void setServiceId(String serviceId)
   {
      this.serviceId = serviceId;
   }
}
