/*
 * Sends one XTS request over a NetworkInterface and decodes the reply into an XTSListTable.
 * request first has Xts_Encoding_Request turn the input table into a byte list made of a 6-byte
 * header followed by code-type-length-value elements. It then sends those bytes either as one
 * record or split into records of at most bufferSize bytes. Next it reads the reply's 8-byte
 * header and passes each payload, including any extension records, to ConstructCTLV, which appends
 * the decoded attributes to the result table. The inherited sequence counter and the single
 * outputBuffer are shared by every call on an instance; the counter is written into each request
 * and advances only after a reply with the matching sequence has been fully read.
 */
package sopra.iui.protocol.xts;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.util.Vector;

import sopra.atljava.util.BasicCoder;
import sopra.atljava.util.Res;
import sopra.atljava.util.StrUtil;
import sopra.atljava.util.TraceConsole;
import sopra.atljava.util.UInt;
import sopra.atljava.util.net.NetworkInterface;
import sopra.iui.protocol.apixts.NodeList;
import sopra.iui.protocol.apixts.XTSAttribut;
import sopra.iui.protocol.apixts.XTSCode;
import sopra.iui.protocol.apixts.XTSDefine;
import sopra.iui.protocol.apixts.XTSList;
import sopra.iui.protocol.apixts.XTSListTable;
import sopra.iui.protocol.apixts.XTSSelectionUnit;
import sopra.iui.protocol.apixts.XTSViewTable;
import sopra.iui.protocol.apixts.XTSViewUnit;

public class XTSProtocolV3 extends XTSProtocol {
    /**
     * outputBuffer is allocated once with bufferSize bytes and every outgoing record is assembled
     * in it, so a record written by request never exceeds bufferSize bytes.
     */
    public XTSProtocolV3(String sessionId, short bufferSize, boolean bTrace) {
        this.sessionId = sessionId;
        this.bufferSize = bufferSize;
        this.bTrace = bTrace;
        outputBuffer = new byte[bufferSize];
    }

    /**
     * serviceId later goes through Byte(String) when the request header is encoded, so it must be
     * a decimal number from -128 to 127, or encoding throws NumberFormatException.
     */
    public XTSProtocolV3(String sessionId, short bufferSize, boolean bTrace, String serviceId) {
        this(sessionId, bufferSize, bTrace);
        this.serviceId = serviceId;
    }

