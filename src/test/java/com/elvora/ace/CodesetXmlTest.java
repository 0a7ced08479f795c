/*
 * Checks that the codeset XML reader turns the bundled sample into a full descriptor tree and that
 * writing it out is stable. Each test reads the sample bytes with sampleXml and parses them with
 * AirConDescriptor.parse, then inspects the parsed fields or serializes the tree again through
 * write. setUp initializes the SDK manager with the Robolectric application before every test. The
 * last test feeds a newer version, empty input, a broken tag and two truncated cuts, and expects
 * no descriptor and no hang.
 */
package com.elvora.ace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import com.elvora.control.AirConSDKManager;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

@RunWith(RobolectricTestRunner.class)
public class CodesetXmlTest {

    /**
     * Reads the whole classpath resource into memory, and try-with-resources closes the stream
     * even if reading fails.
     */
    static byte[] sampleXml() throws Exception {
        try (InputStream in = CodesetXmlTest.class.getResourceAsStream("/codesets/sample_codeset.xml")) {
            return in.readAllBytes();
        }
    }

    /**
     * Serializes a descriptor into a string. startDocument must come before writeXml and
     * endDocument after it, or the output is not a complete document.
     */
    static String write(AirConDescriptor descriptor) throws Exception {
        StringWriter out = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out);
        serializer.startDocument("UTF-8", null);
        // writeXml reports success as a boolean, so a failed write stops the test here instead of
        // yielding partial text that would be compared later.
        assertEquals(true, descriptor.writeXml(serializer));
        serializer.endDocument();
        return out.toString();
    }

    @Before
    public void setUp() {
        AirConSDKManager.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sampleParsesWholeAndWritesBackTheSameXml() throws Exception {
        AirConDescriptor descriptor = AirConDescriptor.parse(sampleXml());

        assertNotNull(descriptor);
        assertEquals("Sample", descriptor.brand);
        assertEquals(2, descriptor.regions.size());
        assertEquals(3, descriptor.modes.size());
        // The mode at index 1 is the Cool mode, which the following key and group checks rely on.
        AcMode cool = (AcMode) descriptor.modes.get(1);
        assertEquals("Cool", cool.name);
        assertEquals(2, cool.groups.size());
        assertEquals(5, descriptor.definedKeys.size());
        // frame indexes come from the defined keys' codes through the key map
        assertEquals(2, ((AcKey) cool.getAllKeys().get(0)).keyId);
        assertNotNull(cool.findKey(5));
        assertEquals(38.0, descriptor.data.frequency, 0);
        assertEquals(2, descriptor.data.bursts[1].timings.size());
        assertEquals(1690, ((PulseTiming) descriptor.data.bursts[1].timings.get(1)).duration);
        assertEquals(PulseType.Space, ((PulseTiming) descriptor.data.bursts[1].timings.get(1)).type);
        assertEquals(9000, ((AcDataHeader) descriptor.data.messageList.get(0)).mark);
        assertEquals(true, ((TimingAdjust) descriptor.data.feList.get(0)).relative);
        assertEquals(32, ((AcFrame) descriptor.data.frames.get(0)).bankCount);
        assertEquals(5, descriptor.data.tables.size());
        // Kind 2 selects the temperature table: 15 entries, and the current index points at the
        // label "24".
        AcTable temperature = descriptor.data.tables.findByKind(2);
        assertEquals(15, temperature.entries.size());
        assertEquals("24", ((AcStateLabel) temperature.stateLabels.get(temperature.getCurrentIndex())).name);
        // The second label of the kind-1 table is Heat, and its first reaction targets table 3.
        AcStateLabel heat = (AcStateLabel) descriptor.data.tables.findByKind(1).stateLabels.get(1);
        assertEquals(3, ((AcReaction) heat.settings.reactions.get(0)).tableId);

        String written = write(descriptor);
        // The written text is compared with a write of its own re-parse rather than with the
        // sample file, so formatting differences in the resource don't matter, but any field lost
        // or reordered on write or read does.
        assertEquals(written, write(AirConDescriptor.parse(written.getBytes("UTF-8"))));
    }

    @Test
    public void modeWithoutNameIsWrittenAndNullKeyIsSkipped() throws Exception {
        AirConDescriptor descriptor = AirConDescriptor.parse(sampleXml());
        // The function count before a null entry is added, used as the expected count afterwards.
        int functions = descriptor.getFunctions().size();

        ((AcControl) ((AcMode) descriptor.modes.get(1)).groups.get(0)).controlData.add(null);
        // Adding a null control entry leaves the count unchanged, so getFunctions passes over null
        // entries instead of failing on them.
        assertEquals(functions, descriptor.getFunctions().size());

        descriptor.modes.add(new AcMode());
        // A default AcMode still writes its element, with an empty name and the attribute values
        // shown.
        assertTrue(write(descriptor).contains("<AM TP=\"1\" NM=\"\" DE=\"F\" IT=\"F\">"));
    }

    @Test
    public void newerVersionEmptyBrokenAndTruncatedXmlGiveNoDescriptor() throws Exception {
        String xml = new String(sampleXml(), "UTF-8");

        // Raising the version attribute from 2.0 to 3.0 makes parse reject the document and return
        // null.
        assertNull(AirConDescriptor.parse(xml.replace("VS=\"2.0\"", "VS=\"3.0\"").getBytes("UTF-8")));
        // Empty input gives null rather than an exception.
        assertNull(AirConDescriptor.parse(new byte[0]));
        // Inserting a stray '<' into a tag breaks well-formedness, and parse returns null.
        assertNull(AirConDescriptor.parse(xml.replace("<DC ", "<DC <").getBytes("UTF-8")));

        // cut in the text after a list's start tag, and inside its first entry's tag
        for (int end : new int[] {xml.indexOf("<ATL>") + 8, xml.indexOf("<FE ") + 3}) {
            // Each cut is read by AcData.readXml directly, starting at its own element rather than
            // at the document root.
            XmlPullParser parser = Xml.newPullParser();
            // The substring runs from the start of the data element to the cut point: for example
            // 8 characters past "<ATL>" ends in the text after that tag, and 3 past "<FE " ends
            // inside the first entry's tag.
            parser.setInput(new StringReader(xml.substring(xml.indexOf("<DT "), end)));
            // A one-element array lets the lambda store its result, and it starts as true so a
            // thread that never finishes also fails the check.
            boolean[] read = {true};
            // Reading runs on its own thread, so a read loop that never ends on truncated input
            // cannot block the test.
            Thread reader = new Thread(() -> read[0] = new AcData().readXml(parser));
            // A daemon thread cannot keep the JVM alive if it is still stuck after the test ends.
            reader.setDaemon(true);
            reader.start();
            reader.join(30000);
            // Passes only if the reader finished within the 30 second wait and readXml returned
            // false.
            assertFalse(reader.isAlive() || read[0]);
        }
    }
}
