/*
 * Builds the byte buffer for a learned air conditioner key from a list of key patterns and the
 * codeset's AcData. encodePatterns first turns each pattern into packed 4-bit timing indices and
 * collects every distinct mark and space pair in the timings table. buildLearnerBuffer then writes
 * a fixed header, the carrier period, the timing table and the packed patterns into the shared
 * static buffer, patches a length byte, pads, and appends a checksum. The timing table is complete
 * only once all patterns are encoded, which is why encoding comes first.
 */
package com.elvora.learner;

import com.elvora.ace.PulseTiming;
import com.elvora.ace.PulseType;
import com.elvora.ace.KeyPattern;
import com.elvora.ace.TimingAdjust;
import com.elvora.ace.AcDataHeader;
import com.elvora.ace.AcData;
import com.elvora.ace.AcFrame;
import com.elvora.support.AppLogger;
import com.elvora.support.ByteUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LearnerBufferBuilder {

    /**
     * Set for each pattern to its frame's repeat flag, so after a build it holds the value for the
     * last non-null pattern.
     */
    public boolean flagged = false;
    private static final int MILLI_SCALE = 1000;
    private static final int TIME_UNIT = 83;
    private static final int CARRIER_PERIOD = 1330;
    private static final int MAX_CHUNK = 127;
    private static final int MAX_TIMINGS = 16;

    /**
     * acData.frequency times 1000, converted to int. It is the divisor for pulse units and the
     * period, so buildLearnerBuffer refuses to run when it is 0.
     */
    private int carrierFrequency = 0;

    /**
     * Nibbles written into the current chunk; its parity decides whether writeNibble starts a new
     * byte or fills the low half of the last one.
     */
    private int nibbleIndex = 0;
    /**
     * Static, so every LearnerBufferBuilder shares this one list; it is cleared at the start of
     * each build.
     */
    private static List buffer = new ArrayList();
    /**
     * Distinct packed timing values; an entry's position is the nibble that refers to it.
     */
    private List timings = new ArrayList();
    private List packedData = new ArrayList();
    private List patterns = null;
    private AcData acData = null;

    public LearnerBufferBuilder() {

    }

    /**
     * Returns null when the frequency is 0, when patterns or acd is null, and when any encoding
     * step throws. carrierFrequency is only recomputed for a non-null acd.
     */
    public byte[] buildLearnerBuffer(List patterns, AcData acd) {

        timings.clear();
        packedData.clear();

        this.patterns = patterns;
        this.acData = acd;

        if (this.acData != null) {
            carrierFrequency = (int) (MILLI_SCALE * acData.frequency);
        }

        if (carrierFrequency == 0 || patterns == null || acData == null) {
            return null;
        }

        try {

            encodePatterns();

            buffer.clear();

            // Five header bytes; the byte at index 3 is overwritten below with the length.
            buffer.add(Byte.valueOf((byte) 0));
            buffer.add(Byte.valueOf((byte) 0));
            buffer.add(Byte.valueOf((byte) 1));
            buffer.add(Byte.valueOf((byte) 0));
            buffer.add(Byte.valueOf((byte) 0));

            appendPeriod();
            appendTimingTable();
            appendPackedPatterns();

            AppLogger.getInstance().developer("--- buildLearnerBuffer Size: " + buffer.size());

            // Index 3 gets the count of bytes after the first four, cut to a byte; a 30-byte
            // buffer stores 26.
            buffer.set(3, Byte.valueOf((byte) (buffer.size() - 4)));

            // Zero padding runs until the bytes after the first are a multiple of 8. With 30
            // bytes, 29 % 8 = 5, so three zeros bring it to 33, and the two checksum bytes then
            // make 35.
            while ((buffer.size() - 1) % 8 != 0) {
                buffer.add(Byte.valueOf((byte) 0));
            }

            appendChecksum();
        } catch (Exception e) {
            AppLogger.getInstance().error("--- buildLearnerBuffer: " + e.toString());
            return null;
        }

        return ByteUtils.toByteArray(buffer);
    }

    // XOR of all bytes after the first, followed by its complement
    private void appendChecksum() {
        // The padding is included in the XOR, and because the complement follows, the two checksum
        // bytes together XOR to 0xff.
        byte sum = 0;
        for (int i = 1; i < buffer.size(); i++) {
            byte b = ((Byte) buffer.get(i)).byteValue();
            sum ^= b;
        }

        buffer.add(Byte.valueOf(sum));
        byte complement = (byte) (~sum & 0xff);
        buffer.add(Byte.valueOf(complement));

    }

    private void appendPeriod() {

        int divisor = TIME_UNIT;
        // Rounded division: a frequency of 38 gives carrierFrequency 38000 and period (38000 + 41)
        // / 83 = 458, written as the bytes 0x01 and 0xCA, with only 7 bits kept in the high byte.
        int period = (carrierFrequency + divisor / 2) / divisor;

        buffer.add(Byte.valueOf((byte) (period >> 8 & 0x7f)));
        buffer.add(Byte.valueOf((byte) (period & 0xff)));
    }

    private void encodePatterns() {
        // The nibble lists for burst sequences 0 and 1 are computed once. Every pattern byte must
        // be 0 or 1 to index them; otherwise the exception is logged and rethrown, and no buffer
        // is built.
        byte sequenceNibbles[][] = new byte[2][0];
        sequenceNibbles[0] = encodeSequence((byte) 0);
        sequenceNibbles[1] = encodeSequence((byte) 1);
        try {

            if (patterns == null) {
                return;
            }

            Iterator iterator = patterns.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                KeyPattern pattern = (KeyPattern) iterator.next();
                nibbleIndex = 0;
                if (pattern != null) {

                    int frameIndex = pattern.frameIndex;

                    flagged = false;
                    boolean repeat = false;
                    boolean addInterGap = false;
                    if (acData != null) {
                        // frameIndex must be a valid index into frames, otherwise this throws and
                        // no buffer is built.
                        AcFrame frame = (AcFrame) acData.frames.get(frameIndex);
                        flagged = repeat = frame.repeat;

                        addInterGap = acData.hasInterGapForFrame(frameIndex);

                        // A message entry with a mark or a space also turns on the per-byte
                        // inter-burst lookup.
                        if (!addInterGap && (acData.messageEntry.mark > 0 || acData.messageEntry.space > 0)) {
                            addInterGap = true;
                        }
                    }

                    // high bit marks a repeated frame, the low 7 bits hold the nibble count
                    packedData.add(Byte.valueOf((byte) (repeat ? 128 : 0)));
                    int lengthIndex = packedData.size() - 1;


                    int totalDuration = 0;
                    // When a message list exists, the entry at the frame's syncCount index is
                    // written first as a lead-in timing nibble, and its duration counts toward the
                    // frame total.
                    if (acData != null && acData.messageList != null && acData.messageList.size() > 0) {
                        totalDuration += appendSequenceTiming((AcDataHeader) acData.messageList.get(((AcFrame) acData.frames.get(frameIndex)).syncCount));
                    }

                    AcDataHeader seqData = null;
                    for (int i = 0; i < pattern.bytes.size(); i++) {
                        if (addInterGap && acData != null) {
                            seqData = acData.findInterBurst(frameIndex, i);

                            if (seqData != null) {
                                totalDuration += appendSequenceTiming(seqData);
                            }
                        }

                        // The burst's duration is summed before its nibbles are written; only the
                        // total feeds the relative end gap.
                        totalDuration += sumTimingDurations(((Byte) pattern.bytes.get(i)).byteValue());

                        byte nibs[] = sequenceNibbles[((Byte) pattern.bytes.get(i)).byteValue()];
                        int nibCount = nibs.length;
                        for (int n = 0; n < nibCount; n++) {
                            byte nib = nibs[n];
                            // A full chunk is closed before the next nibble, even inside a burst.
                            lengthIndex = closeFullChunk(lengthIndex, repeat);
                            writeNibble(nib);
                        }

                        // A chunk filled by this burst is closed before any gap nibble follows.
                        lengthIndex = closeFullChunk(lengthIndex, repeat);
                    }

                    // The closing gap comes after the last burst. The open count byte then gets
                    // the number of nibbles written since the last chunk break.
                    appendTimingGap(frameIndex, totalDuration);
                    byte prevIndex = ((Byte) packedData.get(lengthIndex)).byteValue();
                    prevIndex |= (byte) (nibbleIndex & 0x7f);
                    packedData.set(lengthIndex, Byte.valueOf(prevIndex));

                }
            } while (true);
        } catch (Exception e) {
            AppLogger.getInstance().error(e.toString());
            throw e;
        }

    }

    /**
     * The count field holds 7 bits, so a chunk of MAX_CHUNK nibbles is closed: its count byte is
     * filled in and a new count byte with the same repeat flag is started. Returns the index of
     * the count byte now open.
     */
    private int closeFullChunk(int lengthIndex, boolean repeat) {
        if (nibbleIndex >= MAX_CHUNK) {
            byte prevIndex = ((Byte) packedData.get(lengthIndex)).byteValue();
            prevIndex |= (byte) (nibbleIndex & 0x7f);
            packedData.set(lengthIndex, Byte.valueOf(prevIndex));
            nibbleIndex = 0;
            packedData.add(Byte.valueOf((byte) (repeat ? 128 : 0)));
            lengthIndex = packedData.size() - 1;
        }
        return lengthIndex;
    }

    /**
     * frame.eventIndex selects the TimingAdjust. An absolute one writes its pulse and space as
     * they are. A relative one shortens the space by the frame's running total so the frame spans
     * adj.space; for example, 40000 minus 30000 writes a 10000 space.
     */
    private void appendTimingGap(int frameIndex, long totalDuration) {
        if (acData != null && acData.frames != null && acData.feList != null) {
            int feIndex = ((AcFrame) acData.frames.get(frameIndex)).eventIndex;
            TimingAdjust adj = (TimingAdjust) acData.feList.get(feIndex);
            if (!adj.relative) {
                appendTimingAdjust(adj);
            } else {
                appendPulseSpace(adj.pulse, (int) ((long) adj.space - totalDuration));
            }
        }
    }

    /**
     * Adds every non-null timing duration of the given burst; a missing burst or timing list gives
     * 0.
     */
    private int sumTimingDurations(byte sequenceIndex) {
        int sum = 0;
        if (acData != null && acData.bursts != null) {
            if (acData.bursts[sequenceIndex] != null && acData.bursts[sequenceIndex].timings != null) {
                Iterator iterator = acData.bursts[sequenceIndex].timings.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    PulseTiming pt = (PulseTiming) iterator.next();

                    if (pt != null) {
                        sum += pt.duration;
                    }
                } while (true);
            }
        }
        return sum;
    }

    /**
     * Writes the pair as a timing nibble, then returns mark plus space.
     */
    private int appendSequenceTiming(AcDataHeader seqData) {
        return appendPulseSpace(seqData.mark, seqData.space);
    }

    private void appendTimingAdjust(TimingAdjust adj) {
        appendPulseSpace(adj.pulse, adj.space);
    }

    /**
     * Writes nothing and returns 0 when neither value is positive, so an empty gap adds no nibble.
     */
    private int appendPulseSpace(int pulse, int space) {
        int duration = 0;
        if (pulse > 0 || space > 0) {
            duration = pulse + space;
            encodeTiming(pulse, space, true);
        }
        return duration;
    }

    private void appendTimingTable() {
        // A count byte capped at MAX_TIMINGS comes first, then each value as four big-endian
        // bytes, so 0x00F004F7 is written as 00 F0 04 F7.
        byte timingCount = (byte) (timings.size() <= MAX_TIMINGS ? timings.size() : MAX_TIMINGS);
        buffer.add(Byte.valueOf(timingCount));
        Iterator iterator = timings.iterator();

        do {
            if (!iterator.hasNext()) {
                break;
            }
            Integer timing = (Integer) iterator.next();
            for (int i = 3; i >= 0; i--) {
                buffer.add(Byte.valueOf((byte) (timing.intValue() >> 8 * i & 0xff)));
            }

            timingCount--;
            if (timingCount <= 0) {
                break;
            }
        } while (true);
    }

    private void appendPackedPatterns() {
        byte b;
        // The loop's update clause appends each byte after it is read, copying packedData in
        // order.
        for (Iterator iterator = packedData.iterator(); iterator.hasNext(); buffer.add(Byte.valueOf(b))) {
            b = ((Byte) iterator.next()).byteValue();
        }

    }

    /**
     * Pairs each mark with the space that follows it, adds the pair to the timing table and
     * records its index. A mark followed by another mark is overwritten, and a trailing mark with
     * no space is recorded with space 0. Because this runs before any pattern, burst timings take
     * the first table slots, and nothing is written to packedData here.
     */
    private byte[] encodeSequence(int seqBursts) {
        List nibbles = new ArrayList();
        int mark = 0;
        int space = 0;
        PulseTiming pt = null;
        Iterator iterator = acData.bursts[seqBursts].timings.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            pt = (PulseTiming) iterator.next();
            if (pt.type == PulseType.Mark) {
                mark = pt.duration;
            } else {
                space = pt.duration;
            }
            if (space > 0) {
                nibbles.add(Byte.valueOf(encodeTiming(mark, space, false)));
                space = mark = 0;
            }
        } while (true);
        if (mark > 0 && space == 0) {
            nibbles.add(Byte.valueOf(encodeTiming(mark, space, false)));
        }

        return ByteUtils.toByteArray(nibbles);
    }

    // packs the pulse into the upper 12 bits and the space into the lower 20 bits
    private byte encodeTiming(int pulse, int space, boolean writeValue) {

        // Pulse units round pulse * 1000 / carrierFrequency and space units round space * 1000 /
        // 1330. For example, 560 and 1690 at 38000 give 15 and 1271, packed as 15 << 20 | 1271 =
        // 0x00F004F7.
        int divisor = carrierFrequency;

        int scaledPulse = pulse * MILLI_SCALE;
        int pulseUnits = (scaledPulse + divisor / 2) / divisor & 0xfff;
        int spaceUnits = (space * MILLI_SCALE + CARRIER_PERIOD / 2) / CARRIER_PERIOD & 0xfffff;
        int timing = pulseUnits << 20 | spaceUnits;

        // Equal values share one table entry, so repeated timings reuse the same nibble index.
        if (!timings.contains(timing)) {
            timings.add(timing);
        }
        if (writeValue) {
            writeNibble((byte) timings.indexOf(timing));
        }
        return (byte) timings.indexOf(timing);
    }

    // even nibble index starts a new byte in the high nibble, odd fills the low nibble
    private void writeNibble(byte nibValue) {
        // For example, the nibbles 3 then 5 produce the byte 0x35.
        if (nibbleIndex % 2 == 0) {
            packedData.add(Byte.valueOf((byte) (nibValue << 4 & 0xf0)));
        } else {
            byte nib = ((Byte) packedData.get(packedData.size() - 1)).byteValue();
            nib = (byte) (nib | (byte) (nibValue & 0xf));
            nib &= 0xff;
            packedData.set(packedData.size() - 1, Byte.valueOf(nib));
        }
        nibbleIndex++;
    }
}