    // Plongement de l'api APIXTS dans le protocole CTLV
    public String request(short requestCode, short requestSubCode, XTSListTable input_table, XTSListTable result_table, NetworkInterface ni) {
        // Returns null once the reply has been decoded into result_table, and otherwise returns an
        // error text: the network interface's message, a localized text for a null interface, or a
        // fixed string for a rejected session or malformed reply.
        int size_temp;
        int Bytes_send_position;

        index_code_type = 0;

        Vector result = new Vector(1, 1);

        // With no interface, nothing is encoded or sent.
        if (ni == null)
            return Res.getIntl("Ihm", "NetworkError_InvalidSocket");

        // Only over plain TCP does each record start with a 2-byte big-endian length; over SSL a
        // record is sent without that length.
        boolean use_ssl = ni.getUseSSL();

        Vector encoded = new Vector(1, 1);

        // Encodage CTLV
        encoded = Xts_Encoding_Request(requestCode, requestSubCode, input_table);

        // The Vector of Byte objects is unboxed into a flat array so records can be cut from it by
        // index.
        byte[] result_byte = new byte[encoded.size()];
        for (int index = 0; index < encoded.size(); index++)
            result_byte[index] = (Byte) encoded.elementAt(index);
        int result_byte_size = encoded.size();

        // Traitement decoupage des records (avec sequencement des records)
        // Over TCP the 2-byte length prefix counts in the buffer, so bufferSize-1 bytes do not fit
        if (result_byte_size >= bufferSize || (!use_ssl && result_byte_size > bufferSize - 2)) {
            // The first record carries bufferSize-2 request bytes, the block_number-1 middle ones
            // bufferSize-5 each, and the last one the rest, possibly none. Example over TCP with
            // bufferSize 100 and 250 request bytes: block_number is 152/95+1 = 2, so the first record
            // carries 98 bytes, one middle record 95 and the last one the remaining 57.
            int block_number = (result_byte_size - (bufferSize - 2)) / (bufferSize - 5) + 1;
            // size_temp is the read position in result_byte and carries over from record to
            // record, so every request byte is sent exactly once in order.
            Bytes_send_position = 0;
            size_temp = 0;
            // for the TCP protocol
            int index_temp_record = 0;
            // The prefix of a full record is bufferSize-2, which counts only the bytes after the
            // prefix itself.
            if (!use_ssl) {
                outputBuffer[index_temp_record] = ShortHighByte((short) (bufferSize - 2));
                index_temp_record++;
                outputBuffer[index_temp_record] = ShortLowByte((short) (bufferSize - 2));
                index_temp_record++;
            }

            // premier record = standard MOVE
            result_byte[0] = (byte) 0x01;
            // send first record
            for (int index = index_temp_record; index < bufferSize + (index_temp_record - 2); index++) {
                // Byte 0 of the request, which held the magic byte, was overwritten with 0x01 just
                // above, so the first record starts with the same tag value as the middle records,
                // followed by the request's own sequence bytes.
                outputBuffer[index] = result_byte[size_temp];
                size_temp++;
            }

            if (bTrace)
                TraceConsole.hexaDump(sessionId, "Send", outputBuffer, bufferSize);

            // The whole buffer is sent; on failure the interface's error message is returned and
            // no reply is read.
            boolean bSendStatusOk = ni.dataSend(outputBuffer, 0, bufferSize);
            if (!bSendStatusOk) {
                String errMsg = "Socket error";
                errMsg = ni.getErrMsg();
                return errMsg;
            }
            // send next record if needed
            for (int index = 0; index < block_number - 1; index++) {
                // Each middle record repeats a 3-byte header, tag 0x01 and the current sequence,
                // after the optional prefix, so over TCP its data starts at offset 5.
                int index_temp = 0;
                if (!use_ssl) {
                    // length of sub-record
                    outputBuffer[index_temp] = ShortHighByte((short) (bufferSize - 2));
                    index_temp++;
                    outputBuffer[index_temp] = ShortLowByte((short) (bufferSize - 2));
                    index_temp++;
                }

                // TAG = BLOC MOVE
                outputBuffer[index_temp] = (byte) 0x01;
                index_temp++;
                outputBuffer[index_temp] = ShortHighByte(sequence);
                index_temp++;
                outputBuffer[index_temp] = ShortLowByte(sequence);
                index_temp++;

                // Over TCP this fills offsets 5 to bufferSize-1, that is bufferSize-5 request
                // bytes per middle record.
                for (int index_1 = index_temp; index_1 < bufferSize + (index_temp - 5); index_1++) {
                    outputBuffer[index_1] = result_byte[size_temp];
                    size_temp++;
                }

                if (bTrace)
                    TraceConsole.hexaDump(sessionId, "Send", outputBuffer, bufferSize);

                bSendStatusOk = ni.dataSend(outputBuffer, 0, bufferSize);
                if (!bSendStatusOk) {
                    String errMsg = "Socket error";
                    errMsg = ni.getErrMsg();
                    return errMsg;
                }
            }
            // envoie du dernier record le cas echeant
            if (size_temp <= result_byte_size) {
                // The final record goes out even when the earlier records already used up every
                // byte, carrying then only its header. Its length counts the 3 header bytes plus
                // the remaining data, so with 57 bytes left it is 60, and over TCP 62 bytes are
                // sent.
                int last_record_size = result_byte_size - size_temp + 3;
                int index_temp = 0;
                if (!use_ssl) {
                    outputBuffer[index_temp] = ShortHighByte((short) last_record_size);
                    index_temp++;
                    outputBuffer[index_temp] = ShortLowByte((short) last_record_size);
                    index_temp++;
                }

                // TAG = BLOC MOVE
                outputBuffer[index_temp] = (byte) 0x00;
                // The final record is tagged 0x00 where the first and middle ones use 0x01, which
                // marks the end of the split request.
                index_temp++;
                outputBuffer[index_temp] = ShortHighByte(sequence);
                index_temp++;
                outputBuffer[index_temp] = ShortLowByte(sequence);
                index_temp++;
                for (int index = index_temp; index < last_record_size + 2 + (index_temp - 5); index++) {
                    outputBuffer[index] = result_byte[size_temp];
                    size_temp++;
                }

                if (bTrace)
                    TraceConsole.hexaDump(sessionId, "Send", outputBuffer, last_record_size + index_temp - 3);

                // The byte count is last_record_size plus the prefix size minus 3, that is prefix,
                // 3-byte header and remaining data.
                bSendStatusOk = ni.dataSend(outputBuffer, 0, last_record_size + index_temp - 3);
                if (!bSendStatusOk) {
                    String errMsg = "Socket error";
                    errMsg = ni.getErrMsg();
                    return errMsg;
                }
            }
        } else {
            // pas de decoupage (avec sequencement des records)
            int Bytes_send_number = 0;
            // When the request fits, the prefix holds the request length and the request bytes
            // follow unchanged, magic byte included.
            int index_temp = 0;
            if (!use_ssl) {
                outputBuffer[index_temp] = ShortHighByte((short) result_byte_size);
                index_temp++;
                outputBuffer[index_temp] = ShortLowByte((short) result_byte_size);
                index_temp++;
            }
            // Over TCP this copies to offset 2, after the prefix.
            System.arraycopy(result_byte, Bytes_send_number, outputBuffer, index_temp, result_byte_size);

            if (bTrace)
                TraceConsole.hexaDump(sessionId, "Send", outputBuffer, result_byte_size + index_temp);

            boolean bSendStatusOk = ni.dataSend(outputBuffer, 0, result_byte_size + index_temp);
            if (!bSendStatusOk) {
                String errMsg = "Socket error";
                errMsg = ni.getErrMsg();
                return errMsg;
            }
        }

        // reception
        int length = ni.getNextBufferSize();
        // The size of the next incoming reply comes from the interface; zero or less means the
        // read failed.
        if (length <= 0) {
            String errMsg = "Socket error";
            errMsg = ni.getErrMsg();

            if (bTrace) {
                // When tracing, an error text that contains the RECVERROR_0 resource text is
                // logged as an unsupported service id.
                int error = errMsg.indexOf(Res.getIntl("Net", "RECVERROR_0", ""));
                if (error != -1)
                    TraceConsole.debug(sessionId + " API Version error - Service id not supported");
            }

            return errMsg;
        }

        // A negative readData result means the read failed.
        byte received[] = new byte[length];
        if (ni.readData(received, length) < 0) {
            String errMsg = "Socket error";
            errMsg = ni.getErrMsg();
            return errMsg;
        }
        // Math.min keeps the header check from reading past a reply shorter than 3 bytes.
        String header = new String(received, 0, Math.min(length, 3));
        // A reply whose first three bytes are the ASCII text XTS means the session was rejected;
        // this is checked before the length check so short rejections are still recognized.
        if (header.compareTo("XTS") == 0) {
            if (bTrace) {
                TraceConsole.hexaDump(sessionId, "RECV", received, received.length);
                TraceConsole.debug(sessionId + " API Version error - Service id not supported");
            }
            return "Session rejected: service number error";
        }
        // Anything shorter than the 8-byte reply header cannot be decoded.
        if (length < 8)
            return "Socket error";

        // Reply header layout: indication at byte 0, sequence at bytes 1-2, then one byte each for
        // the takeover value, the MUT value and the API version, and a 2-byte total length at
        // bytes 6-7.
        byte indication = received[0];
        short server_sequence = (short) UInt.intValue(received[1], received[2]);
        byte TakeOverS_Value = received[3];
        byte Server_MUT_Value = received[4];
        byte Server_API_Version = received[5];
        short Total_Length_Of_Return_Value = (short) UInt.intValue(received[6], received[7]);

        // A reply carrying another sequence is read to its end and reported as an error: nothing
        // is decoded and the counter does not advance.
        if (server_sequence == sequence) {
            // The payload is everything after the 8-byte header, possibly empty when length is 8.
            byte[] payload = new byte[length - 8];
            System.arraycopy(received, 8, payload, 0, length - 8);

            if (bTrace)
                TraceConsole.hexaDump(sessionId, "RECV", payload, length - 8);

            // Constitution de la table CTLV
            ConstructCTLV(result, result_table, payload);
            // An indication of 0x01 means another record follows. Each such record has a 3-byte
            // header of indication and sequence and is read and decoded the same way until a
            // record with another indication arrives.
            if (indication == 0x01) {
                // Extended indication
                byte[] extBuffer = null;
                while (indication == 0x01) {
                    int extLength = ni.getNextBufferSize();
                    if (extLength <= 0) {
                        String errMsg = "Socket error";
                        errMsg = ni.getErrMsg();
                        return errMsg;
                    }
                    extBuffer = new byte[extLength];
                    if (ni.readData(extBuffer, extLength) <= 0) {
                        String errMsg = "Socket error";
                        errMsg = ni.getErrMsg();
                        return errMsg;
                    }
                    // A record shorter than its 3-byte header cannot be decoded and ends the call
                    // with an error.
                    if (extLength < 3)
                        return "Socket error";
                    byte[] extPayload = new byte[extLength - 3];
                    // The indication of this record decides whether the loop reads one more.
                    indication = extBuffer[0];
                    server_sequence = (short) UInt.intValue(extBuffer[1], extBuffer[2]);

                    System.arraycopy(extBuffer, 3, extPayload, 0, extLength - 3);

                    if (bTrace)
                        TraceConsole.hexaDump(sessionId, "RECV", extPayload, extLength - 3);

                    // Constitution de la table CTLV
                    ConstructCTLV(result, result_table, extPayload);
                }
            }
            // The counter advances only here, after the whole reply has been decoded, so the next
            // request is encoded with the new sequence.
            sequence++;
        } else {
            // Only the indication byte of each remaining record is read, so that the records
            // following this reply are consumed before the error is returned.
            while (indication == 0x01) {
                int extLength = ni.getNextBufferSize();
                if (extLength <= 0)
                    return ni.getErrMsg();
                byte[] extBuffer = new byte[extLength];
                if (ni.readData(extBuffer, extLength) <= 0)
                    return ni.getErrMsg();
                if (extLength < 3)
                    return "Socket error";
                indication = extBuffer[0];
            }
            return "Socket error";
        }
        // Null signals success to the caller.
        return null;
    }

