/*
 * Checks that ScenarioConfigLoader turns the bundled scenario file into typed items with their
 * fields, keeps text that the parser delivers in pieces, and reports malformed XML as a
 * SAXException. The helpers item and count pick items out of the parsed array by class and ID, and
 * ScenarioViewTest reuses them and the two resource paths.
 */
package com.peldara.mxstudio.virtualdemo.scenario;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;
import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualDeviceView;
import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualLinkUsage;
import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualLinkView;
import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualPower;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

class ScenarioConfigLoaderTest {
	static final String SCENARIO = "/com/peldara/mxstudio/virtualdemo/scenario/scenario.xml";
	static final String MALFORMED = "/com/peldara/mxstudio/virtualdemo/scenario/malformed.xml";

	static <T extends VIRTUAL_OBJECT> T item(VIRTUAL_OBJECT[] items, Class<T> type, String id) {
		// Returns null when no item of that class has the ID, so a wrong ID only fails later with
		// a NullPointerException at the first use.
		return type.cast(Arrays.stream(items).filter(o -> type.isInstance(o) && id.equals(o.getId())).findFirst().orElse(null));
	}

	/**
	 * Counts with isInstance, so an item also counts under any superclass that is passed in.
	 */
	static long count(VIRTUAL_OBJECT[] items, Class<?> type) {
		return Arrays.stream(items).filter(type::isInstance).count();
	}

	@Test
	void parsesTheBundledScenario() throws Exception {
		ScenarioConfigLoader loader = new ScenarioConfigLoader();
		VIRTUAL_OBJECT[] items;
		// try-with-resources closes the stream from loadFile once parse returns.
		try (InputStream is = loader.loadFile(SCENARIO)) {
			items = loader.parse(is);
		}
		// The bundled scenario holds five devices, five links, one usage slider and two power
		// switches.
		assertEquals(5, count(items, VirtualDeviceView.class));
		assertEquals(5, count(items, VirtualLinkView.class));
		assertEquals(1, count(items, VirtualLinkUsage.class));
		assertEquals(2, count(items, VirtualPower.class));

		VirtualDeviceView sw1 = item(items, VirtualDeviceView.class, "SW1");
		assertEquals("127.0.10.1", sw1.getIp());
		assertEquals("00AA00000003", sw1.getMac());
		assertEquals("1.3.6.1.4.1.32473.1.1", sw1.getSysobjid());
		assertEquals("Ring Switch A", sw1.getModel());
		// SW1 is both the root and a ring device, while SW5 is off the ring.
		assertTrue(sw1.isRoot() && sw1.isRingDevice());
		assertEquals(368, sw1.getPositionX());
		assertEquals(20, sw1.getPositionY());
		assertNotNull(sw1.getPanel());
		assertFalse(item(items, VirtualDeviceView.class, "SW5").isRingDevice());

		VirtualLinkView l5 = item(items, VirtualLinkView.class, "L5");
		assertEquals("SW3", l5.getEndPoint1Name());
		assertEquals(3, l5.getEndPoint1Port());
		assertEquals("SW5", l5.getEndPoint2Name());
		assertEquals(1, l5.getEndPoint2Port());
		assertEquals(1, l5.getLinkState());
		// L1's slider is its own item with its own position, reached through getSlider.
		assertEquals(560, item(items, VirtualLinkView.class, "L1").getSlider().getPositionX());

		// The power item is bound to its device by name, and here it shares the device's ID.
		assertEquals("SW2", item(items, VirtualPower.class, "SW2").getBindedDeviceName());
		// Backup ranges keep file order; ScenarioViewTest relies on the first one being used when
		// a primary IP is held.
		assertArrayEquals(new String[] {"127.0.20.*", "127.0.30.*"}, loader.getBackupIPList());
	}

	@Test
	void keepsTextThatTheParserSplitsAndAnXRightAfterPosition() throws Exception {
		// The &amp; entity lets the SAX parser split the model text over several character
		// callbacks, and X follows POSITION with no whitespace in between.
		String xml = "<SCENARIO><VIRTUAL_OBJECT type=\"device\"><ID>SW1</ID><MODEL>Ring &amp; Edge</MODEL>"
				+ "<POSITION><X>10</X><Y>20</Y></POSITION></VIRTUAL_OBJECT></SCENARIO>";
		// Index 0 is the only item, a device.
		VirtualDeviceView sw1 = (VirtualDeviceView) new ScenarioConfigLoader().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))[0];
		assertEquals("Ring & Edge", sw1.getModel());
		assertEquals(10, sw1.getPositionX());
		assertEquals(20, sw1.getPositionY());
	}

	@Test
	void malformedScenarioGivesSAXException() throws Exception {
		ScenarioConfigLoader loader = new ScenarioConfigLoader();
		// loadFile must still succeed on the malformed file; only parse is expected to throw.
		assertThrows(SAXException.class, () -> loader.parse(loader.loadFile(MALFORMED)));
	}
}
