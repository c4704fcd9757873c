/*
 * Encodes a byte array as Base64 characters using a caller-supplied alphabet. The constructor
 * computes how many zero bytes pad the input to a multiple of three and the resulting block count.
 * encode then splits each 3-byte block into four 6-bit indices, maps them through the alphabet,
 * and overwrites the trailing characters with '=' to mark the padding.
 */
package app.entrance;

public class Base64Encoder {
    public byte [] data;
    public int dataLength;
    public int paddingLength;
    public int blockCount;
    public int paddedLength;

    public Base64Encoder(byte [] data) {
        this.data = data;
        dataLength = data.length;
        if( dataLength % 3 == 0 ) {
            paddingLength = 0;
        }
        else {
            // Example: 5 bytes gives 5 % 3 = 2, so padding 1, padded length 6 and two blocks
            // producing 8 characters.
            paddingLength = 3 - (dataLength % 3);
        }

        blockCount = (dataLength + paddingLength) / 3;
        paddedLength = dataLength + paddingLength;
    }

    public final char lookupChar(byte b, char [] encoding) {
        // Indices outside 0..63 map to a space; encode never produces those, because of its masks.
        if( b < 0 || b > 63 ) {
            return ' ';
        }
        else {
            return encoding[b];
        }
    }

    public final char [] encode(String encoding) {
        byte [] paddedData = new byte [paddedLength];

        for( int i = 0; i < paddedLength; i++ ) { //initialise padded array
            if( i < dataLength ) {
                paddedData[i] = data[i];
            }
            else {
                paddedData[i] = 0;
            }
        }

        byte [] base64Buffer = new byte [4 * blockCount];
        char [] base64Rep = new char [4 * blockCount];
        for( int i = 0; i < blockCount; i++ ) {
            byte b1 = paddedData[3 * i];
            byte b2 = paddedData[3 * i + 1];
            byte b3 = paddedData[3 * i + 2];
            // Masking before shifting discards the sign-extension bits of negative bytes, keeping
            // every index in 0..63.
            base64Buffer[4 * i] = (byte) ((b1 & 0xFC) >> 2);
            base64Buffer[4 * i + 1] = (byte) ((((b2 & 0xF0) >> 4) + ((b1 & 0x03) << 4)));
            base64Buffer[4 * i + 2] = (byte) ((((b3 & 0xC0) >> 6) + ((b2 & 0x0F) << 2)));
            base64Buffer[4*i + 3] = (byte) ((b3 & 0x3F));
        }

        // The alphabet needs at least 64 characters; index i picks its i-th character.
        char [] enc = encoding.toCharArray();
        for( int i = 0; i < blockCount * 4; i++ ) {
            base64Rep[i] = lookupChar( base64Buffer[i], enc);
        }

        // Zero padding bytes still yield characters, so the last one or two positions are replaced
        // with '='.
        switch (paddingLength) {
            case 1:
                base64Rep[base64Rep.length - 1] = '=';
                break;
            case 2:
                base64Rep[base64Rep.length - 1] = '=';
                base64Rep[base64Rep.length - 2] = '=';
                break;
            case 0:
                break;
        }
        return base64Rep;
    }
}
