package com.ralrarex.attestationlibrary.detection;

import com.ralrarex.logging.Logger;
import com.ralrarex.logging.LogFactory;

/**
 * Holds a string masked with the single-byte XOR key 0xCB.
 */
public final class XorString {

    private static final Logger log = LogFactory.getLogger("");

    private byte[] maskedBytes; // The string's bytes XORed with the key 0xCB

    /**
     * Constructs a new XorString for the passed in string.
     * It will xor the string with 0xCB.
     * @param str A string to be masked in the constructor
     */
    public XorString(final String str)
    {
        encode(str);
    }

    private void encode(String str)
    {
        if (str == null) {
            log.error("");
            return;
        }

        byte[] rawBytes = str.getBytes();
        int strLen = rawBytes.length;

        maskedBytes = new byte[strLen];
        for (int i=0; i < strLen; i++)
            maskedBytes[i] = (byte)(rawBytes[i] ^ 0xCB); // We XOR all the chars of the String using a simple Key 0xCB
    }

    public final String getValue() {
        String resultStr = "";
        if (maskedBytes == null){
            log.error("");
            return resultStr;
        }

        int strLen = maskedBytes.length;
        byte[] rawBytes = new byte[strLen];

        for (int i=0; i < strLen; i++)
            rawBytes[i] = (byte)(maskedBytes[i] ^ 0xCB);

        resultStr = new String(rawBytes);
        return resultStr;
    }
}
