/*
 * Drives a ScenarioView end to end with recording devices. The tests load the bundled scenario,
 * fall back to a backup IP range, and simulate clicks and slider moves on item panels, then check
 * what the controller did to each device. LoadedView exposes the protected item array and maps a
 * scenario device to the RecordingDevice created for its IP. Loading checks UDP port 161 on the
 * scenario addresses, so one test holds that port to force the fallback.
 */
package com.peldara.mxstudio.virtualdemo.scenario;

import static com.peldara.mxstudio.virtualdemo.scenario.ScenarioConfigLoaderTest.MALFORMED;
import static com.peldara.mxstudio.virtualdemo.scenario.ScenarioConfigLoaderTest.SCENARIO;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;
import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualDeviceView;
import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualLinkView;
import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualPower;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

class ScenarioViewTest {
	// The view as the start joins it, with a recording device factory and look-ups of its items
	static class LoadedView extends ScenarioView {
		/**
		 * A field initialiser runs before the constructor body, so setFactory receives a ready
		 * factory before any loadScenario.
		 */
		final RecordingDevice.Factory devices = new RecordingDevice.Factory();

		LoadedView() throws IOException {
			setFactory(devices);
		}

		<T extends VIRTUAL_OBJECT> T item(Class<T> type, String id) {
			return ScenarioConfigLoaderTest.item(scenarioItems, type, id);
		}

		RecordingDevice device(String id) {
			// Looks the device up by the item's current IP, so it follows an IP moved to a backup
			// range.
			return devices.byIp.get(item(VirtualDeviceView.class, id).getIp());
		}