    // protocole CTLV
    protected Vector Xts_Encoding_Request(short requestCode, short requestSubCode, XTSListTable inputTable) {
        // Request header: magic byte, the 2-byte sequence, the service id, then the low bytes of
        // the request code and subcode, so code values above 255 are truncated.
        Vector vector = new Vector(1, 1);
        vector.addElement(new Byte(magic_byte));
        vector.addElement(new Byte(ShortHighByte(sequence)));
        vector.addElement(new Byte(ShortLowByte(sequence)));
        // Byte(String) parses serviceId as a decimal number here.
        vector.addElement(new Byte(serviceId));
        vector.addElement(new Byte((byte) requestCode));
        vector.addElement(new Byte((byte) requestSubCode));
        if (inputTable != null) {
            // The walk starts at the node getEnd returns and follows getPrev until it yields null.
            NodeList node = inputTable.getEnd();
            inputTable.setCurrent(node);
            while (node != null) {
                // A node with the table code is written as a container wrapping its units, and any
                // other node is written as one attribute.
                if (((XTSCode) node).getCode() == XTSViewTable.CODE_TABLEAU) {
                    short selection = ((XTSViewTable) node).getSelectVue();
                    // opening code depends on the selection mode of the view
                    if (selection == XTSViewTable.CODE_TYPE_VIEW) {
                        vector.addElement(new Byte(ShortHighByte(XTSDefine.AXTSView_Code)));
                        vector.addElement(new Byte(ShortLowByte(XTSDefine.AXTSView_Code)));
                    }
                    if (selection == XTSViewTable.CODE_TYPE_SELECTION) {
                        vector.addElement(new Byte(ShortHighByte(XTSDefine.AXTSSelectionMask_Code)));
                        vector.addElement(new Byte(ShortLowByte(XTSDefine.AXTSSelectionMask_Code)));
                    }
                    // The container opens with the begin-container type and a zero length byte, so
                    // it carries no value bytes of its own.
                    vector.addElement(new Byte((byte) XTSDefine.AXTSTypeBeginContainer));
                    vector.addElement(new Byte((byte) 0x00));
                    XTSList current = ((XTSViewTable) node).getTable();
                    XTSCode cPTR = (XTSCode) current.Init();
                    for (; cPTR != null; cPTR = (XTSCode) current.getNext()) {
                        vector.addElement(new Byte(ShortHighByte(cPTR.getCode())));
                        vector.addElement(new Byte(ShortLowByte(cPTR.getCode())));
                        short xtsPjcType = ((XTSViewUnit) cPTR).getType();
                        vector.addElement(new Byte((byte) xtsPjcType));
                        int xtsLenUtile;
                        // For encrypted strings the length is that of the BasicCoder-encoded text,
                        // since the encoded text is what is sent.
                        if (xtsPjcType == XTSDefine.AXTSTypeEncryptedString) {
                            String utf8Temp = BasicCoder.encode(((XTSViewUnit) cPTR).getValue());
                            xtsLenUtile = utf8Temp.length();
                        } else
                            xtsLenUtile = ((XTSViewUnit) cPTR).getLen();
                        // Lengths under 255 take one byte; larger ones are written as 0xFF
                        // followed by a 2-byte length, so 300 becomes FF 01 2C.
                        if (xtsLenUtile < 255)
                            vector.addElement(new Byte((byte) xtsLenUtile));
                        else {
                            vector.addElement(new Byte((byte) 0xFF));
                            vector.addElement(new Byte(ShortHighByte((short) xtsLenUtile)));
                            vector.addElement(new Byte(ShortLowByte((short) xtsLenUtile)));
                        }
                        String xtsValueTemp = ((XTSViewUnit) cPTR).getValue();
                        if (xtsPjcType == XTSDefine.AXTSTypeEncryptedString) {
                            xtsValueTemp = BasicCoder.encode(xtsValueTemp);
                        }
                        // The value bytes come from StrUtil.stringToBytes, one byte per character
                        // of the string.
                        byte[] vuePjc_Value = new byte[xtsValueTemp.length()];
                        StrUtil.stringToBytes(xtsValueTemp, 0, xtsValueTemp.length(), vuePjc_Value, 0);
                        for (int index = 0; index < xtsValueTemp.length(); index++)
                            vector.addElement(new Byte(vuePjc_Value[index]));

                        // Traitement des valeurs associees a la multi-selection
                        if (selection == XTSViewTable.CODE_TYPE_SELECTION) {
                            // In selection mode each unit is followed by its own condition
                            // element: the condition code, the string type byte, AXTSCondition_Len
                            // as length, and one byte taken from the low byte of the unit's
                            // condition.
                            vector.addElement(new Byte(ShortHighByte(XTSDefine.AXTSCondition_Code)));
                            vector.addElement(new Byte(ShortLowByte(XTSDefine.AXTSCondition_Code)));
                            vector.addElement(new Byte(ShortLowByte(XTSDefine.AXTSTypeString)));
                            vector.addElement(new Byte((byte) XTSDefine.AXTSCondition_Len));
                            Byte Value = new Byte(ShortLowByte(((XTSSelectionUnit) cPTR).getCondition()));
                            vector.addElement(new Byte(Value.toString()));
                        }
                    }
                    // The container is closed by repeating the opening code with the end-container
                    // type and a zero length byte.
                    short xts_Vue_Value = ((XTSViewTable) node).getSelectVue();
                    if (xts_Vue_Value == XTSViewTable.CODE_TYPE_VIEW) {
                        vector.addElement(new Byte(ShortHighByte(XTSDefine.AXTSView_Code)));
                        vector.addElement(new Byte(ShortLowByte(XTSDefine.AXTSView_Code)));
                    }
                    if (xts_Vue_Value == XTSViewTable.CODE_TYPE_SELECTION) {
                        vector.addElement(new Byte(ShortHighByte(XTSDefine.AXTSSelectionMask_Code)));
                        vector.addElement(new Byte(ShortLowByte(XTSDefine.AXTSSelectionMask_Code)));
                    }
                    vector.addElement(new Byte((byte) XTSDefine.AXTSTypeEndContainer));
                    vector.addElement(new Byte((byte) 0x00));
                } else {
                    // A plain attribute uses the same code, type, length and value layout as a
                    // container unit, with the value read through XTSAttribut.
                    vector.addElement(new Byte(ShortHighByte(((XTSCode) node).getCode())));
                    vector.addElement(new Byte(ShortLowByte(((XTSCode) node).getCode())));
                    vector.addElement(new Byte((byte) ((XTSViewUnit) node).getType()));
                    int xtsLenUtile;
                    if (((XTSViewUnit) node).getType() == XTSDefine.AXTSTypeEncryptedString) {
                        String utf8 = BasicCoder.encode(((XTSAttribut) node).getValue());
                        xtsLenUtile = utf8.length();
                    } else
                        xtsLenUtile = ((XTSViewUnit) node).getLen();
                    if (xtsLenUtile < 255)
                        vector.addElement(new Byte((byte) xtsLenUtile));
                    else {
                        vector.addElement(new Byte((byte) 0xFF));
                        vector.addElement(new Byte(ShortHighByte((short) xtsLenUtile)));
                        vector.addElement(new Byte(ShortLowByte((short) xtsLenUtile)));
                    }
                    String xtsValueTemp2 = ((XTSAttribut) node).getValue();
                    if (((XTSViewUnit) node).getType() == XTSDefine.AXTSTypeEncryptedString) {
                        xtsValueTemp2 = BasicCoder.encode(xtsValueTemp2);
                    }
                    byte[] vxts_Value = new byte[xtsValueTemp2.length()];
                    StrUtil.stringToBytes(xtsValueTemp2, 0, xtsValueTemp2.length(), vxts_Value, 0);
                    for (int index = 0; index < xtsValueTemp2.length(); index++)
                        vector.addElement(new Byte(vxts_Value[index]));
                }
                // Moving on only after the node is fully written keeps every element's bytes
                // contiguous.
                node = inputTable.getPrev();
            }
        }
        return vector;
    }

