package sopra.iui.protocol.xts;

import java.util.Vector;

import sopra.atljava.util.Res;
import sopra.atljava.util.TraceConsole;
import sopra.atljava.util.UInt;
import sopra.atljava.util.net.NetworkInterface;
import sopra.iui.protocol.apixts.XTSListTable;

/**
 * Sends the encoded request in packets of bufferSize bytes; without SSL, each packet starts with a
 * 2-byte length.
 */
public class XTSProtocolV2 extends XTSProtocol
{
	public XTSProtocolV2(String sessionId, short bufferSize, boolean bTrace)
	{
		this.sessionId = sessionId;
		this.bufferSize = bufferSize;
		this.bTrace = bTrace;

		// One buffer is reused for every packet and every request made by this instance.
		outputBuffer = new byte[bufferSize];
	}
	
	public XTSProtocolV2(String sessionId, short bufferSize, boolean bTrace, String serviceId)
	{
		this(sessionId,bufferSize,bTrace);
		this.serviceId=serviceId;
	}

	////////////////////////////////////////////////////////////////////////////////
	public String request(short service, short function, XTSListTable requestTable, XTSListTable resultTable, NetworkInterface netIf)
	////////////////////////////////////////////////////////////////////////////////
	{
		// Write position in outputBuffer: 2 after a length prefix, 0 under SSL.
		int index = 0; // marker

		Vector		tableau		= new Vector(1,1);
		index_code_type				= 0;

		// Returns null on success and an error text otherwise, including for a missing interface.
		if (netIf == null)
			return Res.getIntl("Ihm", "NetworkError_InvalidSocket");
			
		// Do we work with SSL ?
		boolean	appSec = netIf.getUseSSL();

		Vector encoded_request = new Vector(1,1);
		
		// On commence par encoder la requètes dans un vecteur
		// Encoded_request est un vecteur d'octets.
		encoded_request = Xts_Encoding_Request(service, function, requestTable);
	
		// On récupère la taille des données
		int byteBufferSize = encoded_request.size();

		// On calcule le nombre de paquets nécessaires pour transmettre les données
		int nbPackets = (byteBufferSize)/bufferSize;
		
		byte[] data = new byte [encoded_request.size()];
		// on convertir les octets du vecteur encoded_request en byte de datas[]
		// pour les transmettre à la socket
		for (int i=0; i < encoded_request.size();i++)
		{
			data[i] = ((Byte) encoded_request.elementAt(i)).byteValue();
		}

		// Send request (max size = bufferSize)

		//-----------------------------------------------------------------------------------------------
		//												ENVOI DE LA REQUETE
		//-----------------------------------------------------------------------------------------------

		int 		nb_paquets		= 0;

		int offset = 0;
		// Si les données sont supérieures à un paquet (bufferSize), il faut les transmettre en plusieurs fois.
		if (nbPackets > 0 || (appSec == false && byteBufferSize > bufferSize-2))
		{
			// On calcule le nombre de paquets nécessaires à l'envoi des données
			// The first packet carries bufferSize-2 data bytes, the nb_paquets-1 next ones
			// bufferSize-5 each, and the last one (flag 0) the rest, possibly none.
			nb_paquets = (byteBufferSize-(bufferSize-2)) / (bufferSize-5) + 1;

			//--- calcul le packet_length à envoyer dans le premier paquet qui est un peu particulier
			if (appSec == false)
			{
				byte[] packetLength;
				packetLength = new byte[2];
				byte remise = ShortHighByte((short) ((bufferSize)-2));
				packetLength[0]= remise;
				remise = ShortLowByte((short) ((bufferSize)-2));
				packetLength[1] = remise;

				outputBuffer[index++] = packetLength[0];
				outputBuffer[index++] = packetLength[1];
			}

			byte clean = 1;
			// Byte 0 is the continuation flag, so the magic byte is overwritten with 1 to say more
			// packets follow.
			data[0] = clean;

			// The first packet carries bufferSize-2 data bytes.
			for (int i = index; i< (bufferSize)+(index-2); i++)
			{
				outputBuffer[i] = data[offset];
				offset++;
			}

			if (bTrace == true)
				TraceConsole.hexaDump(sessionId, "Send", outputBuffer, bufferSize);		
			
			if (netIf.dataSend(outputBuffer, 0, bufferSize) == false)
			{
				return netIf.getErrMsg();
			}

			//--- Une fois le premier paquet envoyé, on envoie les suivants
			for (int i = 0; i < (nb_paquets-1); i++)
			{
				index = 0;

				if (appSec == false)
				{
					// On calcule le packet_length à envoyer dans le buffer
					byte[] packetLength;
					packetLength = new byte[2];
					packetLength[0]= ShortHighByte((short)((bufferSize)-2));
					packetLength[1]= ShortLowByte((short) ((bufferSize)-2));
					// On remplit le buffer par le packet length
					outputBuffer[index++] = packetLength[0];
					outputBuffer[index++] = packetLength[1];
				}

				// Each continuation packet starts with flag 1 and the sequence number, then
				// carries bufferSize-5 data bytes.
				outputBuffer[index++] = 1; // continue cleaner
				outputBuffer[index++] = ShortHighByte(sequence);// on rajoute le sequence number octets plus signifiants d'abord !
				outputBuffer[index++] = ShortLowByte(sequence);// octets moins signifiants

				// On remplit le buffer de data		
				for (int j= index; j < bufferSize+(index-5); j++)
				{
					outputBuffer[j] = data[offset];
					offset++;
				}

				if (bTrace == true)
					TraceConsole.hexaDump(sessionId, "Send", outputBuffer, bufferSize);
				
				if (netIf.dataSend(outputBuffer, 0, bufferSize) == false)
				{
					return netIf.getErrMsg();
				}
			}

			//--- gestion de l'envoi du dernier paquet si elle est nécessaire
			// The last packet is always sent: it carries flag 0.
			{
				// On calcule la taille du dernier paquet à transmettre
				int finalPackLength = (byteBufferSize-(offset))+3;

				index = 0;
				if (appSec == false)
				{
					// On remplit le buffer par le packet length
					outputBuffer[index++] = ShortHighByte((short) finalPackLength);
					outputBuffer[index++] = ShortLowByte((short) finalPackLength);
				}

				// Flag 0 marks the last packet.
				outputBuffer[index++] = 0; // last cleaner
				outputBuffer[index++] = ShortHighByte(sequence);//  on rajoute le sequence number octets plus signifiants d'abord !
				outputBuffer[index++] = ShortLowByte(sequence);//  octets moins signifiants

				// On remplit le buffer de data
				for (int j= index; j< finalPackLength+2+(index-5); j++)
				{
					outputBuffer[j] = data[offset];
					offset++;
				}

				if (bTrace == true)
				{
					// With a length prefix this is finalPackLength+2; under SSL it is
					// finalPackLength.
					int nbSendBytes = (finalPackLength+2+(index-5));
					TraceConsole.hexaDump(sessionId, "Send", outputBuffer, nbSendBytes);
				}
				// On envoie le reste de la requète
				if(netIf.dataSend(outputBuffer, 0, finalPackLength+2+(index-5))==false)
				{
					return netIf.getErrMsg();
				}
			}
		}
			else // On ne fait qu'un seul envoi de requète car inférieur à la taille de paquet nécessaire
			{
				index = 0;
				if (appSec == false)
				{
					byte[] packetLength;
					packetLength = new byte[2];
					// In a single send data[0] keeps the magic byte, so no continuation is
					// flagged.
					packetLength[0]=ShortHighByte((short)byteBufferSize);
					packetLength[1] = ShortLowByte((short) byteBufferSize);

					outputBuffer[index++] = packetLength[0];
					outputBuffer[index++] = packetLength[1];
				}
				
				System.arraycopy(data, offset, outputBuffer, index, byteBufferSize);

				if (bTrace == true)
					TraceConsole.hexaDump(sessionId, "Send", outputBuffer, byteBufferSize+index);
				
				if (netIf.dataSend(outputBuffer, 0, byteBufferSize+index) == false)
				{
					return netIf.getErrMsg();
				}
			}

			//-----------------------------------------------------------------------------------------------
			//												FIN ENVOI DE LA REQUETE
			//-----------------------------------------------------------------------------------------------



			//-----------------------------------------------------------------------------------------------
			//												LECTURE DE LA REPONSE
			//-----------------------------------------------------------------------------------------------



			byte[] inputBuffer;


			int read_length = 0;
			if ((read_length = netIf.getNextBufferSize()) < 0)
			{
				return netIf.getErrMsg();
			}
			else
			{
				// création d'un buffer de lecture de data après la requète
				inputBuffer = new byte[read_length];

				// Lecture des données
				if (netIf.readData(inputBuffer, read_length) < 0)
				{
					String errMsg = netIf.getErrMsg();
					if (bTrace == true)
					{
						if (errMsg.indexOf(Res.getIntl("Net", "RECVERROR_0", "")) != -1)
						{
							TraceConsole.debug(sessionId + " API Version error - Service id not supported");
						}
					}
					return errMsg;
				}
				else // on peut enfin lire les données
				{
					// At least 3 bytes are needed for the "XTS" check.
					if (read_length < 3)
					{
						return Res.getIntl("Ihm", "NetworkError_InvalidSocket");
					}

					String temporary = new String (inputBuffer, 0,3);

					if (temporary.compareTo("XTS")==0)
					{
						if (bTrace == true)
						{
							TraceConsole.hexaDump(sessionId, "RECV", inputBuffer, inputBuffer.length);		
							TraceConsole.debug(sessionId + " API Version error - Service id not supported");
						}
						// This text is the same as XTSProtocol.SERVICE_ID_ERROR.
						return "Session rejected: service number error";
					}

					// The first reply packet has an 8-byte header: flag, 2-byte sequence, message
					// version, version, mod and cu.
					if (read_length < 8)
					{
						return Res.getIntl("Ihm", "NetworkError_InvalidSocket");
					}
					
					byte clean = inputBuffer[0];

					short sequenceNb = (short)UInt.intValue(inputBuffer[1], inputBuffer[2]);

					byte xsmMsgVersion = inputBuffer[3];
				
					byte xsmVersion = inputBuffer[4];

					byte xsmMod = inputBuffer[5];

					short cu = (short)UInt.intValue(inputBuffer[6], inputBuffer[7]);

					// A reply with a different sequence number is read to its end and reported as an
					// error, with resultTable untouched and the sequence number not advanced.
					if (sequenceNb == sequence)
					{
						byte[]	datas	= new byte [read_length-8];
						System.arraycopy(inputBuffer, 8, datas, 0, read_length-8);

						if (bTrace == true)
							TraceConsole.hexaDump(sessionId, "RECV 1", datas, datas.length);		
							
						// Construction des listes.
						ConstructCTLV(tableau, resultTable, datas); // construction de la liste du premier paquet

						//----------------------------------------------------------------------------------------------------
						// il reste des octets à lire dans la socket = c'est la suite de la réponse
						//----------------------------------------------------------------------------------------------------
						if (clean == 1)
						{
							inputBuffer = null;
							while (clean == 1)
							{
								if ((read_length = netIf.getNextBufferSize()) < 0)
								{
									return netIf.getErrMsg();
								}
								else
								{
									inputBuffer = new byte[read_length];
									// A result of 0 also ends with the error message, unlike the
									// first read, which fails only on a negative result.
									if (netIf.readData(inputBuffer, read_length) > 0)
									{
										if (read_length < 3)
										{
											return Res.getIntl("Ihm", "NetworkError_InvalidSocket");
										}
										clean = inputBuffer[0];
										// The sequence number of continuation packets is read but
										// not compared.
										sequenceNb = (short)UInt.intValue(inputBuffer[1], inputBuffer[2]);

										// on créer un nv buffer avec les datas proprement dites (sans le cleaner et le sequence number)
										datas = new byte [read_length-3];
										System.arraycopy(inputBuffer, 3, datas, 0, read_length-3);

										if (bTrace == true)
											TraceConsole.hexaDump(sessionId, "RECV 2", datas, datas.length);
							
										// construction de la liste
										ConstructCTLV(tableau, resultTable, datas); // construction la liste des paquets suivants
									}
									else
									{
										return netIf.getErrMsg();
									}
								}
							}
						}
						// The sequence number advances only after a fully parsed reply; past 32767
						// the short wraps to -32768.
						sequence++;
					}
					else
					{
						while (clean == 1)
						{
							if ((read_length = netIf.getNextBufferSize()) < 0)
								return netIf.getErrMsg();
							inputBuffer = new byte[read_length];
							if (netIf.readData(inputBuffer, read_length) <= 0)
								return netIf.getErrMsg();
							if (read_length < 3)
								return Res.getIntl("Ihm", "NetworkError_InvalidSocket");
							clean = inputBuffer[0];
						}
						return Res.getIntl("Ihm", "NetworkError_InvalidSocket");
					}
				}
			}

			return null; // return null means that everything ok
		}
}
