/*
 * Works out an integer, such as a checksum, from a short script with one character per command,
 * using constants and bit fields taken from frame data. run resets the shared static state,
 * upper-cases the script and calls parseHexConstants, which rewrites each hex constant as a
 * one-character index into values. executeScript then applies each command to result, with the
 * operand masked to the current width. A '[' passes the loop body to runLoop, which reads
 * width-bit fields between loopBounds and hands each one to executeFrom, up to the matching ']'.
 * All state is held in static fields, so each run replaces what the last run left, and getWidth
 * and getResult report that state.
 */
package com.elvora.ace;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.elvora.support.AppLogger;

public class BitScript {

    public static final String HEX_DIGITS = "0123456789ABCDEF";
    private static final int MAX_WIDTH = 32;
    /**
     * These commands take no operand; any other character may be followed by a constant index,
     * which executeScript reads and skips.
     */
    private static final char SPECIAL_CHARS[] = { 'I', 'R', '[', ']' };

    private static int result = 0;
    private static int width = 0;
    private static int mask = 0;
    /**
     * -1 reads bits from frameData; 0 or more selects that entry of frameInfo.frameBuffers.
     */
    private static int sourceFrame = -1;
    private static List values = null;
    private static String script = "";
    private static List frameData = null;
    /**
     * Element 0 is the first bit index a loop reads, and element 1 is the exclusive limit; only
     * '[' uses them.
     */
    private static int[] loopBounds = null;
    private static AcData frameInfo = null;

    public static int getWidth() {
        return width;
    }

    public static int getResult() {
        return result;
    }

    /**
     * Passes a new AcData as the frame info.
     */
    public static int run(String script, List frameData, int[] bounds) {
        return run(script, frameData, bounds, new AcData());
    }

    public static int run(String script, List frameData, int[] bounds, AcData frameInfo) {
        result = 0;
        mask = 0;
        BitScript.frameInfo = null;
        // frameInfo is still null here, so setSourceFrame skips its buffer-count check.
        setSourceFrame(-1);  // Default to use current frame
        if ((script != null) && (script.length() > 0)) {
            AppLogger.getInstance().developer("Running Script: " + script);
            try {
                // Each run starts at width 8, which gives mask 0xFF.
                setWidth(8);
                BitScript.frameInfo = frameInfo;
                BitScript.script = script.toUpperCase(Locale.US);
                BitScript.frameData = frameData;
                BitScript.loopBounds = bounds;
                values = new ArrayList();
                parseHexConstants();
                executeScript();
            } catch (Exception e) {
                AppLogger.getInstance().error("Process Script Error: " + e.toString());
            }
        } // end if script OK
        // For a null or empty script, mask stays 0 and the method returns 0. If a command throws,
        // the result reached so far is still returned, masked.
        return result & mask;
    }

    /**
     * Replaces each non-zero hex constant in the script with the index
     * of its value in the constant table.
     */
    private static void parseHexConstants() {
        int value = 0;
        boolean token;
        StringBuilder sb = new StringBuilder();
        
        for (int i = 0; i < script.length(); i++) {
            String s = script.substring(i, i + 1);
            token = HEX_DIGITS.contains(s);
            if (token) {
                // Example: "+1F&3" becomes "+0&1" with values [0x1F, 3]. A run of only zeros adds
                // no entry and its digits are dropped, so its command reads operand 0. More than
                // eight digits keep only the low 32 bits. Each index is one character counted
                // from '0', so index 10 is written as ':'.
                while (token && (i < script.length())) {
                    // '0'..'9' minus '0' gives 0..9, and 'A'..'F' minus '7' (code 55) gives
                    // 10..15; for example, 'F' (70) minus 55 is 15.
                    value = (value << 4)
                            + ((script.charAt(i)
                            - (byte) ((script.charAt(i) <= '9') ? '0' : '7')) & 0xFF);
                    i++;
                    if (i < script.length()) {
                        s = script.substring(i, i + 1);
                        token = HEX_DIGITS.contains(s);
                    }
                    if (((i >= script.length()) || !token) && (value != 0)) {
                        sb.append((char) ('0' + values.size()));
                        values.add(Integer.valueOf(value));
                        value = 0;
                        break;
                    }
                }
            }
            // After a constant, i and s already point at the first character that is not a hex
            // digit, so it is appended here, and the loop's i++ then moves past it.
            if (!token) {
                sb.append(s);
            }
        }
        // From here on, script and values hold the rewritten form that executeScript and
        // lookupConstant read.
        script = sb.toString();
        AppLogger.getInstance().developer("New Script: " + script);
    }

    /**
     * Reads the single character at start as an index into values, counted from '0'. Anything
     * that is not a valid index gives 0.
     */
    private static int lookupConstant(int start, int length) {
        int value = 0;
        int index;
        if (start < length) {
            index = script.charAt(start) - '0';
            if ((start < length) && (index >= 0) && (index < values.size())) {
                value = (Integer) values.get(index);
            }
        }
        return value;
    }

    private static void setWidth(int width) {
        AppLogger.getInstance().developer("==== Set new width = " + width);
        if ((width >= 1) && (width <= MAX_WIDTH)) {
            BitScript.width = width;
            // Example: width 8 gives -1 >>> 24, which is 0xFF, and width 32 keeps all bits. A
            // width outside 1..32 is ignored, so the previous width and mask stay.
            mask = -1 >>> (MAX_WIDTH - BitScript.width);
        }
    }

    private static boolean isSpecialChar(char c) {
        for (char sep : SPECIAL_CHARS) {
            if (c == sep) {
                return true;
            }
        }
        return false;
    }

