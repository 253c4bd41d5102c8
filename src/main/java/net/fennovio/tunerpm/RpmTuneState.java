package net.fennovio.tunerpm;

import java.util.ArrayList;

import net.fennovio.backgserv.TunerPoller;

/**
 * The rpm table the tune screens share: entry i of every list belongs to row i, so the lists are
 * kept the same length. The Tune tab edits the inputs, a Saved tune is loaded into them, and
 * BackPowerMap works out horsepowerValues and torqueValues from them. It must first be touched on
 * the main thread, because each poller's Handler runs on the Looper of the thread that made it.
 */
public class RpmTuneState {

    public static ArrayList<String> rpmValues = new ArrayList<String>();
    public static ArrayList<String> airFuelRatios = new ArrayList<String>();
    // The "fuel" value of a row: the volumetric efficiency slot, which holds the pressure ratio of
    // the row's boost once BackPowerMap has run (saved as a tune's VE, turned back into boost when
    // the tune is loaded).
    public static ArrayList<String> volumetricEfficiencies = new ArrayList<String>();
    public static ArrayList<String> baseSfcs = new ArrayList<String>();
    // Boost in psi.
    public static ArrayList<String> boostValues = new ArrayList<String>();

    // Written by BackPowerMap, one entry per rpm row.
    public static ArrayList<String> horsepowerValues = new ArrayList<String>();
    public static ArrayList<String> torqueValues = new ArrayList<String>();

    public static String tuneValue = "";
    public static String tuneState = "";

    // A TunerPoller has a single listener, so the Results chart and the Tune tab each have one.
    public static TunerPoller poller = new TunerPoller();
    public static TunerPoller paramPoller = new TunerPoller();

    static {
        // 16 rows, 1000 to 8500 rpm, each with the values the Tune tab gives a new row.
        for (int rpm = 1000; rpm <= 8500; rpm += 500) {
            rpmValues.add(String.valueOf(rpm));
            airFuelRatios.add("12.5");
            volumetricEfficiencies.add("1.0");
            baseSfcs.add("0.48");
            boostValues.add("2");
        }
    }
}
