package com.peldara.mxstudio.virtualdemo;

import com.peldara.mxstudio.virtualdemo.device.VirtualDeviceFactory;
import com.peldara.mxstudio.virtualdemo.scenario.ScenarioView;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * Starts the demo: loads the scenario given as class-path path (the bundled one by default) and
 * shows it in a window. Closing the window stops every started device.
 */
public class VirtualDemo {
	static final String DEFAULT_SCENARIO = "/com/peldara/mxstudio/virtualdemo/scenario/scenario.xml";

	public static void main(String[] args) throws IOException {
		String configPath = args.length > 0 ? args[0] : DEFAULT_SCENARIO;
		final ScenarioView view = new ScenarioView();
		view.setFactory(new VirtualDeviceFactory());
		// Exit before any window exists; status 1 marks a scenario that did not load.
		if (!view.loadScenario(configPath)) {
			System.err.println("Cannot load scenario " + configPath);
			System.exit(1);
		}
		JFrame frame = new JFrame("Virtual network demo");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// JFrame runs window listeners before its close operation, so the devices are stopped
		// before EXIT_ON_CLOSE ends the program.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				view.closeController();
			}
		});
		frame.add(view.getPanel());
		frame.pack();
		frame.setVisible(true);
	}
}