    private static void setSourceFrame(int source) {
        // An out-of-range source is only logged and is still stored; runLoop then reads a value of
        // 0 for each field.
        if ((source < -1) || ((frameInfo != null) && (frameInfo.frameBuffers != null) && (source >= frameInfo.frameBuffers.size()))) {
            AppLogger.getInstance().error("Illegal Source Frame specifier");
        }
        sourceFrame = source; // -1 for current frame
    }

    private static void executeScript() {
        int c;
        int operand;
        
        for (int i = 0; i < script.length(); i++) {
            operand = 0;
            c = script.charAt(i);
            if (!isSpecialChar((char) c)) {
                operand = lookupConstant(i + 1, script.length());
            }
            // Stored constants are never zero, so a positive operand means an index character
            // followed the command and must be stepped over.
            if (operand > 0) {
                i++;
            }
            switch (c) {
                case 'I':
                    result = ~result;
                    result &= mask;
                    break;
                case 'R':
                    result = reverseBits(result, width);
                    break; // Reverse Bits
                case '*':
                    result *= (operand & mask);
                    break; // Multiply
                case '/':
                    int divisor = (operand & mask);
                    if (divisor != 0) {
                        result /= divisor;
                    } else {
                        AppLogger.getInstance().error("runScript: divide by zero! - " + script);
                    }
                    break; // Divide
                case '+':
                    result += (operand & mask);
                    break; // Add
                case '-':
                    result -= (operand & mask);
                    break; // Subtract
                case '&':
                    result &= (operand & mask);
                    break; // AND
                case '|':
                    result |= (operand & mask);
                    break; // OR
                case 'X':
                    result ^= (operand & mask);
                    break; // XOR
                case '<':
                    // Shift counts use the raw operand without masking.
                    result <<= operand;
                    break; // Shift Left
                case '>':
                    result >>>= operand;
                    break; // Shift Right
                case 'W':
                    setWidth(operand);
                    break; // Set Width
                case 'S':
                    setSourceFrame(operand);
                    break; // Set Source Frame
                case '[':
                    // After runLoop, the body is skipped up to ']' so it does not run again as
                    // top-level commands; the for loop's i++ then steps past ']'.
                    i++;
                    runLoop(i, loopBounds[0], loopBounds[1]);
                    while ((i < script.length()) && (script.charAt(i) != ']')) {
                        i++;
                    }
                    break;
                case ']':
                    break;
                default:
                    break;
            }
        } // next char in script
    }

    private static void runLoop(int loopStart, int index, int limit) {
        AppLogger.getInstance().developer("---- Loop: " + loopStart + ": " + index + " - " + limit);
        // Fields are read width bits at a time; for example, bounds {0, 16} at width 8 read bits
        // 0-7 and then bits 8-15.
        for (int i = index; i < limit; i += width) {
            int value = 0;
            if ((frameInfo != null) && (frameInfo.frameBuffers != null) && (sourceFrame >= 0) && (sourceFrame < frameInfo.frameBuffers.size())) {
                KeyPattern f = (KeyPattern) frameInfo.frameBuffers.get(sourceFrame);
                value = readBits(i, width, f.bytes);
            } else {
                if (sourceFrame == -1) {
                    value = readBits(i, width, frameData);
                } else {
                    AppLogger.getInstance().error("Invalid soruce frame info");
                }
            }
            executeFrom(loopStart, value);
        } // next i
    }

    /**
     * Inside a loop the field value takes the place of a constant operand: 'I' and 'R' change the
     * value, not result, and W, S and index characters do nothing. Example: "[+]" over the bytes
     * 0x12 and 0x34 at width 8 leaves result as 0x46.
     */
    private static void executeFrom(int start, int value) {
        for (int i = start; i < script.length(); i++) {
            switch (script.charAt(i)) {
                case 'I':
                    value = ~value;
                    value &= mask;
                    break; // Invert Bits
                case 'R':
                    value = reverseBits(value, width);
                    value &= mask;
                    break; // Reverse Bits
                case '*':
                    result *= (value & mask);
                    break; // Multiply
                case '/':
                    int divisor = (value & mask);
                    if (divisor != 0) {
                        result /= divisor;
                    } else {
                        AppLogger.getInstance().error("runScript: divide by zero! - " + script);
                    }
                    break; // Divide
                case '+':
                    result += (value & mask);
                    break; // Add
                case '-':
                    result -= (value & mask);
                    break; // Subtract
                case '&':
                    result &= (value & mask);
                    break; // AND
                case '|':
                    result |= (value & mask);
                    break; // OR
                case 'X':
                    result ^= (value & mask);
                    break; // XOR
                case '<':
                    result <<= value;
                    break; // Shift Left
                case '>':
                    result >>>= value;
                    break; // Shift Right
                // Without a ']', the body runs to the end of the script.
                case ']':
                    return; // end of loop
            }
        }
    }

    /**
     * frameData holds one Byte per bit, and any non-zero entry counts as 1, with the first bit as
     * the most significant. For example, [1, 0, 1] from index 0 with length 3 gives 5. A read past
     * the end prints a stack trace and returns 0.
     */
    public static int readBits(int index, int length, List frameData) {
        int bits = 0;
        if (index + length > frameData.size()) {
            try {
                throw new Exception("Script Error: Trying to read more bits than is contained in the data stream");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (index + length <= frameData.size()) {
            for (int i = index; i < index + length; i++) {
                bits = (bits << 1) | (((Byte) frameData.get(i)) == 0 ? 0 : 1);
            }
        }
        return bits;
    }

    /**
     * Only the low width bits are used; for example, 0b0011 at width 4 gives 0b1100.
     */
    public static int reverseBits(int value, int width) {
        int reversed = 0;
        for (int i = 0; i < width; i++) {
            reversed = (reversed << 1) | (value & 0x01);
            value >>>= 1;
        }
        return reversed;
    }

}
