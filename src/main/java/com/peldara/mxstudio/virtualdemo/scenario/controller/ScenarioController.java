/*
 * Runs a virtual network scenario by starting one virtual device per device view and keeping a
 * graph whose vertices are running devices and whose edges are links that are up. initController
 * must run first: it starts the devices on their own threads, waits for all of them, and only then
 * records links and powers and raises every link. After that, link and power calls change the
 * graph, and adjustAllConnectivities hides each device with no path to root and unhides each one
 * that has a path. Every change ends with the redundancy controller recomputing its status from
 * the ring devices added at startup.
 */
package com.peldara.mxstudio.virtualdemo.scenario.controller;

import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_FACTORY;
import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_INTERFACE;
import com.peldara.mxstudio.virtualdemo.interfaces.scenario.controller.CONTROLLER_INTERFACE;
import com.peldara.mxstudio.virtualdemo.jni.NetworkAdapterTools;
import com.peldara.mxstudio.virtualdemo.scenario.object.VIRTUAL_OBJECT;
import com.peldara.mxstudio.virtualdemo.scenario.object.VO_Device;
import com.peldara.mxstudio.virtualdemo.scenario.object.VO_Link;
import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualDeviceView;
import com.peldara.mxstudio.virtualdemo.scenario.objects.VirtualPower;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jgrapht.alg.ConnectivityInspector;
import org.jgrapht.graph.SimpleGraph;

public class ScenarioController implements CONTROLLER_INTERFACE {

    /**
     * Device views by id; link endpoints are looked up here by name, so an endpoint name must
     * equal a device id.
     */
    Map<String, VO_Device> virtualDeviceMap = new HashMap<>();
    Map<String, VO_Link> virtualLinkMap = new HashMap<>();
    Map<String, VirtualPower> virtualPowerMap = new HashMap<>();
    /**
     * Running device for each view. Startup threads write it; initController reads it only after
     * the latch wait returns, which makes those writes visible.
     */
    Map<VO_Device, VIRTUAL_DEVICE_INTERFACE> objectDeviceMap;
    /**
     * Links for each device, built from both endpoints of every link; a device may appear with
     * several links.
     */
    Map<VO_Device, Vector<VO_Link>> deviceLinkMap = new HashMap<>();
    /**
     * Last usage set for each link, kept while the link is down so doSetLinkUp can apply it again
     * when the link comes back.
     */
    Map<VO_Link, Double> linkUsageMap = new HashMap<>();

    /**
     * Vertices are devices that started and are powered; an edge is present only while its link is
     * raised. Removing a vertex also removes its edges.
     */
    SimpleGraph<VO_Device, VO_Link> topology;

    /**
     * Set by whichever startup thread creates the root view; every connectivity check measures
     * paths to it.
     */
    VO_Device root;
    RedundancyController redundancy = new RedundancyController();

    public ScenarioController() {
        objectDeviceMap = new HashMap<>();
        topology = new SimpleGraph<>(VO_Link.class);
    }

    /**
     * Steps must run in this order: links and powers need the device maps and vertices in place,
     * and raising a link needs both endpoints in the graph. Links are raised through doSetLinkUp,
     * skipping setLinkUp's root check. No edges exist yet, so that check would reject every link
     * that does not touch root, depending on the order of scenarioItems.
     */
    @Override
    public boolean initController(VIRTUAL_DEVICE_FACTORY factory, VIRTUAL_OBJECT[] scenarioItems) {

        // The count uses the same type test as initVirtualDevice, so it equals the number of
        // threads, each of which counts down once; any mismatch would block forever or let setup
        // run early.
        CountDownLatch latch = new CountDownLatch(getDeviceCount(scenarioItems));
        
        //     init devices
        for (VIRTUAL_OBJECT obj : scenarioItems) {
            initVirtualDevice(obj, factory, latch);
        }
        waitUntilAllDevicesStarted(latch);

        //     init links
        for (VIRTUAL_OBJECT obj : scenarioItems) {
            initLink(obj);
        }

        //     init powers
        for (VIRTUAL_OBJECT obj : scenarioItems) {
            initPower(obj);
        }

        //     set links up
        for (VIRTUAL_OBJECT obj : scenarioItems) {
            if (obj instanceof VO_Link) {
                VO_Link link = (VO_Link) obj;
                doSetLinkUp(link.getId());
                unhideRelatedDevices(link.getEndPoint1Name(), link.getEndPoint2Name());
            }
        }

        redundancy.adjustRedundancyStatus();
        return false;
    }
    