		void click(VIRTUAL_OBJECT obj) {
			JPanel shown = obj.getPanel();
			// Sent straight to the item's panel, synchronously on the test thread, instead of
			// through the event queue: a single click at (5, 5).
			shown.dispatchEvent(new MouseEvent(shown, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		}

		String master() {
			// Joins the IPs of every device flagged master, giving an empty string when there are
			// none and two IPs when two are flagged, so comparing with one IP checks there is
			// exactly one master.
			return devices.byIp.values().stream().filter(d -> d.master).map(d -> d.ip).collect(Collectors.joining(","));
		}
	}

	static LoadedView load() throws IOException {
		LoadedView view = new LoadedView();
		// Fails the calling test at once when the scenario does not load.
		assertTrue(view.loadScenario(SCENARIO));
		return view;
	}

	@Test
	void loadStartsEveryDeviceAtItsIPWithItsLabel() throws IOException {
		LoadedView view = load();
		// Each device is created at its primary IP from the scenario file.
		assertEquals(Set.of("127.0.10.1", "127.0.10.2", "127.0.10.3", "127.0.10.4", "127.0.10.5"), view.devices.byIp.keySet());
		for (String id : new String[] {"SW1", "SW2", "SW3", "SW4", "SW5"}) {
			VirtualDeviceView device = view.item(VirtualDeviceView.class, id);
			assertTrue(view.device(id).isStarted());
			assertEquals(device.getMac(), view.device(id).mac);
			// Each IP label must be 128 by 24 and sit 64 pixels below its device; for SW1 at (368,
			// 20) that gives (368, 84, 128, 24).
			Rectangle under = new Rectangle(device.getPositionX(), device.getPositionY() + 64, 128, 24);
			boolean labelled = false;
			for (Component c : view.getPanel().getComponents()) {
				// |= makes any one matching component enough.
				labelled |= c instanceof JLabel && device.getIp().equals(((JLabel) c).getText()) && under.equals(c.getBounds());
			}
			assertTrue(labelled, id);
		}
		// lowest MAC among the ring devices
		assertEquals("127.0.10.2", view.master());
		// Every link starts up, so the ring health pushed to SW4 is true.
		assertTrue(view.device("SW4").ringHealth);
	}

	@Test
	void heldIPMovesEveryDeviceToTheFirstBackupRange() throws IOException {
		try (DatagramSocket held = new DatagramSocket(new InetSocketAddress("127.0.10.1", 161))) {
			LoadedView view = load();
			assertEquals(Set.of("127.0.20.1", "127.0.20.2", "127.0.20.3", "127.0.20.4", "127.0.20.5"), view.devices.byIp.keySet());
			assertEquals("127.0.20.3", view.item(VirtualDeviceView.class, "SW3").getIp());
		}
	}

	@Test
	void malformedOrMissingScenarioIsNotLoaded() throws IOException {
		LoadedView view = new LoadedView();
		// Both failures return false instead of throwing, and no device is created.
		assertFalse(view.loadScenario(MALFORMED));
		assertFalse(view.loadScenario("/com/peldara/mxstudio/virtualdemo/scenario/missing.xml"));
		assertTrue(view.devices.byIp.isEmpty());
	}

	@Test
	void clickingALinkTakesItDownAndUp() throws IOException {
		LoadedView view = load();
		VirtualLinkView l3 = view.item(VirtualLinkView.class, "L3");
		JPanel upImage = l3.getPanel();
		RecordingDevice sw3 = view.device("SW3"), sw4 = view.device("SW4"), sw5 = view.device("SW5");
		// With only L2 down, SW3 still reaches the root and stays unhidden.
		view.click(view.item(VirtualLinkView.class, "L2"));
		assertFalse(sw3.hidden);
		// L3 joins SW3 port 2 and SW4 port 1. With L2 already down, SW3 and SW5 are cut off and
		// hidden, while SW4 is not.
		view.click(l3);
		assertEquals(0, l3.getLinkState());
		// The link swaps its panel for a down image that is added to the view's panel; clicking
		// again restores the very same up panel.
		assertNotSame(upImage, l3.getPanel());
		assertSame(view.getPanel(), l3.getPanel().getParent());
		assertTrue(sw3.downPorts.contains(2) && sw4.downPorts.contains(1));
		assertFalse(sw3.neighbours.containsKey(2) || sw4.neighbours.containsKey(1));
		assertTrue(sw3.hidden && sw5.hidden);
		assertFalse(sw4.hidden);
		// SW4 now has a port down, so the ring health pushed to it is false.
		assertFalse(sw4.ringHealth);

		view.click(l3);
		assertEquals(1, l3.getLinkState());
		assertSame(upImage, l3.getPanel());
		assertFalse(sw3.downPorts.contains(2) || sw4.downPorts.contains(1));
		// The neighbour comes back as SW4's MAC and its port 1, the far end of L3.
		assertEquals("00AA00000002:1", sw3.neighbours.get(2));
		assertFalse(sw3.hidden || sw5.hidden);
	}

	@Test
	void clickingAPowerTurnsItsDeviceOffAndOn() throws IOException {
		LoadedView view = load();
		VirtualPower power = view.item(VirtualPower.class, "SW2");
		RecordingDevice sw1 = view.device("SW1"), sw2 = view.device("SW2"), sw3 = view.device("SW3"), sw5 = view.device("SW5");
		// With L2 and L3 down, SW3 and SW5 are cut off, and power on must not bring them back
		view.click(view.item(VirtualLinkView.class, "L2"));
		view.click(view.item(VirtualLinkView.class, "L3"));
		JPanel onImage = power.getPanel();

		// Power off hides SW2, takes port 1 down on both SW1 and SW2, and passes master to the
		// next lowest MAC, at 127.0.10.4.
		view.click(power);
		assertEquals(VirtualPower.POWER_OFF, power.getPowerState());
		assertNotSame(onImage, power.getPanel());
		assertFalse(sw2.powerOn);
		assertTrue(sw2.hidden);
		assertTrue(sw1.downPorts.contains(1) && sw2.downPorts.contains(1));
		assertEquals("127.0.10.4", view.master());

		view.click(power);
		assertEquals(VirtualPower.POWER_ON, power.getPowerState());
		assertSame(onImage, power.getPanel());
		assertTrue(sw2.powerOn);
		assertFalse(sw2.hidden);
		// Port 2 stays down because L2 is still down from the earlier click, and SW3 and SW5 stay
		// hidden because they are still cut off.
		assertEquals(Set.of(2), sw2.downPorts);
		assertFalse(sw1.downPorts.contains(1));
		assertTrue(sw3.hidden && sw5.hidden);
		assertEquals("127.0.10.2", view.master());
	}

	@Test
	void movingASliderSetsTheUsageOfTheLinkPorts() throws IOException {
		LoadedView view = load();
		VirtualLinkView l1 = view.item(VirtualLinkView.class, "L1");
		// Component 1 of the slider item's panel is the JSlider. setValue notifies its change
		// listeners at once, so a value of 50 reaches port 1 of SW1 and SW2 as usage 0.5.
		JSlider slider = (JSlider) l1.getSlider().getPanel().getComponent(1);
		slider.setValue(50);
		assertEquals(0.5, view.device("SW1").usage.get(1));
		assertEquals(0.5, view.device("SW2").usage.get(1));

		// Taking L1 down disables the slider and resets it to 0; bringing L1 up enables it again.
		view.click(l1);
		assertFalse(slider.isEnabled());
		assertEquals(0, slider.getValue());
		view.click(l1);
		assertTrue(slider.isEnabled());
	}

	@Test
	void closeStopsEveryStartedDevice() throws IOException {
		LoadedView view = load();
		view.closeController();
		// Every device the factory created must have started cleared.
		assertTrue(view.devices.byIp.values().stream().noneMatch(d -> d.started));
	}
}
