/*
 * Turns a login ID into an encrypted Base64 string, and also builds device-info text and unpacks
 * native libraries. encodeLoginId packs the ID into a checksummed frame, using packFrame for short
 * IDs and packPayload for longer ones. It then derives a 16-byte key with xorWithKey, encrypts
 * with encryptCbcWithKey and Base64-encodes the result. Encryption relies on expandKey, which
 * builds a key-dependent table and 40 subkeys from the T_TABLES filled at class load, and on
 * encryptBlock, which runs one 16-byte block through them. All state is static: the tables are
 * read-only after the static initializer, and libDirPath is only written by extractNativeLibs.
 */
package com.elvora.support;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class Encryptor {

	/**
	 * Longest ID, in bytes, that encodeLoginId still packs with packFrame; appendDeviceInfo reuses
	 * the same number as its character budget.
	 */
	private static final int BASE64_B64_MAX = 124;
	/**
	 * Each chunk of this many bytes gets its own derived key and restarts the block chaining in
	 * the encrypt loops.
	 */
	private static final int CHUNK_SIZE = 1024;	// multiple CBC SIZE
	/**
	 * packPayload rejects longer input, though encodeLoginId already turns away anything above
	 * 2034 bytes before it gets here.
	 */
	private static final int MAX_INPUT_SIZE = CHUNK_SIZE * 2;
	private static final byte PAD_WITH_ZERO = 0x00;
	private static final byte PAD_WITH_START = 1;
	/**
	 * packPayload adds 11 header bytes and 3 trailer bytes, 14 in all. encodeLoginId adds
	 * PAD_LENGTH - 1 before dividing by CHUNK_SIZE: a 1010-byte ID gives (1023/1024+1)*1024 =
	 * 1024, while 1011 bytes gives 2048.
	 */
	private static final byte PAD_LENGTH = 14;

	/**
	 * Indexed by a 6-bit value 0..63 in encodeBase64Block; padding uses '=' separately.
	 */
	private static final byte[] base64ToAlphabet = {
		  'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P',  // 0..15
		  'Q','R','S','T','U','V','W','X','Y','Z','a','b','c','d','e','f',  // 16..31
		  'g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v',  // 32..47
		  'w','x','y','z','0','1','2','3','4','5','6','7','8','9','+','/'   // 48..63
		};

	static final String LOG_TAG = "UEI_login_enc";
	/**
	 * With debugLog and debugTrace false, logInfo, logWithFlag and logError never print; debugMode
	 * alone does not enable logError.
	 */
	static final boolean debugMode = true;
	static final boolean debugLog = false;
	static final boolean debugTrace = false;
	static final int DKEY_SIZE = 8;
	static final boolean blockSizeCheck = false;
	static final int SEED_LENGTH = 16;

	/**
	 * packPayload pads to a multiple of this size, and both encrypt loops consume input in steps
	 * of it.
	 */
	private static final int BLOCK_SIZE = 16;
	private static final int IV_LENGTH = 16;

	// -- SBOX --
	private static final byte[][] SBOX_TABLES = {
		{
			-87, 103, -77, -24, 4, -3, -93, 118, -102, -110, -128, 120, -28, -35, -47, 56,
			13, -58, 53, -104, 24, -9, -20, 108, 67, 117, 55, 38, -6, 19, -108, 72,
			-14, -48, -117, 48, -124, 84, -33, 35, 25, 91, 61, 89, -13, -82, -94, -126,
			99, 1, -125, 46, -39, 81, -101, 124, -90, -21, -91, -66, 22, 12, -29, 97,
			-64, -116, 58, -11, 115, 44, 37, 11, -69, 78, -119, 107, 83, 106, -76, -15,
			-31, -26, -67, 69, -30, -12, -74, 102, -52, -107, 3, 86, -44, 28, 30, -41,
			-5, -61, -114, -75, -23, -49, -65, -70, -22, 119, 57, -81, 51, -55, 98, 113,
			-127, 121, 9, -83, 36, -51, -7, -40, -27, -59, -71, 77, 68, 8, -122, -25,
			-95, 29, -86, -19, 6, 112, -78, -46, 65, 123, -96, 17, 49, -62, 39, -112,
			32, -10, 96, -1, -106, 92, -79, -85, -98, -100, 82, 27, 95, -109, 10, -17,
			-111, -123, 73, -18, 45, 79, -113, 59, 71, -121, 109, 70, -42, 62, 105, 100,
			42, -50, -53, 47, -4, -105, 5, 122, -84, 127, -43, 26, 75, 14, -89, 90,
			40, 20, 63, 41, -120, 60, 76, 2, -72, -38, -80, 23, 85, 31, -118, 125,
			87, -57, -115, 116, -73, -60, -97, 114, 126, 21, 34, 18, 88, 7, -103, 52,
			110, 80, -34, 104, 101, -68, -37, -8, -56, -88, 43, 64, -36, -2, 50, -92,
			-54, 16, 33, -16, -45, 93, 15, 0, 111, -99, 54, 66, 74, 94, -63, -32
		},
		{
			117, -13, -58, -12, -37, 123, -5, -56, 74, -45, -26, 107, 69, 125, -24, 75,
			-42, 50, -40, -3, 55, 113, -15, -31, 48, 15, -8, 27, -121, -6, 6, 63,
			94, -70, -82, 91, -118, 0, -68, -99, 109, -63, -79, 14, -128, 93, -46, -43,
			-96, -124, 7, 20, -75, -112, 44, -93, -78, 115, 76, 84, -110, 116, 54, 81,
			56, -80, -67, 90, -4, 96, 98, -106, 108, 66, -9, 16, 124, 40, 39, -116,
			19, -107, -100, -57, 36, 70, 59, 112, -54, -29, -123, -53, 17, -48, -109, -72,
			-90, -125, 32, -1, -97, 119, -61, -52, 3, 111, 8, -65, 64, -25, 43, -30,
			121, 12, -86, -126, 65, 58, -22, -71, -28, -102, -92, -105, 126, -38, 122, 23,
			102, -108, -95, 29, 61, -16, -34, -77, 11, 114, -89, 28, -17, -47, 83, 62,
			-113, 51, 38, 95, -20, 118, 42, 73, -127, -120, -18, 33, -60, 26, -21, -39,
			-59, 57, -103, -51, -83, 49, -117, 1, 24, 35, -35, 31, 78, 45, -7, 72,
			79, -14, 101, -114, 120, 92, 88, 25, -115, -27, -104, 87, 103, 127, 5, 100,
			-81, 99, -74, -2, -11, -73, 60, -91, -50, -23, 104, 68, -32, 77, 67, 105,
			41, 46, -84, 21, 89, -88, 10, -98, 110, 71, -33, 52, 53, 106, -49, -36,
			34, -55, -64, -101, -119, -44, -19, -85, 18, -94, 13, 82, -69, 2, 47, -87,
			-41, 97, 30, -76, 80, 4, -10, -62, 22, 37, -122, 86, 85, 9, -66, -111
		}
	};

	// Lookup tables combining the S-boxes with the MDS matrix, filled in the static block below
	private static final int[][] T_TABLES = new int[4][256];

	private static final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	private static final byte[] SALT_BYTES = new byte[96];	// key material placeholder

	/**
	 * Set by extractNativeLibs before any extraction is tried, so it holds the directory path even
	 * when no archive matches; stays empty until that call.
	 */
	static private String libDirPath = "";

	/**
	 * Its 80-byte length sets where xorWithKey starts: 80 / 3 = 26, so output byte 0 uses key byte
	 * 26.
	 */
	private static final byte[] XOR_KEY_BYTES = new byte[80];	// key material placeholder

	/**
	 * 16 bytes long, so xorWithKey yields a 16-byte key, one of the lengths expandKey accepts.
	 */
	private static final byte[] LOGIN_KEY_BYTES = new byte[16];	// key material placeholder

	private static final byte[] SHORT_KEY_BYTES = {
      (byte) 0xe5, (byte) 0xf3, (byte) 0x86, (byte) 0xfb, (byte) 0x66,
      (byte) 0x75
    };

	private static final byte[] PAYLOAD_KEY_BYTES = {
      (byte) 0xc3, (byte) 0xd5, (byte) 0xc7, (byte) 0xd3, (byte) 0x57,
      (byte) 0x5a, (byte) 0x68, (byte) 0x82, (byte) 0xea, (byte) 0xac,
      (byte) 0x72, (byte) 0xba, (byte) 0x0e, (byte) 0xc6, (byte) 0x4f,
      (byte) 0xad, (byte) 0x1a, (byte) 0x5f, (byte) 0x51, (byte) 0x77,
      (byte) 0xfc, (byte) 0xe0, (byte) 0x64, (byte) 0x6c, (byte) 0x8a,
      (byte) 0x96, (byte) 0xf9, (byte) 0xfe, (byte) 0xfc, (byte) 0x95,
      (byte) 0x36, (byte) 0x98, (byte) 0x6f, (byte) 0x4d, (byte) 0x91,
      (byte) 0x49, (byte) 0xb1, (byte) 0xe4, (byte) 0x6e, (byte) 0xdf,
      (byte) 0xdf
    };

	/**
	 * Never used as text directly: appendDeviceInfo passes it through xorWithKey and uses the
	 * result as a String.format pattern.
	 */
	private static final byte[] DEVICE_INFO_FORMAT = {
      (byte) 0xE9, (byte) 0xc7, (byte) 0xa3, (byte) 0xd6, (byte) 0x3a,
      (byte) 0x3e, (byte) 0x58, (byte) 0xdf, (byte) 0xc6, (byte) 0x90,
      (byte) 0x55, (byte) 0x9d, (byte) 0x5d, (byte) 0xb6, (byte) 0x29,
      (byte) 0xa0, (byte) 0x6a, (byte) 0x04, (byte) 0x15, (byte) 0x4c,
      (byte) 0xc1, (byte) 0xa9, (byte) 0x62, (byte) 0x32, (byte) 0xac,
      (byte) 0xa1, (byte) 0xa3, (byte) 0xbe, (byte) 0xaf, (byte) 0xd0,
      (byte) 0x48, (byte) 0x81, (byte) 0x3c, (byte) 0x0d, (byte) 0xc2,
      (byte) 0x34, (byte) 0xa0, (byte) 0x80, (byte) 0x1a, (byte) 0xa8,
      (byte) 0xee, (byte) 0x9b, (byte) 0xd7, (byte) 0x00, (byte) 0x3d,
      (byte) 0xb5, (byte) 0x68, (byte) 0x0b
    };

	/**
	 * appendDeviceInfo passes it through xorWithKey and inserts the result as the first format
	 * argument.
	 */
	private static final byte[] HEADER_KEY_BYTES = {
      (byte) 0xe5, (byte) 0xf3, (byte) 0x86, (byte) 0xfb, (byte) 0x66,
      (byte) 0x75, (byte) 0x74, (byte) 0xeb, (byte) 0xf2, (byte) 0x8d,
      (byte) 0x44, (byte) 0xe9, (byte) 0x50, (byte) 0xd7, (byte) 0x48
    };

	static {
		// For every byte value, index 0 of m1/mx/my holds the first S-box output with its mulA and
		// mulB products, and index 1 holds the same for the second S-box.
		int[] m1 = new int[2];
		int[] mx = new int[2];
		int[] my = new int[2];
		for (int i = 0; i < 256; i++) {
			int j = SBOX_TABLES[0][i] & 0xFF;
			m1[0] = j;
			mx[0] = mulA(j) & 0xFF;
			my[0] = mulB(j) & 0xFF;
			j = SBOX_TABLES[1][i] & 0xFF;
			m1[1] = j;
			mx[1] = mulA(j) & 0xFF;
			my[1] = mulB(j) & 0xFF;
			// Each entry packs four bytes, lowest first. Tables 0 and 2 use the second S-box and
			// tables 1 and 3 the first, so one int read returns a substituted byte together with
			// its two multiples.
			T_TABLES[0][i] = m1[1] | mx[1] << 8 | my[1] << 16 | my[1] << 24;
			T_TABLES[1][i] = my[0] | my[0] << 8 | mx[0] << 16 | m1[0] << 24;
			T_TABLES[2][i] = mx[1] | my[1] << 8 | m1[1] << 16 | my[1] << 24;
			T_TABLES[3][i] = mx[0] | m1[0] << 8 | my[0] << 16 | mx[0] << 24;
		}
	}


	/////// -- Encoders and Encoding Functions --------------- /////////

	// Encode the String ID into login ID
	public static String encodeLoginId(byte[] inputID) {

		// The empty string is the failure result for null input, an over-long ID, or any packing,
		// encryption or encoding step that reports an error.
		String encodedIdString = "";
		int paddedBufLength = -1;
		// Defaults serve packFrame: a 256-byte frame, and 512 bytes of Base64 room, enough for the
		// 344 characters that 256 encrypted bytes produce.
		int inputBufferSize = 256;

		byte[] cbcEncodedBuffer = new byte[CHUNK_SIZE];
		byte[] inputBuffer = new byte[inputBufferSize];
		byte[] base64Buffer = new byte[512];
		int base64BufferSize = base64Buffer.length;

		if(base64BufferSize < 342 || inputID == null){

			return encodedIdString;

		}
		else{

			if(inputID.length > 2034) {

				AppLogger.getInstance().error("!!! Input id has reached hte max length! ==> "+inputID.length);
				return encodedIdString;

			}
			else if(inputID.length>BASE64_B64_MAX) {

				// A 200-byte ID gives 1024*((200+13)/1024+1) = 1024; an 1100-byte ID gives
				// 1024*(1113/1024+1) = 2048.
				inputBufferSize = CHUNK_SIZE * ((inputID.length + PAD_LENGTH-1)/CHUNK_SIZE+1);
				inputBuffer = new byte[inputBufferSize];
				// The three spare bytes let base64Encode read a whole three-byte group at the end
				// of the encrypted data.
				cbcEncodedBuffer = new byte[inputBufferSize + 3];
				base64Buffer = new byte[inputBufferSize*2];
				base64BufferSize = base64Buffer.length;
				// packPayload returns its padded frame length, so only those bytes are encrypted.
				// packFrame below returns the full 256, so the whole buffer is encrypted, unused
				// bytes included.
				paddedBufLength = packPayload(inputID, inputBuffer, inputBufferSize);

		    }
			else {

				paddedBufLength = packFrame(inputID, inputBuffer, inputBufferSize);

			}
		}

		if(paddedBufLength >= 0) {

			// The key is the login key run through xorWithKey, so its length equals the login
			// key's 16 bytes, which expandKey accepts.
			int cbcEncodedLength = encryptCbcWithKey(inputBuffer, paddedBufLength, cbcEncodedBuffer, inputBufferSize + 3, xorWithKey(getLoginKey()));
			if (cbcEncodedLength >= 0) {

				int base64Length = base64Encode(cbcEncodedBuffer, cbcEncodedLength, base64Buffer, base64BufferSize);
				if (base64Length > 0) {

					// Trimmed to the reported length because the Base64 buffer is larger and
					// base64Encode writes no terminator.
					byte [] new_base64Buffer = new byte[base64Length];
					System.arraycopy(base64Buffer, 0, new_base64Buffer, 0, base64Length);
					encodedIdString = new String(new_base64Buffer);

				}

			}

		}

		return encodedIdString;

	}

	// xor the input data with the key, starting one third into the key.
	public static byte[] xorWithKey(byte[] oriKey) {

		// null or empty input gives null; otherwise the result is a new array of the same length
		// and oriKey is not written.
		byte[] outKey = null;

		if(oriKey == null || !(oriKey.length > 0))
			return outKey;

		byte[] data = oriKey;
		outKey = new byte[data.length];

		byte[] key = getXorKey();

		int keyLength = key.length;
		int clipOffset = keyLength/3;

		int i = 0, k = clipOffset;
		// With the 80-byte XOR key, clipOffset is 26: input byte 0 uses key byte 26, byte 53 uses
		// key byte 79, and byte 54 wraps to key byte 0.
		for(int j = data.length; i < j; ) {

			byte data_byte = data[i++];
			int key_index = (k++) % keyLength;
			outKey[i-1] = (byte) (data_byte ^ key[key_index]);

		}

		return outKey;

	}

  // Returns the buffer size or -1 if failed.
	static int packFrame(byte[] idBuffer, byte[] paddedBuffer, int paddedBufferSize) {

	    int dataLength = idBuffer.length;
	    // The frame needs 5 header bytes, msgLength data bytes and 2 trailing checksum bytes. A
	    // 124-byte ID gives msgLength 248, and its last write at index 7+248 = 255 still fits the
	    // 256-byte buffer.
	    int msgLength = dataLength * 2; // every data byte is followed by a zero byte

	    // Check that the buffer is properly sized for the packing.
	    if (msgLength + 2 + 5 > paddedBufferSize) {
	    	AppLogger.getInstance().error("!!! Input id has reached the max length 124! ==> "+dataLength);
	      return -1;
	    }

	    // Byte 4 holds the message length; for the largest accepted ID, 248 fits in one byte.
	    paddedBuffer[5-1] = (byte) (0xFF & msgLength);

	    for (int j = 0; j < dataLength; j++) {

	      // ID byte j lands at index 5+2j, so IDs fill indices 5, 7, 9 and so on up to
	      // 3+msgLength.
	      paddedBuffer[6-1+2*j] = idBuffer[j];

	    }

	    // The checksum covers only the interleaved region, indices 5 to 4+msgLength, so it must be
	    // computed after the ID bytes are placed.
	    int checksum = checksum16(paddedBuffer, 5, msgLength);
	    paddedBuffer[0] = (byte) (0xFF & checksum);
		paddedBuffer[1] = (byte) (0xFF & (checksum >> 8));
		paddedBuffer[2] = (byte) (0xFF & checksum);
		paddedBuffer[3] = (byte) (0xFF & (checksum >> 8));

		paddedBuffer[6+msgLength]=(byte) (0xFF & checksum);
		paddedBuffer[7+msgLength]=(byte) (0xFF & (checksum >> 8));

	    // Returns the whole buffer size rather than the frame length, so callers encrypt all
	    // paddedBufferSize bytes.
	    return paddedBufferSize;
	  }

    // Returns the frame length or -1 if failed.
  	static int packPayload(byte[] idBuffer, byte[] paddedBuffer, int paddedBufferSize) {

  		int pos = 0;
  		int msgLength = idBuffer.length;

  	    if (msgLength > MAX_INPUT_SIZE) {
  	    	AppLogger.getInstance().error("!!! Input id has reached hte max length 1024! ==> "+msgLength);
  	      return -1;
  	    }

  		// Unlike packFrame, the checksum here is over the raw ID bytes, not over the packed
  		// buffer.
  		int checksum = checksum16(idBuffer, 0, msgLength);

  		// Header layout: checksum twice (low byte first), two zero block-number bytes, flag 1,
  		// then the ID length as four big-endian bytes, 11 bytes in all.
  		paddedBuffer[pos++] = (byte) (0xFF & checksum);
  		paddedBuffer[pos++] = (byte) (0xFF & (checksum >> 8));
  		paddedBuffer[pos++] = (byte) (0xFF & checksum);
  		paddedBuffer[pos++] = (byte) (0xFF & (checksum >> 8));
  		paddedBuffer[pos++] = (byte) (0X00); // Block number
  		paddedBuffer[pos++] = (byte) (0X00);
  		paddedBuffer[pos++] = (byte) (0X01); // Packet Flag
  		paddedBuffer[pos++] = (byte) (0xFF & msgLength >>> 24); //Length
  		paddedBuffer[pos++] = (byte) (0xFF & msgLength >>> 16); //Length
  		paddedBuffer[pos++] = (byte) (0xFF & msgLength >>> 8);	//Length
  		paddedBuffer[pos++] = (byte) (0xFF & msgLength); 		//Length
  		System.arraycopy(idBuffer, 0 , paddedBuffer, pos, msgLength);

  	    pos += msgLength;
  	    paddedBuffer[pos++]=(byte) (0X00); //End marker
  		paddedBuffer[pos++]=(byte) (0xFF & checksum);	// overall checksum
		paddedBuffer[pos++] = (byte) (0xFF & (checksum >> 8)); // overall checksum

  		// A 200-byte ID gives 11+200+3 = 214 bytes; 214 % 16 = 6, so 10 bytes are skipped and 224
  		// is returned. The skipped bytes are not written.
  		int padSize = ( pos ) % BLOCK_SIZE;

  		if (padSize > 0) {
  			pos += BLOCK_SIZE - padSize; 	// Padding the buffer to be a multiple of 16

  		}

  		return pos;		// the new padded length

  	}

  	public static void debugByteArray(String tag, byte[] buf, int len) {

  		// Logs len bytes as uppercase hex, ten per line, with the tag only on the first line; a
  		// null buf logs only this header line.
  		AppLogger.getInstance().debug("------- debugByteArray: "+tag+" - "+len);
  		if( buf != null){

  			int col = 0;
  			StringBuilder sb = new StringBuilder();
  			sb.append(tag);
  			for(int i=0; i<len; i++){

  				sb.append(String.format("%02X ", buf[i] & 0xFF));
  				if(++col>=10){

  					AppLogger.getInstance().debug(sb.toString());
  					sb = new StringBuilder();
  					col=0;

  				}

  			}

  			AppLogger.getInstance().debug(sb.toString());

  		}

  	}

	static int checksum16(byte[] buffer, int index, int length) {

		// Both sums start at 0xFF, so empty input returns 0xFFFF rather than 0.
		int sum = 0;
		int s1 = 0xFF; // 0xFF instead of 0
		int s2 = 0xFF; // 0xFF instead of 0

		// Implements pseudo-Adler 16 bit checksum.
		final int BLOCK = 21; // The largest possible number before overflowing unsigned 16 bits

		while (length > 0) {

			// Works through the buffer at most BLOCK bytes at a time, folding the sums after each
			// block.
			int len = (length > BLOCK ? BLOCK : length);
			length -= len;

			for (int j = 0; j < len; j++) {

				s1 += (0xFF & buffer[index + j]);
				s2 += s1;

			}

			index += len;
			// Folding adds everything above bit 7 back into the low byte, keeping both sums small
			// between blocks.
			s1 = (s1 & 0xFF) + (s1 >>> 8);
			s2 = (s2 & 0xFF) + (s2 >>> 8);

		}

		s1 = (s1 & 0xFF) + (s1 >>> 8);
		s2 = (s2 & 0xFF) + (s2 >>> 8);

		// s2 forms the high byte and s1 the low byte. For the single byte 0x01, s1 becomes 0x100
		// and s2 0x1FF; folding gives s1 = 1 and s2 = 0x100, then 1, so the result is 0x0101.
		sum = 0xFFFF & ((s2 << 8) | s1);

		return sum;
	}

	// Encrypt in chunks of 1024 bytes, each chunk with its own key derived from the string key.
	static int encryptCbcWithStringKey(byte[] m_in, int m_in_len, byte[] m_out, int m_out_len, String encryptionKey) {

		return encryptChunksWithStringKey(m_in, m_in_len, m_out, encryptionKey);

	}

	// Returns the number of input bytes processed.
	static int encryptChunksWithStringKey(byte[] m_in, int m_in_len, byte[] m_out, String encryptionKey) {

		// Returns the total input bytes covered, the sum of every chunk's c_space_size.
		int processed = 0;
		byte[] salt_key = new byte[36];
		byte[] salt_key_hex = new byte[66];

		// The string's bytes come from the platform default charset and are copied into the first
		// positions of salt_key.
		byte[] keys = encryptionKey.getBytes();
		int encryptionKeySize = keys.length;
		// 224 input bytes give (223/1024)+1 = 1 chunk; 2048 bytes give 2 chunks.
		int num_blocks = (m_in_len - 1) / CHUNK_SIZE + 1;

		for (int police_counter = 0; police_counter < encryptionKeySize; police_counter++)
			salt_key[police_counter] = keys[police_counter];

		for (int block_idx = 0; block_idx < num_blocks; block_idx++) {

			int c_space_size;
			if (block_idx == num_blocks - 1) {
				c_space_size = m_in_len % CHUNK_SIZE;
				if (c_space_size == 0)
					c_space_size = CHUNK_SIZE;
			}
			else
				c_space_size = CHUNK_SIZE;

			// Add the block index to the key of this chunk
			salt_key[15] += (byte) block_idx;

			bytesToHex(salt_key, 32, salt_key_hex, 64);

			// The chunk key is the first 16 bytes of salt_key. Byte 15 is increased by block_idx
			// on every pass and never reset, so chunks 0, 1 and 2 carry added totals of 0, 1 and
			// 3.
			byte[] chunk_key = new byte[16];
			for (int j = 0; j < 16; j++)
				chunk_key[j] = salt_key[j];

			Object session_key = expandKey(chunk_key);
			if (session_key == null) System.out.println("bad key !");

			if (c_space_size > 0) {

				// Output positions mirror input positions, so each chunk's ciphertext sits at the
				// same offset as its plaintext.
				int m_in_ptr = block_idx * CHUNK_SIZE;
				int out_ptr = block_idx * CHUNK_SIZE;
				// Chaining state is fresh for every chunk, so the first block of each chunk is
				// encrypted without input from earlier chunks.
				byte[] enc_last = new byte[16];
				byte[] dec = new byte[16];
				byte[] temp = new byte[16];

				for (int r_block = 0; r_block < c_space_size; r_block += 16) {

					for (int j = 0; j < 16; j++) {
						dec[j] = temp[j] = m_in[m_in_ptr];
						m_in_ptr++;
						dec[j] ^= enc_last[j];
					}

					byte[] enc_block = encryptBlock(dec, 0, session_key);

					// Chain with plain text xor cipher text of this block
					for (int l = 0; l < 16; l++)
						enc_last[l] = (byte) (temp[l] ^ enc_block[l]);

					for (int k = 0; k < 16; k++) {
						m_out[out_ptr] = enc_block[k];
						out_ptr++;
					}
				}
			}

			// The last chunk covers m_in_len % CHUNK_SIZE bytes, or a full CHUNK_SIZE when the
			// length divides evenly.
			processed += c_space_size;
		}

		return processed;
	}

	// Encrypt in chunks of 1024 bytes, each chunk with its own key derived from the given key.
	// Before calling this function, the input must be packed and padded to a multiple of 16.
	static int encryptCbcWithKey(byte[] m_in, int m_in_len, byte[] m_out, int m_out_len, byte[] encryptionKey) {

		return encryptChunksWithKey(m_in, m_in_len, m_out, encryptionKey);

	}

	// Returns the number of bytes written to m_out.
	static int encryptChunksWithKey(byte[] m_in, int m_in_len, byte[] m_out, byte[] encryptionKey) {

		byte[] salt_key = new byte[36];
		byte[] salt_key_hex = new byte[66];
		int encryptionKeySize = encryptionKey.length;
		int out_ptr = 0;
		// 224 input bytes make one chunk of 224 bytes, i.e. 14 blocks; 2048 bytes make two full
		// chunks.
		int num_blocks = (m_in_len - 1) / CHUNK_SIZE + 1;

		for (int police_counter = 0; police_counter < encryptionKeySize; police_counter++)
			salt_key[police_counter] = encryptionKey[police_counter];

		for (int block_idx = 0; block_idx < num_blocks; block_idx++) {

			int c_space_size;
			if (block_idx == num_blocks - 1) {
				c_space_size = m_in_len % CHUNK_SIZE;
				if (c_space_size == 0)
					c_space_size = CHUNK_SIZE;
			}
			else
				c_space_size = CHUNK_SIZE;

			// Add the block index to the key of this chunk
			salt_key[15] += (byte) block_idx;

			bytesToHex(salt_key, 32, salt_key_hex, 64);

			byte[] chunk_key = new byte[16];
			for (int j = 0; j < 16; j++)
				chunk_key[j] = salt_key[j];

			// Each chunk expands its own 16-byte key, so ciphertext from different chunks depends
			// on different subkeys.
			Object session_key = expandKey(chunk_key);
			if (session_key == null) System.out.println("bad key !");

			if (c_space_size > 0) {

				int m_in_ptr = block_idx * CHUNK_SIZE;
				// Reset per chunk, so chaining never crosses a 1024-byte boundary.
				byte[] enc_last = new byte[16];
				byte[] dec = new byte[16];
				byte[] temp = new byte[16];

				for (int r_block = 0; r_block < c_space_size; r_block += 16) {

					for (int j = 0; j < 16; j++) {
						// temp keeps the plain byte because the next block is chained with
						// plaintext XOR ciphertext, not with the ciphertext alone.
						dec[j] = temp[j] = m_in[m_in_ptr];
						m_in_ptr++;
						dec[j] ^= enc_last[j];
					}

					byte[] enc_block = encryptBlock(dec, 0, session_key);

					// Chain with plain text xor cipher text of this block
					for (int l = 0; l < 16; l++)
						enc_last[l] = (byte) (temp[l] ^ enc_block[l]);

					// save the buffer
					for (int k = 0; k < 16; k++) {
						m_out[out_ptr] = enc_block[k];
						out_ptr++;
					}
				}
			}
		}

		// Sixteen bytes are written for every 16-byte step, so the result is a multiple of 16; for
		// padded input it equals m_in_len.
		return out_ptr;

	}


		static void logInfo(String msg) {

			if (debugLog )System.out.println(msg);

		}

		static void logWithFlag(boolean flag, String msg) {

			if (flag && debugTrace)	System.out.println(msg);

		}

		static void logError(String msg) {

			if(debugMode && debugTrace) System.out.println(msg);

		}

  // Hex Formatting

		static byte hexDigit (int x) {

			// Produces lowercase digits; any value outside 0..15 maps to '0'.
			switch(x) {
				case 0: return '0';
				case 1: return '1';
				case 2: return '2';
				case 3: return '3';
				case 4: return '4';
				case 5: return '5';
				case 6: return '6';
				case 7: return '7';
				case 8: return '8';
				case 9: return '9';
				case 10: return 'a';
				case 11: return 'b';
				case 12: return 'c';
				case 13: return 'd';
				case 14: return 'e';
				case 15: return 'f';

			}

			return '0';

		}

	  static int bytesToHex(byte[] oData, int in_len, byte[] target, int target_len ) {

		// Writes 2*in_len bytes, high nibble first, and returns 0 in all cases; byte 0xA5 becomes
		// 'a' then '5'.
		for ( int byte_i = 0; byte_i < in_len; byte_i++) {

			int v = oData[byte_i];
			int c_index = v & 0x0F;

			// Masking after the shift drops the sign extension of negative bytes, so 0xA5 yields
			// 10, not a negative value.
			target[byte_i * 2] = hexDigit((v >> 4) & 0x0F);	// each byte is stored as two hex digits
			target[byte_i * 2 + 1 ] = hexDigit(c_index);

		}

		return 0;

	  }

  	// Base64
  	// Returns the Base64 length, or -1 if the output buffer is too small.
  	static int base64Encode(byte[] inputBuffer, int inLen, byte[] outputBuffer, int outLen ) {

		byte[] buf = new byte[3];
		byte[] base64Chunk = new byte[4];
		int numBytes;
		int base64Offset = 0;

		// Needs four characters per started three-byte group plus one; 256 input bytes need 86*4+1
		// = 345.
		if (outLen < ( inLen/3 + ( ( inLen %3 ) != 0 ? 1 : 0 ) ) * 4  + 1 ) {
			System.out.printf("\nERROR\n");
			return -1;
		}

		for (int i = 0; i < inLen; i += 3 )	{

			// Only the final group can be short; numBytes tells encodeBase64Block how many '=' to
			// emit, although three bytes are always read.
			numBytes = (inLen - i) < 3 ? inLen - i : 3;
			buf[0] = inputBuffer[i];
	    	buf[1] = inputBuffer[i + 1];
			buf[2] = inputBuffer[i + 2];

			encodeBase64Block (buf, numBytes, base64Chunk );

			outputBuffer[base64Offset++] = base64Chunk[0];
			outputBuffer[base64Offset++] = base64Chunk[1];
			outputBuffer[base64Offset++] = base64Chunk[2];
			outputBuffer[base64Offset++] = base64Chunk[3];

		}//end for

	    // Counts four characters per group, padding included, with no terminator.
	    return base64Offset;

  	}

	static void encodeBase64Block ( byte[] chunk, int numBytes, byte[] base64Block ) {

		int charB1,charB2,charB3;

		// Masked so that negative bytes shift in zeros rather than sign bits.
		int chunk1 = chunk[0] & 0xFF;
		int chunk2 = chunk[1] & 0xFF;
		int chunk3 = chunk[2] & 0xFF;

		// Top six bits of the first byte; 0x4D gives 19, 'T'.
		charB1 = chunk1 >> 2;

		base64Block[0] = base64ToAlphabet[charB1];

	    // Low two bits of byte one joined with the top four of byte two; for a lone 0x4D this is
	    // 16, 'Q'.
	    charB2 = ((chunk1 & 0x03) << 4) | ((chunk2 & 0xF0) >>> 4);

		base64Block[1] = base64ToAlphabet[charB2];

		if (numBytes > 1)
			charB3 = ((chunk2 & 0x0F) << 2) | ((chunk3 & 0xC0) >>> 6);
		else
			charB3 = 64;

		// 61 is '=', so a single input byte 0x4D encodes as "TQ==".
		base64Block[2] = numBytes > 1 ? base64ToAlphabet[charB3] : (byte)61;

		base64Block[3] = numBytes > 2 ? base64ToAlphabet[chunk3 & 0x3F] : (byte)61;

	}

  ////// -- Block cipher ------------------////

  private static final int lfsrStepA(int z) {

		// Shifts one bit out and XORs 0xB4 in when that bit was 1.
		return (z >> 1) ^ (((z & 0x01) != 0) ? 0xB4 : 0x00);

  }

	private static final int lfsrStepB(int z) {

	// Shifts two bits out, XORing 0xB4 for the higher dropped bit and 0x5A for the lower one.
	return (z >> 2) ^ (((z & 0x02) != 0) ? 0xB4 : 0x00) ^ (((z & 0x01) != 0) ? 0x5A : 0x00);

	}

	private static final int mulA(int z) {

		// mulA and mulB combine the value with the step results; the static initializer masks both
		// to a byte.
		return z ^ lfsrStepB(z);

	}

	private static final int mulB(int z) {

		return (z ^ lfsrStepA(z) ^ lfsrStepB(z));

	}

	// Expands the key into { key-dependent S-box table (int[1024]), sub keys (int[40]) }
  private static synchronized Object expandKey(byte[] in_key)
  	{
    	// Returns null for a null key or any length other than 8, 16, 24 or 32 bytes.
    	if ( in_key == null )
      	return null;

    	int keylen = in_key.length;

    	if ((keylen != 8) && (keylen != 16) && (keylen != 24) && (keylen != 32))
      		return null;

    	// kw counts 8-byte groups, so the 16-byte keys used here give 2, which selects case 2 in
    	// the switch below and in roundFunction.
    	int kw = keylen / 8;
    	int all_keys = 40;
    	int[] k0 = new int[4];
    	int[] k1 = new int[4];
    	int[] sbox_key = new int[4];

        {
            int i, j, offset = 0;

            // Each pass reads eight bytes: four little-endian into k0[i], four into k1[i].
            // sbox_key is filled from the end, so for kw = 2 the first group lands in sbox_key[1].
            for (i = 0, j = kw - 1; i < kw; i++, j--)
            {
				k0[i] = ((in_key[offset++] & 0xFF) | ((in_key[offset++] & 0xFF) << 8) |
						((in_key[offset++] & 0xFF) << 16) | ((in_key[offset++] & 0xFF) << 24));
				k1[i] = ((in_key[offset++] & 0xFF) | ((in_key[offset++] & 0xFF) << 8) |
					((in_key[offset++] & 0xFF) << 16) | ((in_key[offset++] & 0xFF) << 24));

				sbox_key[j] = hFunction(k0[i], k1[i]);

            }//end for

        }

        int[] key_schedule = new int[all_keys];

        {
            int i, A, B, q = 0;

            // Twenty passes produce 40 subkeys. A uses the even byte pattern q and B the odd one,
            // q + 0x01010101; q steps every byte by 2, so pass 1 uses 0x02020202 and 0x03030303.
            for (i = 0; i < all_keys / 2; i++, q += 0x02020202)
            {
                  A = roundFunction(kw, q, k0);
                  B = roundFunction(kw, q + 0x01010101, k1);

                  // B is rotated left 8 before the sums; the second subkey of each pair is A + 2B
                  // rotated left 9.
                  B = (B << 8) | (B >>> 24);

                  A += B;
                  key_schedule[2 * i] = A;
                  A += B;

                  key_schedule[2 * i + 1] = A << 9 | A >>> 23;

            }// end for

        }

		// Reverse the order of the round sub keys 8..39 (in pairs)
        {
            // Swaps pair 8/9 with 38/39, 10/11 with 36/37, and so on inward. encryptBlock walks 38
            // down to 8, so its first half-round uses the pair first built at 8/9.
            for (int i = 8, j = 38; i < j; i += 2, j -= 2)
            {
                  int t0 = key_schedule[i];
                  int t1 = key_schedule[i + 1];

                  key_schedule[i] = key_schedule[j];
                  key_schedule[i + 1] = key_schedule[j + 1];

                  key_schedule[j] = t0;
                  key_schedule[j + 1] = t1;
            }
        }

        int sa = sbox_key[0];
        int sb = sbox_key[1];
        int sc = sbox_key[2];
        int sd = sbox_key[3];
        // Layout: s[2i] and s[2i+1] hold the entries for input bytes 0 and 1, and s[512+2i] and
        // s[512+2i+1] those for bytes 2 and 3; tableLookup reads the same layout.
        int[] s = new int[1024];

        for (int i = 0; i < 256; i++)
        {
			int b0 = i;
			int b1 = i;
			int b2 = i;
			int b3 = i;

			// Cases fall through on purpose: 32-byte keys (kw & 3 = 0) apply the sd and sc stages
			// and then case 2, 24-byte keys start at sc, 16-byte keys use only sb and sa, and
			// 8-byte keys use sa alone.
			switch (kw & 3)
			{
				case 0:
				b0 = (SBOX_TABLES[1][b0] & 0xFF) ^ extractByte0(sd);
				b1 = (SBOX_TABLES[0][b1] & 0xFF) ^ extractByte1(sd);
				b2 = (SBOX_TABLES[0][b2] & 0xFF) ^ extractByte2(sd);
				b3 = (SBOX_TABLES[1][b3] & 0xFF) ^ extractByte3(sd);
				case 3:
				b0 = (SBOX_TABLES[1][b0] & 0xFF) ^ extractByte0(sc);
				b1 = (SBOX_TABLES[1][b1] & 0xFF) ^ extractByte1(sc);
				b2 = (SBOX_TABLES[0][b2] & 0xFF) ^ extractByte2(sc);
				b3 = (SBOX_TABLES[0][b3] & 0xFF) ^ extractByte3(sc);
				case 2:
				s[2 * i] = T_TABLES[0][(SBOX_TABLES[0][(SBOX_TABLES[0][b0] & 0xFF) ^ extractByte0(sb)] & 0xFF) ^ extractByte0(sa)];
				s[2 * i + 1] = T_TABLES[1][(SBOX_TABLES[0][(SBOX_TABLES[1][b1] & 0xFF) ^ extractByte1(sb)] & 0xFF) ^ extractByte1(sa)];
				s[512 + 2 * i] = T_TABLES[2][(SBOX_TABLES[1][(SBOX_TABLES[0][b2] & 0xFF) ^ extractByte2(sb)] & 0xFF) ^ extractByte2(sa)];
				s[512 + 2 * i + 1] = T_TABLES[3][(SBOX_TABLES[1][(SBOX_TABLES[1][b3] & 0xFF) ^ extractByte3(sb)] & 0xFF) ^ extractByte3(sa)];
				break;
				case 1:
				s[2 * i] = T_TABLES[0][(SBOX_TABLES[0][b0] & 0xFF) ^ extractByte0(sa)];
				s[2 * i + 1] = T_TABLES[1][(SBOX_TABLES[0][b1] & 0xFF) ^ extractByte1(sa)];
				s[512 + 2 * i] = T_TABLES[2][(SBOX_TABLES[1][b2] & 0xFF) ^ extractByte2(sa)];
				s[512 + 2 * i + 1] = T_TABLES[3][(SBOX_TABLES[1][b3] & 0xFF) ^ extractByte3(sa)];
				break;
				default:
				break;
			}// end switch statement

		}

    	// The pair is returned as Object[]{table, subkeys}; encryptBlock casts it back in that
    	// order.
    	return new Object[]{ s, key_schedule };

	}

  private static byte[] encryptBlock( byte[] oData, int offset, Object sessionKey ) {

  // sessionKey must be the Object[] from expandKey.
  Object[] sessionParts = (Object[]) sessionKey;
  int[] sbox = (int[]) sessionParts[0];
  int[] round_key = (int[]) sessionParts[1];

  // Reads the 16 input bytes as four little-endian words starting at offset.
  int an = (oData[offset++] & 0xFF) | (oData[offset++] & 0xFF) << 8 | (oData[offset++] & 0xFF) << 16 | (oData[offset++] & 0xFF) << 24;
  int bn = (oData[offset++] & 0xFF) | (oData[offset++] & 0xFF) << 8 | (oData[offset++] & 0xFF) << 16 | (oData[offset++] & 0xFF) << 24;
  int cn = (oData[offset++] & 0xFF) | (oData[offset++] & 0xFF) << 8 | (oData[offset++] & 0xFF) << 16 | (oData[offset++] & 0xFF) << 24;
  int dn = (oData[offset++] & 0xFF) | (oData[offset++] & 0xFF) << 8 | (oData[offset++] & 0xFF) << 16 | (oData[offset++] & 0xFF) << 24;

  // Input whitening with subkeys 0 to 3; subkeys 4 to 7 whiten the output.
  an = an ^ round_key[0];
  bn = bn ^ round_key[1];
  cn = cn ^ round_key[2];
  dn = dn ^ round_key[3];

	// Eight passes of two half-rounds each: i = 16 uses subkeys 38/39 and then 36/37, and i = 2
	// uses 10/11 and then 8/9.
	for (int i = 16; i >= 2; i -= 2)
	{
		int rk_pos = 8 + (i - 1) * 2;

		int t0 = tableLookup( sbox, an, 0);
		// Offset 3 reads bytes in the order 3, 0, 1, 2, the same as looking up bn rotated left by
		// 8.
		int t1 = tableLookup( sbox, bn, 3);

		// Addition binds tighter than XOR, so cn is XORed with t0 + t1 + subkey, then rotated
		// right by one bit.
		cn = cn ^ t0 + t1 + round_key[rk_pos++];
		cn = (cn >>> 1) | (cn << 31);

		// dn is rotated left by one bit before being XORed with t0 + 2*t1 + subkey.
		dn = ((dn << 1) | (dn >>> 31)) ^ t0 + 2 * t1 + round_key[rk_pos];

		rk_pos = 8 + (i - 2) * 2;

		t0 = tableLookup( sbox, cn, 0);
		t1 = tableLookup( sbox, dn, 3);

		an = an ^ t0 + t1 + round_key[rk_pos++];
		an = (an >>> 1) | (an << 31);

		bn = ((bn << 1) | (bn >>> 31)) ^ t0 + 2 * t1 + round_key[ rk_pos ];
	}// end for

	// The halves are swapped on output: cn and dn become the first two words.
	int a = cn ^ round_key[4];
	int b = dn ^ round_key[5];
	int c = an ^ round_key[6];
	int d = bn ^ round_key[7];

	byte encrypted[] = new byte[16];
	// Words are written back little-endian, matching how they were read.
	encrypted[0] = (byte)a;
	encrypted[1] = (byte) (a >>> 8);
	encrypted[2] = (byte) (a >>> 16);
	encrypted[3] = (byte) (a >>> 24);
	encrypted[4] = (byte)b;
	encrypted[5] = (byte) (b >>> 8);
	encrypted[6] = (byte) (b >>> 16);
	encrypted[7] = (byte) (b >>> 24);
	encrypted[8] = (byte)c;
	encrypted[9] = (byte) (c >>> 8);
	encrypted[10] = (byte) (c >>> 16);
	encrypted[11] = (byte) (c >>> 24);
	encrypted[12] = (byte)d;
	encrypted[13] = (byte) (d >>> 8);
	encrypted[14] = (byte) (d >>> 16);
	encrypted[15] = (byte) (d >>> 24);

	return encrypted;

  }

  private static final int extractByte0( int z ) {

		return 0x000000FF&z;

  }

  private static final int extractByte1( int z ){

		return (z>>>8) & 0x000000FF;

  }

  private static final int extractByte2( int z ){

		return (z>>>16) & 0x000000FF;

  }

  private static final int extractByte3( int z ){

		return (z>>>24) & 0x000000FF;

  }

  // :: H function

  private static final int hFunction(int k0l, int k1l)
    {
      int temp = k1l;
		// Four multiplications on k1l, XOR with k0l, then four more; expandKey uses the result as
		// one sbox_key word per 8-byte key group.
		for(int i = 0; i < 4; i++) temp = mulGfByTwo(temp);

      temp ^= k0l;

		for(int i = 0; i < 4; i++) temp = mulGfByTwo(temp);

      return temp;
    }

  private static final int mulGfByTwo(int z) {

	// Shifts the word left one byte and feeds the old top byte t0 back in: t is t0 doubled and
	// reduced with 0x14D, and u is t0 halved with 0xA6 plus t. u goes into bytes 3 and 1, t into
	// byte 2 and t0 into byte 0.
	int t0 = (z>>>24) & 0xFF;
	int t  = ((t0 << 1) ^ (((t0 & 0x80) != 0) ? 0x14D : 0x00)) & 0xFF;
	int u  = (t0>>>1) ^ (((t0 & 0x01) != 0) ? 0xA6 : 0x00) ^ t;
    return (z << 8) ^ (u << 24) ^ (t << 16) ^ (u << 8) ^ t0;

  }

  private static final int roundFunction(int keylen, int x, int[] k )
    {
      // Same staged substitution as expandKey's table loop, but on the four bytes of x with key
      // words k[0..3], XORing four T_TABLES lookups into one word.
      int result = 0;
      int b0 = extractByte0(x);
      int b1 = extractByte1(x);
      int b2 = extractByte2(x);
      int b3 = extractByte3(x);
      int k0 = k[0];
      int k1 = k[1];
      int k2 = k[2];
      int k3 = k[3];
      // Falls through like expandKey's switch; keylen is the 8-byte group count, not the byte
      // length.
      switch(keylen & 0x3)
      {
      case 0:
        b0 = (SBOX_TABLES[1][b0] & 0xFF) ^ extractByte0(k3);
        b1 = (SBOX_TABLES[0][b1] & 0xFF) ^ extractByte1(k3);
        b2 = (SBOX_TABLES[0][b2] & 0xFF) ^ extractByte2(k3);
        b3 = (SBOX_TABLES[1][b3] & 0xFF) ^ extractByte3(k3);
      case 3:
        b0 = (SBOX_TABLES[1][b0] & 0xFF) ^ extractByte0(k2);
        b1 = (SBOX_TABLES[1][b1] & 0xFF) ^ extractByte1(k2);
        b2 = (SBOX_TABLES[0][b2] & 0xFF) ^ extractByte2(k2);
        b3 = (SBOX_TABLES[0][b3] & 0xFF) ^ extractByte3(k2);
      case 2:
        result = T_TABLES[0][(SBOX_TABLES[0][(SBOX_TABLES[0][b0] & 0xFF) ^ extractByte0(k1)] & 0xFF) ^ extractByte0(k0)] ^
          T_TABLES[1][(SBOX_TABLES[0][(SBOX_TABLES[1][b1] & 0xFF) ^ extractByte1(k1)] & 0xFF) ^ extractByte1(k0)] ^
          T_TABLES[2][(SBOX_TABLES[1][(SBOX_TABLES[0][b2] & 0xFF) ^ extractByte2(k1)] & 0xFF) ^ extractByte2(k0)] ^
          T_TABLES[3][(SBOX_TABLES[1][(SBOX_TABLES[1][b3] & 0xFF) ^ extractByte3(k1)] & 0xFF) ^ extractByte3(k0)];
        break;
      case 1:
        result = T_TABLES[0][(SBOX_TABLES[0][b0] & 0xFF) ^ extractByte0(k0)] ^
          T_TABLES[1][(SBOX_TABLES[0][b1] & 0xFF) ^ extractByte1(k0)] ^
          T_TABLES[2][(SBOX_TABLES[1][b2] & 0xFF) ^ extractByte2(k0)] ^
          T_TABLES[3][(SBOX_TABLES[1][b3] & 0xFF) ^ extractByte3(k0)];
        break;
      default:
        break;
      }
      return result;
    }// end round

  // :: table lookup in the key-dependent S-box table

  private static final int tableLookup( int[] key, int buffer, int offset )
    {
       // Each byte of buffer, rotated by offset, indexes its own interleaved slot in the
       // 1024-entry table, and the four results are XORed.
       return key[2 * extractByteAt( buffer, offset)] ^ key[2 * extractByteAt( buffer, offset + 1) + 1]
    		   ^ key[512 + 2 * extractByteAt( buffer, offset + 2)] ^ key[512 + 2 * extractByteAt( buffer, offset + 3) + 1];

    } // end lookup

	private static final int extractByteAt(int n, int offset) {
      // Offset is taken modulo 4, so offsets 4, 5 and 6 wrap to bytes 0, 1 and 2.
      switch (offset % 4) {
      case 0:
        return extractByte0(n);
      case 1:
        return extractByte1(n);
      case 2:
        return extractByte2(n);
      case 3:
        return extractByte3(n);
      }// end switch
      return 0;
    }// end extractByteAt

	public static String getLibDirPath() {

		// Returns "" until extractNativeLibs has run.
		return libDirPath;

	}

	public static void extractNativeLibs(Context applicationContext) {

		try {

 			File acesdkDir = applicationContext.getDir("airconsdk", Context.MODE_PRIVATE);
 			// The path is stored before extraction starts, so getLibDirPath reports it even when
 			// no archive is unpacked.
 			libDirPath = acesdkDir.getAbsolutePath();

 			if (!acesdkDir.exists())
 				acesdkDir.mkdir();

 			AppLogger.getInstance().debug("Extracting JNI libs...");
			// Each candidate ABI name is put into this pattern to form the asset name looked up
			// below.
			String pat = "libqs_%s.zip";

	  		String[] SupportedABI = new String[] {};
 			try
 	  		{
 	  			if (Build.VERSION.SDK_INT >= 21)
 	  			{
 	  				// API Level >= 21(Android 5.0 Lollipop)
 	  				if (Build.SUPPORTED_32_BIT_ABIS!=null && Build.SUPPORTED_32_BIT_ABIS.length > 0
 	  				        && Build.SUPPORTED_64_BIT_ABIS!=null && Build.SUPPORTED_64_BIT_ABIS.length > 0)
 	  						{
								// this system supports 32-bit and 64-bit
 	  							String vm_property=java.lang.System.getProperty("java.library.path");
 	  							AppLogger.getInstance().debug("--- java.library.path ="+ vm_property);
 	  							// On devices with both ABI lists, the 64-bit list is chosen only
 	  							// when java.library.path contains "lib64".
 	  							if (vm_property.contains("lib64"))
 	  								SupportedABI = Build.SUPPORTED_64_BIT_ABIS;
 	  							else
 	  								SupportedABI = Build.SUPPORTED_32_BIT_ABIS;
 	  						}
 	  				else
 	  				{
 	  					// this system supports 32-bit or 64-bit only
 	  					AppLogger.getInstance().debug("--- this system supports 32-bit or 64-bit only");
 	  					SupportedABI = Build.SUPPORTED_ABIS;
 	  				}

 	  			}
 	  			else
 	  			{
 	  				// API Level < 21 (before Android 5.0 Lollipop)
 	  				AppLogger.getInstance().debug("--- Build.CPU_ABI:->"+Build.CPU_ABI+"<-");
 	  				AppLogger.getInstance().debug("--- Build.CPU_ABI2:->"+Build.CPU_ABI2+"<-");
 	  				SupportedABI = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
 	  			}
 	  		}
 	  		catch(Exception ex)
 	  		{
 	  			// On any failure the ABI list is empty, so the loop below extracts nothing.
 	  			SupportedABI = new String[]{};
 	  			Log.e("UEI.SmartControl.ACEService", ex.toString());
 	  		}

			// List the assets to check whether the zip file exists
			String packageName = "";
			String [] Assets = null;
			List<String> list = null;
			// An empty path lists the asset root, where the archives are looked for.
			Assets = applicationContext.getAssets().list(packageName);
			list = Arrays.asList(Assets);

			for (String zipAbi : SupportedABI )
			{
	 	  		AppLogger.getInstance().debug("--- Build.SUPPORTED_ABIS:->"+zipAbi+"<-");
 				String zipName = String.format(pat, zipAbi);
 				InputStream nativeLibArchiveStream = null;

 				Log.d("UEI.SmartControl.ACEService", "--- Checking lib: "+zipName);
 				// ABIs are tried in list order, so the first supported ABI that has an archive
 				// wins.
 				if (list.contains(zipName)) {
 					try {
 						Log.d("UEI.SmartControl.ACEService", "--- Extracting JNI libs: "+zipName);
 						nativeLibArchiveStream = applicationContext.getAssets().open(zipName);
 						ArchiveUtils.unzip(nativeLibArchiveStream, libDirPath);
 						nativeLibArchiveStream.close();
						return;	// stop after the first archive has been extracted
 					}
 					catch (Exception ex) {
 						// A failed extraction is logged and the next ABI is tried.
 						Log.e("UEI.SmartControl.ACEService", ex.toString());
 					}
 				}
 			}
 		} catch (Exception e) {
 			// Errors from getDir or from listing the assets end the method after logging.
 			Log.e("UEI.SmartControl.ACEService", e.toString());
 		}
 	}

	private static byte[] getXorKey() {

		// Returns the static array itself, so a caller that writes into it changes every later
		// xorWithKey result.
		return XOR_KEY_BYTES;

	}

	public static byte[] getLoginKey() {

		// Also the live static array; encodeLoginId only reads it through xorWithKey.
		return LOGIN_KEY_BYTES;

	}

  	public static String appendDeviceInfo(String idString) {

    	// The pattern and first argument are produced by xorWithKey at call time; the remaining
    	// arguments are OS release, a version literal, manufacturer and model.
    	String deviceInfo = String.format(new String(xorWithKey(DEVICE_INFO_FORMAT)), new String(xorWithKey(getHeaderKey())),
        		Build.VERSION.RELEASE, "3.0.002", Build.MANUFACTURER, Build.MODEL);

  	    int len = deviceInfo.length();
  	    int maxlen = BASE64_B64_MAX;
  	    // diff is how far the ID plus device info exceeds 124 characters. With a 40-character ID
  	    // and 100 characters of info, diff is 16.
  	    int diff = idString.length() + len - maxlen;

  	    // The manufacturer is shortened only if it has at least diff characters; otherwise the
  	    // full text is appended even when it exceeds the limit.
  	    if (diff > 0 && Build.MANUFACTURER.length() >= diff) {

  	    	// With diff 16, a 20-character manufacturer keeps its first 4 characters, and the text
  	    	// is formatted again with the shorter value.
  	    	String manufacturier = Build.MANUFACTURER.substring(0, Build.MANUFACTURER.length() - diff);
  	    	deviceInfo = String.format(new String(xorWithKey(DEVICE_INFO_FORMAT)), new String(xorWithKey(getHeaderKey())),
  	          Build.VERSION.RELEASE, "3.0.002", manufacturier, Build.MODEL);

  	    }

  	    idString += deviceInfo;
  	    return idString;

  	}

	public static byte[] getHeaderKey() {

		// Returns the static array itself rather than a copy.
		return HEADER_KEY_BYTES;

	}
}