    /**
     * Decodes data as a sequence of elements and adds each one with a value to resultTable,
     * reading until the stream runs out.
     */
    protected void ConstructCTLV(Vector vector, XTSListTable resultTable, byte data[]) {
        // Reading from an in-memory array means the loop ends at end of data rather than by
        // blocking.
        ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(data);
        DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);

        while (true) {
            try {
                // Element layout: a 2-byte code, a 1-byte type, and a 1-byte length that 0xFF
                // extends to a 2-byte length.
                short code = datainputstream.readShort();
                // The type byte is cast back to a signed byte, so types 0x80 to 0xFF become
                // negative shorts.
                short type = (short) (byte) datainputstream.readUnsignedByte();
                int length = datainputstream.readUnsignedByte();

                // 0xFF announces a length coded on two bytes
                if (length == 0xFF)
                    length = datainputstream.readUnsignedShort();
                else if (length < 0) length = 256 + length;
                // Types 0x08 to 0x0b carry no value: no value bytes are read for them and nothing
                // is added to the table.
                if ((type != 0x08) && (type != 0x09)
                        && (type != 0x0a) && (type != 0x0b)) {
                    byte[] value = new byte[length];
                    for (int index = 0; index < length; index++)
                        value[index] = (byte) datainputstream.readUnsignedByte();
                    // The value bytes are turned into text with the platform's default charset.
                    String stringValue = new String(value, 0, length);
                    // Type 0x0c values are passed through BasicCoder.decode before being stored.
                    if (type == 0x0c) {
                        stringValue = BasicCoder.decode(stringValue);
                    }
                    // The stored length is the wire length, not the length of the decoded string.
                    resultTable.addAttribut(code, type, (short) length, stringValue);
                } else length = 0;
            } catch (EOFException eofexception) {
                // End of data ends decoding; an element cut off partway is dropped and the ones
                // before it stay in the table.
                return;
            } catch (SocketException socketexception) {
                return;
            } catch (IOException ioexception) {
                return;
            }
        }
    }
}
