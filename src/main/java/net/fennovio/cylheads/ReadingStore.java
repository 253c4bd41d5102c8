package net.fennovio.cylheads;

import java.util.ArrayList;
import java.util.List;

import net.fennovio.backgserv.SlowEnginePoller;
import net.fennovio.backgserv.SlowTunerPoller;

/**
 * Tables of the current car's cylinder heads for the head compare screens, filled by
 * backgserv.BackHeadMap. The lists run in parallel, one index per head: ids holds the head id,
 * states its status, intakeReading0..6 and exhaustReading0..6 the cfm of its intake and exhaust
 * flow records at .100 to .700 lift, and the port lists its port heights and widths. The pollers
 * call the compare fragments back every 3.4 s, so they are built on the main thread.
 */
public class ReadingStore {

    public static String reading = "";

    public static SlowEnginePoller poller = new SlowEnginePoller();
    public static SlowTunerPoller tunerService = new SlowTunerPoller();

    public static List<String> ids = new ArrayList<String>();
    public static List<String> states = new ArrayList<String>();

    public static List<String> intakeReading0 = new ArrayList<String>();
    public static List<String> intakeReading1 = new ArrayList<String>();
    public static List<String> intakeReading2 = new ArrayList<String>();
    public static List<String> intakeReading3 = new ArrayList<String>();
    public static List<String> intakeReading4 = new ArrayList<String>();
    public static List<String> intakeReading5 = new ArrayList<String>();
    public static List<String> intakeReading6 = new ArrayList<String>();

    public static List<String> exhaustReading0 = new ArrayList<String>();
    public static List<String> exhaustReading1 = new ArrayList<String>();
    public static List<String> exhaustReading2 = new ArrayList<String>();
    public static List<String> exhaustReading3 = new ArrayList<String>();
    public static List<String> exhaustReading4 = new ArrayList<String>();
    public static List<String> exhaustReading5 = new ArrayList<String>();
    public static List<String> exhaustReading6 = new ArrayList<String>();

    public static List<String> intakePortHeights = new ArrayList<String>();
    public static List<String> intakePortWidths = new ArrayList<String>();
    public static List<String> exhaustPortHeights = new ArrayList<String>();
    public static List<String> exhaustPortWidths = new ArrayList<String>();

    /**
     * Written by VelocityFragment: the velocities of the installed head's ports from 500 to 7000
     * rpm.
     */
    public static List<String> intakeVelocities = new ArrayList<String>();
    public static List<String> exhaustVelocities = new ArrayList<String>();
}
