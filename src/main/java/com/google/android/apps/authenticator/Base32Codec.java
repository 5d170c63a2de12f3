package com.google.android.apps.authenticator;

import java.util.HashMap;
import java.util.Locale;

/**
 * Codec for the Base32 encoding.
 */
public class Base32Codec {

  private static final Base32Codec INSTANCE  = new Base32Codec(
              "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567");
  static final String SEPARATOR = "-";
  private String alphabet;
  private char[] alphabetChars;
  private HashMap<Character, Integer> charIndex;
  private int mask;
  private int bitsPerChar;

  static Base32Codec getInstance() {
    return INSTANCE;
  }

  /**
   * @param alphabet array of chars to use as alphabet
   */
  protected Base32Codec(String alphabet) {
    this.alphabet = alphabet;
    this.alphabetChars = this.alphabet.toCharArray();
    // Assumes the alphabet length is a power of two: with 32 characters mask is 31 and bitsPerChar
    // is 5.
    this.mask = this.alphabetChars.length - 1;
    this.bitsPerChar = Integer.numberOfTrailingZeros(this.alphabetChars.length);
    this.charIndex = new HashMap<Character, Integer>();
    for(int i = 0; i < this.alphabetChars.length; i++){
      this.charIndex.put(this.alphabetChars[i], i);
    }
  }

  /**
   * Decodes given value from Base32.
   *
   * @param encoded value encoded in Base32
   * @return byte[] decoded value
   * @throws DecodingException if unexpected symbol found in supplied input
   */
  public static byte[] decode(String encoded) throws DecodingException {
    return getInstance().decodeChars(encoded);
  }

  protected byte[] decodeChars(String str) throws DecodingException {
    // Separators and spaces are removed, trailing '=' padding is dropped, and letters are
    // upper-cased with Locale.US so lowercase input decodes the same.
    str = str.trim().replaceAll(SEPARATOR, "").replaceAll(" ", "").replaceFirst("[=]*$", "").
            toUpperCase(Locale.US);

    if (str.length() == 0) {
      // Empty or all-padding input decodes to an empty array rather than throwing.
      return new byte[0];
    }

    // Leftover bits short of a byte are dropped: 16 chars give 80 bits, 10 bytes; 3 chars give 15
    // bits, 1 byte.
    byte[] result = new byte[str.length() * this.bitsPerChar / 8];

    int container = 0;
    int containerBits = 0;
    int resultPos = 0;

    for (char ch: str.toCharArray()) {
      if (!this.charIndex.containsKey(ch)) {
        throw new DecodingException("Illegal character: " + ch);
      }
      // Older high bits stay in container; the byte cast below keeps only the 8 bits just
      // completed.
      container = (container << this.bitsPerChar) | (this.charIndex.get(ch) & this.mask);
      containerBits += this.bitsPerChar;
      if (containerBits >= 8) {
        result[resultPos] = (byte) (container >> (containerBits - 8));
        containerBits -= 8;
        ++resultPos;
      }
    }

    return result;
  }

  /**
   * Exception from decoder.
   *
   */
  public static class DecodingException extends Exception {
    public DecodingException(String msg) {
      super(msg);
    }
  }

  /**
   * converts supplied bytes into Base32 string.
   *
   * @param data arbitrary array of bytes
   * @return String containing Base32 characters
   * @throws IllegalArgumentException if data contains 2**28 bytes or more
   */
  public static String encode(byte[] data) {
    return getInstance().encodeBytes(data);
  }

  protected String encodeBytes(byte[] data) {
    int dataLen = data.length;
    if (dataLen == 0) {
      return "";
    } else if (dataLen >= 1 << 28) {
      throw new IllegalArgumentException();
    }

    // Rounds up: 10 bytes give 16 chars, 1 byte gives 2 chars. No '=' padding is appended.
    int numTokens = (dataLen * 8 + this.bitsPerChar - 1) / this.bitsPerChar;

    StringBuilder result = new StringBuilder(numTokens);

    int bitsLeft = 8;
    int nextPos = 1;
    // data[0] is sign-extended, but the mask below reads only the low bits, so the extra high bits
    // never reach the output.
    int buffer = data[0];

    while (bitsLeft > 0 || nextPos < dataLen) {
      if (bitsLeft < this.bitsPerChar) {
        if (nextPos < dataLen) {
          buffer = (buffer << 8) | (data[nextPos] & 0xff);
          bitsLeft += 8;
          nextPos++;
        } else {
          /* no more input: pad the last token with zero bits */
          int pad = this.bitsPerChar - bitsLeft;
          // For example, a last 3 bits are shifted left by 2 to form one full 5-bit token.
          buffer <<= pad;
          bitsLeft += pad;
        }
      }
      int index = this.mask & (buffer >> (bitsLeft - this.bitsPerChar));
      bitsLeft -= this.bitsPerChar;
      result.append(this.alphabetChars[index]);
    }
    return result.toString();
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
      // Blocks copies of the shared instance.
      throw new CloneNotSupportedException();
  }
}