    /**
     * If the wait is interrupted, the error is logged and setup goes on. Links to devices that are
     * not yet vertices are then skipped by doSetLinkUp.
     */
    private void waitUntilAllDevicesStarted(CountDownLatch latch){
        try {
            latch.await();
        } catch (InterruptedException ex) {
            Logger.getLogger(ScenarioController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private int getDeviceCount(VIRTUAL_OBJECT[] scenarioItems){
        int count = 0;
        for(VIRTUAL_OBJECT obj: scenarioItems){
            if(obj instanceof VirtualDeviceView){
                count++;
            }
        }
        return count;
    }

    private void initVirtualDevice(VIRTUAL_OBJECT obj, VIRTUAL_DEVICE_FACTORY factory, CountDownLatch latch) {
        if (obj instanceof VirtualDeviceView) {    // devices;
            virtualDeviceMap.put(obj.getId(), (VO_Device) obj);
            initDeviceThread((VirtualDeviceView)obj, factory, latch);
        }
    }
    
    /**
     * Adding the network interface runs in parallel across threads. The lock on the latch makes
     * device creation run one thread at a time, which also serializes the writes to the shared
     * maps, graph and root.
     */
    private void initDeviceThread(final VirtualDeviceView obj, final VIRTUAL_DEVICE_FACTORY factory, final CountDownLatch latch){
        new Thread() {

            @Override
            public void run() {
                registerNetworkInterface(obj.getIp());
                // device creation is serialized across the startup threads
                synchronized (latch) {
                    // counted down even when creation or start throws, so initController never
                    // waits forever
                    try {
                        initDevice(obj, factory);
                    } finally {
                        latch.countDown();
                    }
                }
            }
        }.start();
    }
    

    /**
     * A successful add is followed by a pause of 4000 ms, so device creation on this thread begins
     * only after it. A return of -1 counts as failure, but the thread still goes on to create the
     * device.
     */
    private boolean registerNetworkInterface(String ipAddress) {
        int ret = NetworkAdapterTools.getInstance().addNetworkInterface(ipAddress);
        if (ret != -1) {
            System.out.println("[MXSTUDIO_VIRTUAL_DEVICE] " + ipAddress + " Registering network interface");
            sleep(4000);
            return true;
        } else {
            System.err.println("[MXSTUDIO_VIRTUAL_DEVICE] " + ipAddress + " Failed to register network interface");
            return false;
        }
    }

    /**
     * Interruption ends the pause early and is ignored.
     */
    private void sleep(int msecToSleep) {
        try {
            Thread.sleep(msecToSleep);
        }
        catch (InterruptedException e) {
        }
    }



    /**
     * Records the link under its id and under both endpoint devices, and starts it with usage 0.0;
     * no edge is added here.
     */
    private void initLink(VIRTUAL_OBJECT obj) {
        if (obj instanceof VO_Link) {
            VO_Link link = (VO_Link) obj;
            virtualLinkMap.put(link.getId(), link);
            bindDeviceAndLink(link.getEndPoint1Name(), link);
            bindDeviceAndLink(link.getEndPoint2Name(), link);
            linkUsageMap.put(link, 0.0);
        }
    }

    /**
     * Writes the vector back because getDeviceLinks returns a new, unstored vector for a device
     * that has no links yet.
     */
    private void bindDeviceAndLink(String deviceName, VO_Link link) {
        Vector<VO_Link> vec = getDeviceLinks(deviceName);
        vec.add(link);
        deviceLinkMap.put(getDeviceView(deviceName), vec);
    }

    /**
     * Never returns null; a device with no links gets an empty vector.
     */
    private Vector<VO_Link> getDeviceLinks(String deviceName) {
        Vector<VO_Link> vec = deviceLinkMap.get(getDeviceView(deviceName));
        if (vec == null) {
            vec = new Vector<>();
        }
        return vec;
    }

    private void initPower(VIRTUAL_OBJECT obj) {
        if (obj instanceof VirtualPower) {
            VirtualPower power = (VirtualPower) obj;
            virtualPowerMap.put(power.getId(), power);
        }
    }

    /**
     * The device becomes a vertex only after startDevice returns. If creation or start throws, it
     * stays out of the graph and its links are never raised. Ring devices are handed to the
     * redundancy controller before they start.
     */
    private void initDevice(VirtualDeviceView deviceUI, VIRTUAL_DEVICE_FACTORY factory) {
        if (deviceUI.isRoot()) {
            root = deviceUI;
        }
        System.out.println("Initializing " + deviceUI.getId() + ", " + deviceUI.getSysobjid() + " " + deviceUI.getIp());
        VIRTUAL_DEVICE_INTERFACE device = factory.createDevice(deviceUI.getIp(),161, deviceUI.getSysobjid(), deviceUI.getModel(), deviceUI.getMac());
        if (deviceUI.isRingDevice()) {
            redundancy.addDevice(device);
        }
        device.startDevice();
        objectDeviceMap.put(deviceUI, device);
        topology.addVertex(deviceUI);
    }

    /**
     * Returns false for an unknown name or for a link that is not up, including one whose edge
     * exists but whose ends cannot reach root. After the edge is removed, devices cut off from
     * root are hidden before their ports go down.
     */
    @Override
    public boolean setLinkDown(String linkName) {
        VO_Link link = virtualLinkMap.get(linkName);
        if (link == null) {
            return false;
        }
        if (isLinkUp(link)) {
            // Usage is reset first, while the link still counts as up.
            setNeighborPortUsage(link, 0.0);
            topology.removeEdge(link);
            adjustAllConnectivities();
            setNeighborPortsDown(link);
            redundancy.adjustRedundancyStatus();
            return true;
        }
        return false;
    }

    /**
     * Each side is disconnected in its own try block, so an IllegalArgumentException on one side
     * does not stop the other side; the exception is then dropped.
     */
    private void setNeighborPortsDown(VO_Link link) {
        VIRTUAL_DEVICE_INTERFACE device1 = getDevice(link.getEndPoint1Name());
        VIRTUAL_DEVICE_INTERFACE device2 = getDevice(link.getEndPoint2Name());
        if (device1 != null && device2 != null) {
            try {
                device1.disconnectFrom(link.getEndPoint1Port(), device2.getDeviceMac(), link.getEndPoint2Port());
                device1.setPortDown(link.getEndPoint1Port());
            }
            catch (IllegalArgumentException e) {
            }
            try {
                device2.disconnectFrom(link.getEndPoint2Port(), device1.getDeviceMac(), link.getEndPoint1Port());
                device2.setPortDown(link.getEndPoint2Port());
            }
            catch (IllegalArgumentException e) {
            }
        }
        else {
            throw new NullPointerException("Device 1 and Device 2 cannot be null");
        }

    }

    /**
     * A link can be raised only if one of its ends already reaches root. For example, with root–A
     * up, A–B can be raised, but B–C cannot until A–B is up.
     */
    @Override
    public boolean setLinkUp(String linkName) {
        if (!isAnyEndOfLinkConnectedToRoot(virtualLinkMap.get(linkName))) {
            return false;
        }
        if (doSetLinkUp(linkName)) {
            adjustAllDevices();
            return true;
        }
        return false;
    }

    /**
     * Needs both endpoints present as vertices; otherwise it returns false and nothing changes.
     * Ports are connected and raised before the edge is added.
     */
    boolean doSetLinkUp(String linkName) throws RuntimeException {
        VO_Link link = virtualLinkMap.get(linkName);
        if (link == null) {
            return false;
        }
        if (allLinkRelatedDevicesIsStarted(link)) {
            setNeighborPortsUp(link);
            topology.addEdge(this.getDeviceView(link.getEndPoint1Name()), getDeviceView(link.getEndPoint2Name()), link);
            // Once the edge is in, the link counts as up and its stored usage is applied.
            setNeighborPortUsage(link, getUsageByLink(link));
            return true;
        }
        return false;
    }

    boolean isAnyEndOfLinkConnectedToRoot(VO_Link link) {
        return isConnectedToRoot(this.getDeviceView(link.getEndPoint1Name()))
                || isConnectedToRoot(getDeviceView(link.getEndPoint2Name()));
    }

    boolean allLinkRelatedDevicesIsStarted(VO_Link link) {
        return topology.containsVertex(getDeviceView(link.getEndPoint1Name()))
                && topology.containsVertex(getDeviceView(link.getEndPoint2Name()));
    }

    /**
     * Returns the stored usage. A link never recorded by initLink gives null here.
     */
    private Double getUsageByLink(VO_Link link) {
        try {
            return linkUsageMap.get(link);
        }
        catch (NullPointerException e) {
            return 0.0d;
        }
    }

    /**
     * Hidden endpoints whose power is on are unhidden first, so the connect and port-up calls
     * reach running devices.
     */
    private void setNeighborPortsUp(VO_Link link) {
        VIRTUAL_DEVICE_INTERFACE device1 = getDevice(link.getEndPoint1Name());
        VIRTUAL_DEVICE_INTERFACE device2 = getDevice(link.getEndPoint2Name());
        if (device1 != null && device2 != null) {
            unhideRelatedDevices(link.getEndPoint1Name(), link.getEndPoint2Name());
            device1.connectTo(link.getEndPoint1Port(), device2.getDeviceMac(), link.getEndPoint2Port());
            device2.connectTo(link.getEndPoint2Port(), device1.getDeviceMac(), link.getEndPoint1Port());
            device1.setPortUp(link.getEndPoint1Port());
            device2.setPortUp(link.getEndPoint2Port());
        }
        else {
            throw new NullPointerException("Device 1 and Device 2 cannot be null");
        }

    }

    private void unhideRelatedDevices(String device1Name, String device2Name) {
        if (device1Name != null && device2Name != null) {
            VIRTUAL_DEVICE_INTERFACE device1 = getDevice(device1Name);
            VIRTUAL_DEVICE_INTERFACE device2 = getDevice(device2Name);
            if (device1 != null && device2 != null) {
                VirtualPower power1 = virtualPowerMap.get(device1Name);
                // A hidden device comes back only while its power is on. It is re-added as a
                // vertex so it counts in later path checks.
                if (power1 != null && !isEndpointStarted(device1)) {
                    if (power1.getPowerState() == VirtualPower.POWER_ON) {
                        topology.addVertex(getDeviceView(device1Name));
                        device1.unhideDevice();
                    }
                }
                VirtualPower power2 = virtualPowerMap.get(device2Name);
                if (power2 != null && !isEndpointStarted(device2)) {
                    if (power2.getPowerState() == VirtualPower.POWER_ON) {
                        topology.addVertex(getDeviceView(device2Name));
                        device2.unhideDevice();
                    }
                }
            }
        }
        else {
            throw new NullPointerException("Device 1 and Device 2 cannot be null");
        }

    }

    /**
     * Returns the device's own started flag, so a hidden device counts as not started here.
     */
    private boolean isEndpointStarted(VIRTUAL_DEVICE_INTERFACE device) {
        if (!device.isStarted()) {
            return false;
        }
        return true;
    }

    private VIRTUAL_DEVICE_INTERFACE getDevice(String name) {
        return objectDeviceMap.get(getDeviceView(name));
    }

    private VO_Device getDeviceView(String name) {
        return virtualDeviceMap.get(name);
    }

    /**
     * The value is stored even when the link is down; it then reaches the ports only when
     * doSetLinkUp raises the link later.
     */
    @Override
    public boolean setLinkUsage(String linkName, double usage) {
        VO_Link link = virtualLinkMap.get(linkName);
        if (link == null) {
            return false;
        }        
        linkUsageMap.put(link, usage);
        setNeighborPortUsage(link, usage);
        return true;
    }

    /**
     * Does nothing unless the link is up. For example, an edge A–B whose ends cannot reach root
     * takes no usage.
     */
    private void setNeighborPortUsage(VO_Link link, double usage) {

        if (isLinkUp(link)) {

            VIRTUAL_DEVICE_INTERFACE device1 = getDevice(link.getEndPoint1Name());
            VIRTUAL_DEVICE_INTERFACE device2 = getDevice(link.getEndPoint2Name());
            if (device1 != null && device2 != null) {
                device1.setPortUsage(link.getEndPoint1Port(), usage);
                device2.setPortUsage(link.getEndPoint2Port(), usage);
            }
            else {
                throw new NullPointerException("Device 1 and Device 2 cannot be null");
            }
        }
    }

    /**
     * Having the edge is not enough; the link counts as up only while it is also part of root's
     * connected part of the graph.
     */
    boolean isLinkUp(VO_Link link) {
        return topology.containsEdge(link) && isAnyEndOfLinkConnectedToRoot(link);
    }

    /**
     * If the device is already a vertex, addVertex returns false and the call returns false after
     * the device was told to power on. Otherwise its edges go back in, each of those links is
     * raised again through setLinkUp, and connectivity and redundancy are recomputed.
     */
    @Override
    public boolean setPowerOn(String powerName) {
        String device = virtualPowerMap.get(powerName).getBindedDeviceName();
        VIRTUAL_DEVICE_INTERFACE dev = objectDeviceMap.get(getDeviceView(device));
        if(setDevicePowerOn(dev)){
            if(!topology.addVertex(getDeviceView(device))){
                System.err.println("[Virtual switch] [setPowerOn()] failed to add a vertex to topology.");
                return false;
            }

            addEdgesOfDeviceToTopology(getDeviceView(device));
            for(VO_Link link: getDeviceLinks(device)){
                if(link.getLinkState() == 1){
                    setLinkUp(link.getId());
                }
            }
            adjustAllDevices();
            
            return true;
        }
        return false;
    }

    private void addEdgesOfDeviceToTopology(VO_Device dev) {
        for (VO_Link link : getDeviceLinks(dev.getId())) {
            // A link that was set down stays out of the graph.
            if (link.getLinkState() == 1) {
                doAddEdgeToTopology(link);
            }
        }
    }

    /**
     * A failed addEdge, such as one with an endpoint missing from the graph, throws
     * IllegalArgumentException; this reports it as false, and the callers ignore that result.
     */
    private boolean doAddEdgeToTopology(VO_Link link) {
        try {
            topology.addEdge(getDeviceView(link.getEndPoint1Name()), getDeviceView(link.getEndPoint2Name()), link);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Removing the vertex drops all of its edges. Devices that lose their path to root are hidden
     * before the ports of each of its links are disconnected and set down.
     */
    @Override
    public boolean setPowerOff(String powerName) {
        String device = virtualPowerMap.get(powerName).getBindedDeviceName();
        VIRTUAL_DEVICE_INTERFACE dev = objectDeviceMap.get(getDeviceView(device));
        if(setDevicePowerOff(dev)){
            topology.removeVertex(getDeviceView(device));
            adjustAllConnectivities();
            for(VO_Link link: getDeviceLinks(device)){
                setNeighborPortsDown(link);
            }
            redundancy.adjustRedundancyStatus();
            return true;
        }
        return false;
    }

    /**
     * Connectivity is recomputed before redundancy, so the redundancy controller sees the hide and
     * unhide changes.
     */
    public void adjustAllDevices() throws RuntimeException {
        adjustAllConnectivities();
        redundancy.adjustRedundancyStatus();
    }

    /**
     * Only started devices are stopped; hidden ones report not started and are skipped.
     */
    public void closeController() {
        for (VIRTUAL_DEVICE_INTERFACE device : objectDeviceMap.values()) {
            if(device.isStarted())
                device.stopDevice();
        }
    }

    /**
     * Root always has a path to itself, so it stays visible while it is a vertex. A powered-off
     * device is not a vertex, so it fails the check and is hidden if it is still started.
     */
    private void adjustAllConnectivities() {
        for (VO_Device device : objectDeviceMap.keySet()) {
            VIRTUAL_DEVICE_INTERFACE dev = objectDeviceMap.get(device);
            if (isConnectedToRoot(device)) {
                if (!dev.isStarted()) {
                    dev.unhideDevice();
                }
            } else {
                if (dev.isStarted()) {
                    dev.hideDevice();
                }
            }
        }
    }

    /**
     * Any exception counts as failure, so the caller leaves the graph unchanged.
     */
    private boolean setDevicePowerOn(VIRTUAL_DEVICE_INTERFACE dev) {
        try {
            dev.setPowerOn();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean setDevicePowerOff(VIRTUAL_DEVICE_INTERFACE dev) {
        try {
            dev.setPowerOff();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A new inspector is built for each call, so it reflects the graph at that moment. Any
     * exception, such as for a device that is not a vertex, is reported as not connected.
     */
    private boolean isConnectedToRoot(VO_Device device) {
        ConnectivityInspector<VO_Device, VO_Link> connectionInspector = new ConnectivityInspector<>(topology);

        try{
            return connectionInspector.pathExists(device, root);
        } catch (Exception e){
            return false;
        }
    }
}
