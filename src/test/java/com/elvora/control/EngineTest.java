/*
 * Drives the air conditioner engine through the static ACEService calls on a gzipped copy of the
 * sample codeset: start, read keys and states, press keys, fetch the learner buffer, stop and
 * restart. Helper methods decode the learner buffer back into mark/space timings and frame bits,
 * so the tests can check the IR output bit by bit. The three lists are shared across helpers:
 * display refills them through ACGetKeys, and function and widgetEnabled search what the last
 * display call left. setUp initializes the SDK before any engine call, and tearDown stops the
 * engine so the singleton's descriptor does not leak into the next test.
 */
package com.elvora.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvora.ace.AcData;
import com.elvora.ace.AirConDescriptor;
import com.elvora.ace.AirConEngine;
import com.elvora.ace.BitScript;
import com.elvora.ace.KeyPattern;
import com.elvora.ace.PulseTiming;
import com.elvora.ace.PulseType;
import com.elvora.learner.LearnerBufferBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The engine through ACEService on the sample codeset: start, read, press keys, stop and restore.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    /**
     * Key ids as the sample codeset defines them and as ACProcessKey takes them.
     */
    static final int MODE = 1, TEMP_UP = 2, TEMP_DOWN = 3, POWER = 4, FAN = 5;
    /**
     * State ids, which also appear among the keys so each state can be matched with the function
     * that formats it.
     */
    static final int POWER_STATE = 100, MODE_STATE = 101, TEMP_STATE = 102, FAN_STATE = 103;

    /**
     * ACEngineStart takes a gzipped codeset; the plain "no codeset" bytes in another test are
     * refused with 2.
     */
    static byte[] sampleCodeset() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = EngineTest.class.getResourceAsStream("/codesets/sample_codeset.xml");
             GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(in.readAllBytes());
        }
        // The gzip stream is closed by the try block before toByteArray, so the gzip trailer is in
        // the returned bytes.
        return out.toByteArray();
    }

    /**
     * Raw lists that ACGetKeys fills with AirConState, AirConWidgetStatus and AirConFunction
     * objects.
     */
    List states = new ArrayList();
    List widgets = new ArrayList();
    List keys = new ArrayList();

    @Before
    public void setUp() {
        AirConSDKManager.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ACEService.ACEngineStop();
    }

    /**
     * Returns null for an id not in the last read keys, so callers that dereference it fail with
     * NullPointerException.
     */
    AirConFunction function(int id) {
        for (Object o : keys) {
            if (((AirConFunction) o).Id == id) return (AirConFunction) o;
        }
        return null;
    }

    /**
     * Refreshes all three lists, then formats the matching state with the function type of the key
     * that has the same id.
     */
    String display(int stateId) {
        assertEquals(0, ACEService.ACGetKeys(states, widgets, keys));
        for (Object o : states) {
            AirConState state = (AirConState) o;
            if (state.Id == stateId) return AirConDefines.getStateDisplay(function(stateId).getFunctionType(), state);
        }
        return null;
    }

    /**
     * A missing widget counts as disabled.
     */
    boolean widgetEnabled(int id) {
        for (Object o : widgets) {
            if (((AirConWidgetStatus) o).Id == id) return ((AirConWidgetStatus) o).Enabled;
        }
        return false;
    }

    @Test
    public void startReadsKeysModeWidgetsAndStates() throws Exception {
        // An empty saved-state string starts from the codeset's defaults: power Off, Cool, 24 and
        // Low.
        assertEquals(0, ACEService.ACEngineStart(sampleCodeset(), ""));

        assertEquals("Off", display(POWER_STATE));
        assertEquals("Cool", display(MODE_STATE));
        assertEquals("24", display(TEMP_STATE));
        assertEquals("Low", display(FAN_STATE));
        assertEquals("Power", function(POWER).Name);
        assertEquals("Mode", function(MODE).Name);
        assertEquals("Temperature Up", function(TEMP_UP).Name);
        assertEquals("Temperature Down", function(TEMP_DOWN).Name);
        assertEquals("Fan Speed", function(FAN).Name);
        assertEquals(2, function(TEMP_STATE).getWidgetType());
        assertEquals("Temp", function(TEMP_STATE).Name);
        assertTrue(widgetEnabled(TEMP_UP) && widgetEnabled(TEMP_DOWN) && widgetEnabled(FAN));
        // Temperature Up has function type 1 in Cool mode; after the Heat switch the same key
        // reports 5.
        assertEquals(1, function(TEMP_UP).getFunctionType());
    }

    @Test
    public void startWithoutReadableCodesetGivesNoDescriptor() {
        // A null codeset returns 2 and leaves the engine with no descriptor, and the same holds
        // for bytes that are not gzip data.
        assertEquals(2, ACEService.ACEngineStart(null, ""));
        assertNull(AirConEngine.getInstance().getCurrentDescriptor());
        assertEquals(2, ACEService.ACEngineStart("no codeset".getBytes(), ""));
        assertNull(AirConEngine.getInstance().getCurrentDescriptor());
    }

    /** The learner buffer read back through its timing table: one timing per nibble. */
    static List<Integer> nibbleTimings(byte[] buffer) {
        // Byte 7 counts the 4-byte entries of the timing table, which starts at byte 8.
        int count = buffer[7];
        int[] timings = new int[count];
        int pos = 8;
        for (int i = 0; i < count; i++, pos += 4) {
            // ByteBuffer reads big-endian by default, so each entry is read most significant byte
            // first.
            timings[i] = ByteBuffer.wrap(buffer, pos, 4).getInt();
        }
        // Only the low 7 bits give the nibble count, so at most 127 nibbles are read, which is the
        // first chunk only.
        int nibbles = buffer[pos++] & 0x7f;
        List<Integer> result = new ArrayList<>();
        for (int k = 0; k < nibbles; k++) {
            int b = buffer[pos + k / 2] & 0xff;
            // Two nibbles share a byte, the high one first; for example 0x12 yields timings[1]
            // then timings[2].
            result.add(timings[(k % 2 == 0) ? b >> 4 : b & 0x0f]);
        }
        return result;
    }

    /** A mark/space pair as the learner's timing table holds it, at 38 kHz. */
    static int timing(int mark, int space) {
        // Packs the rounded mark above bit 20 and the rounded space in the low bits; for
        // 9000/4500, (9000000 + 19000) / 38000 = 237 and (4500000 + 665) / 1330 = 3383.
        return ((mark * 1000 + 19000) / 38000) << 20 | (space * 1000 + 665) / 1330;
    }

    /**
     * The first nibble must be the 9000/4500 sync pair and the last one is left out; each nibble
     * between becomes '0' for 560/560, '1' for 560/1690, and '?' for anything else.
     */
    static String frameBits(byte[] buffer) {
        List<Integer> nibbles = nibbleTimings(buffer);
        assertEquals(timing(9000, 4500), (int) nibbles.get(0));
        StringBuilder bits = new StringBuilder();
        for (int timing : nibbles.subList(1, nibbles.size() - 1)) {
            bits.append(timing == timing(560, 560) ? '0' : timing == timing(560, 1690) ? '1' : '?');
        }
        return bits.toString();
    }

    @Test
    public void temperatureUpMovesStateAndBuildsFrameWithChecksum() throws Exception {
        ACEService.ACEngineStart(sampleCodeset(), "");

        assertEquals(0, ACEService.ACProcessKey(TEMP_UP));
        // One Temperature Up press moves 24 to 25.
        assertEquals("25", display(TEMP_STATE));

        byte[] buffer = ACEService.ACGetLastKeyPatternData();
        assertNotNull(buffer);
        assertEquals(1, buffer[2]);
        // Bytes 5 and 6 hold a 15-bit value of 38000 / 83 rounded half up, (38000 + 41) / 83 =
        // 458.
        assertEquals((38000 + 41) / 83, ((buffer[5] & 0x7f) << 8) | (buffer[6] & 0xff));
        // After 3 bytes the rest fills whole 8-byte blocks.
        assertEquals(0, (buffer.length - 3) % 8);
        byte sum = 0;
        // XOR over bytes 1 through length - 3 must equal the second-last byte, and its complement
        // must equal the last byte.
        for (int i = 1; i < buffer.length - 2; i++) sum ^= buffer[i];
        assertEquals(sum, buffer[buffer.length - 2]);
        assertEquals((byte) ~sum, buffer[buffer.length - 1]);
        // power off, mode Cool (001), fan Low (01) | 25 | 0 | checksum 0x14 + 0x19
        assertEquals("00010100" + "00011001" + "00000000" + "00101101", frameBits(buffer));

        assertEquals(0, ACEService.ACProcessKey(TEMP_DOWN));
        assertEquals(0, ACEService.ACProcessKey(TEMP_DOWN));
        // Two Temperature Down presses from 25 give 23.
        assertEquals("23", display(TEMP_STATE));
    }

    @Test
    public void modeKeySwitchesActiveModeAndPowerToggles() throws Exception {
        ACEService.ACEngineStart(sampleCodeset(), "");

        assertEquals(0, ACEService.ACProcessKey(MODE));
        // The Mode key moves the mode state from Cool to Heat and changes the descriptor's active
        // mode with it.
        assertEquals("Heat", display(MODE_STATE));
        assertEquals("Heat", AirConEngine.getInstance().getCurrentDescriptor().getActiveModeName());
        // the reaction of the Heat state sets the fan to Auto; frame: power off, Heat (100), Auto (00)
        assertEquals("Auto", display(FAN_STATE));
        assertTrue(widgetEnabled(TEMP_UP));
        // In Heat, Temperature Up is still enabled but now has function type 5 instead of 1.
        assertEquals(5, AirConEngine.getInstance().getCurrentDescriptor().device.getFunctionById(TEMP_UP).getFunctionType());
        assertEquals("01000000", frameBits(ACEService.ACGetLastKeyPatternData()).substring(0, 8));

        assertEquals(0, ACEService.ACProcessKey(MODE));
        // A second Mode press returns to Cool.
        assertEquals("Cool", display(MODE_STATE));

        assertEquals(0, ACEService.ACProcessKey(POWER));
        assertEquals("On", display(POWER_STATE));
        // The first frame bit follows the power state, so turning power On sets it to '1'.
        assertEquals('1', frameBits(ACEService.ACGetLastKeyPatternData()).charAt(0));
        assertEquals(0, ACEService.ACProcessKey(POWER));
        assertEquals("Off", display(POWER_STATE));
    }

    /**
     * Builds one pulse of the given type and duration for replacing a burst's timings.
     */
    static PulseTiming pulse(PulseType type, int duration) {
        PulseTiming timing = new PulseTiming();
        timing.type = type;
        timing.duration = duration;
        return timing;
    }

    @Test
    public void burstReusingATimingGetsThatTimingsNibble() throws Exception {
        ACEService.ACEngineStart(sampleCodeset(), "");
        // The descriptor's data is changed in place after start, and the buffer is then built
        // directly with LearnerBufferBuilder.
        AcData data = AirConEngine.getInstance().getCurrentDescriptor().data;
        // bit 1 sends 560/1690 then 560/560, the pair that bit 0 put first in the table
        data.bursts[1].timings = Arrays.asList(pulse(PulseType.Mark, 560), pulse(PulseType.Space, 1690),
                pulse(PulseType.Mark, 560), pulse(PulseType.Space, 560));

        byte[] buffer = new LearnerBufferBuilder().buildLearnerBuffer(
                Arrays.asList(new KeyPattern(new byte[] {1, 0}, 0)), data);

        // The third and fourth nibbles both carry 560/560, so a pair already in the table is
        // looked up and reused instead of being added again.
        assertEquals(Arrays.asList(timing(9000, 4500), timing(560, 1690), timing(560, 560), timing(560, 560)),
                nibbleTimings(buffer).subList(0, 4));
    }

    @Test
    public void keyTheDeviceLacksGivesNoBuffer() throws Exception {
        ACEService.ACEngineStart(sampleCodeset(), "");
        AirConEngine engine = AirConEngine.getInstance();

        // Key 9 is not in the device: ACProcessKey returns 1 and leaves no buffer.
        assertEquals(1, ACEService.ACProcessKey(9));
        assertNull(ACEService.ACGetLastKeyPatternData());
        assertEquals(1, engine.sendKeyCheck(1, 9));
        assertEquals(0, engine.sendKeyCheck(1, TEMP_UP));
        // Null arrays are accepted and still return 0.
        assertEquals(0, engine.refreshDeviceStates(null, null));
        AirConState[] refreshed = new AirConState[8];
        AirConWidgetStatus[] statuses = new AirConWidgetStatus[8];
        // With arrays given, the refreshed states and statuses are written from index 0.
        assertEquals(0, engine.refreshDeviceStates(refreshed, statuses));
        assertNotNull(refreshed[0]);
        assertNotNull(statuses[0]);
    }

    @Test
    public void longBurstsSplitIntoChunksOf127NibblesAndBadSequenceGivesNoBuffer() throws Exception {
        ACEService.ACEngineStart(sampleCodeset(), "");
        AcData data = AirConEngine.getInstance().getCurrentDescriptor().data;
        List<PulseTiming> pairs = new ArrayList<>();
        // Four mark/space pairs per 1 bit make 4 nibbles a bit, so 40 ones give 160 nibbles.
        for (int i = 0; i < 4; i++) {
            pairs.add(pulse(PulseType.Mark, 560));
            pairs.add(pulse(PulseType.Space, 1690));
        }
        data.bursts[1].timings = pairs;
        byte[] ones = new byte[40];
        Arrays.fill(ones, (byte) 1);

        byte[] buffer = new LearnerBufferBuilder().buildLearnerBuffer(Arrays.asList(new KeyPattern(ones, 0)), data);
        // sync, 4 nibbles a burst, end gap: 162 nibbles in chunks of 127 and 35
        int pos = 8 + 4 * buffer[7];
        assertEquals(127, buffer[pos] & 0x7f);
        // 127 nibbles take 64 bytes, since two fit a byte and the odd one takes a byte of its own,
        // so the second count byte lies 1 + 64 bytes further on.
        assertEquals(35, buffer[pos + 1 + 64] & 0x7f);

        // A pattern byte of 2 is neither bit value, and the builder returns null for the whole
        // buffer.
        assertNull(new LearnerBufferBuilder().buildLearnerBuffer(
                Arrays.asList(new KeyPattern(new byte[] {1, 2}, 0)), data));
    }

    @Test
    public void scriptEndingInAZeroConstantStillRuns() {
        // run returns 5 for this script with an empty list and a two-zero array.
        assertEquals(5, BitScript.run("+5S0", new ArrayList(), new int[] {0, 0}));
    }

    @Test
    public void stopSavesStatesAndStartRestoresThem() throws Exception {
        ACEService.ACEngineStart(sampleCodeset(), "");
        ACEService.ACProcessKey(MODE);
        ACEService.ACProcessKey(TEMP_UP);

        // The descriptor reference is kept so the test can check what stop clears on it.
        AirConDescriptor stopped = AirConEngine.getInstance().getCurrentDescriptor();
        String saved = ACEService.ACEngineStop();
        // After Heat and one Temperature Up, stop returns the mode name after 5, the table count,
        // then one index-value pair for each of the five tables.
        assertEquals("5-Heat#0-0#1-1#2-9#3-0#4-0#", saved);
        assertNull(stopped.device);
        assertEquals("", stopped.getCurrentStates());
        // Stopping an engine that is already stopped returns null.
        assertNull(ACEService.ACEngineStop());

        // Restarting with the saved string restores Heat and 25, and later presses continue from
        // there.
        assertEquals(0, ACEService.ACEngineStart(sampleCodeset(), saved));
        assertEquals("Heat", display(MODE_STATE));
        assertEquals("25", display(TEMP_STATE));
        ACEService.ACProcessKey(TEMP_UP);
        assertEquals("26", display(TEMP_STATE));
        ACEService.ACEngineStop();

        // An empty string and one with an unknown mode and table ids both fall back to the Cool
        // and 24 defaults.
        for (String other : new String[] {"", "7-Dry#9-3#12-1#"}) {
            assertEquals(0, ACEService.ACEngineStart(sampleCodeset(), other));
            assertEquals("Cool", display(MODE_STATE));
            assertEquals("24", display(TEMP_STATE));
            ACEService.ACEngineStop();
        }
    }
}
