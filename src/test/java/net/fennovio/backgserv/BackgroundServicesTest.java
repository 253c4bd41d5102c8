/*
 * Runs the background services under Robolectric against databases filled through the app's own
 * helpers, then checks what the services leave in AppState, RpmTuneState or ReadingStore, or hand
 * to a DashboardPoller listener. Every part builder reads AppState.carId when called, so each test
 * sets its own car id before inserting. Tests whose results arrive through the main looper idle it
 * before asserting. The power map test puts back the shared rpm table it changes.
 */
package net.fennovio.backgserv;

import static java.util.Arrays.asList;
import static net.fennovio.rideplanfree.Screens.runService;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import net.fennovio.backcars.BackMustangService;
import net.fennovio.cams.CamDbHelper;
import net.fennovio.cams.CamRecord;
import net.fennovio.cardetails.CarDatabase;
import net.fennovio.cardetails.CarDetails;
import net.fennovio.cylheads.CylinderHead;
import net.fennovio.cylheads.CylinderHeadFlowRecord;
import net.fennovio.cylheads.HeadDatabase;
import net.fennovio.cylheads.HeadFlowDatabase;
import net.fennovio.cylheads.ReadingStore;
import net.fennovio.exhaust.ExhaustManifoldRecord;
import net.fennovio.exhaust.HeaderDatabase;
import net.fennovio.fuel.FuelDatabase;
import net.fennovio.fuel.FuelInjectorRecord;
import net.fennovio.intake.AirIntakeDatabase;
import net.fennovio.intake.AirIntakeRecord;
import net.fennovio.intake.IntakeRecord;
import net.fennovio.intake.ManifoldDatabase;
import net.fennovio.otherparts.Part;
import net.fennovio.otherparts.PartDatabaseHelper;
import net.fennovio.rideplanfree.AppHost;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.MainTabActivity;
import net.fennovio.rotating.ConnectRod;
import net.fennovio.rotating.ConnectRodDbHelper;
import net.fennovio.rotating.CrankDatabaseHelper;
import net.fennovio.rotating.CrankEntry;
import net.fennovio.rotating.PistonDatabaseHelper;
import net.fennovio.rotating.PistonRecord;
import net.fennovio.tunerpm.RpmTuneState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The background services: the summary of the current car's budget and engine, the sample cars,
 * and the head and power tables of the compare and tune screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    private Application app;

    @Before
    public void setUp() {
        // Gives the Application context each database helper in these tests is built with.
        app = AppHost.prepare();
        AppState.partStatus = "installed";
        // The cylinder count the summary uses for the engine figures; the flow test overrides it
        // with 6.
        AppState.carCylinders = "8";
    }

    @Test
    public void summaryStartedByTheMainTabsHandsTheCarsTotalsToTheBudgetTab() {
        // Set before any insert, because every builder below copies AppState.carId into the record
        // at call time.
        AppState.carId = "41";
        AppState.editCarMake = "41";
        CamDbHelper cams = new CamDbHelper(app);
        // A blank price adds nothing, and another car's parts stay out of this car's budget.
        cams.insertCam(cam("", "wish list", "0.5"));
        // This 40 counts toward the cams' total and wish list, while the 100 below counts as
        // installed: 140, 40, 0, 0, 100.
        cams.insertCam(cam("40", "wish list", "0.5"));
        cams.insertCam(cam("100", "installed", "0.5"));
        cams.insertCam(new CamRecord("Other car", "", "7", "", "", "1000", "installed", "", "", "",
                "", "", "", "", ""));
        new PistonDatabaseHelper(app).insertPart(piston("50", "4.000", "5", "dished", "sae"));
        new HeadDatabase(app).insertHead(head("300", "installed", "4.100", "0.040", "0.010", "sae"));
        new CrankDatabaseHelper(app).insertPart(crank("70", "3.000", "sae"));
        ConnectRodDbHelper rods = new ConnectRodDbHelper(app);
        // Rods have no wish-list or installed entries, so their group reads 50 total, 30 ordered
        // and 20 sitting.
        rods.insert(new ConnectRod("Rods", "", "41", "", "", "30", "ordered", "", "", "", "", "", "",
                "", "", "", "", "", ""));
        rods.insert(new ConnectRod("Rods", "", "41", "", "", "20", "sitting", "", "", "", "", "", "",
                "", "", "", "", "", ""));
        new PartDatabaseHelper(app).insertPart(new Part("Fan", "", "41", "", "", "10", "wish list",
                "", "", "", ""));
        new ManifoldDatabase(app).insert(new IntakeRecord("Manifold", "", "41", "", "", "60",
                "ordered", "", "", "", "", "", "", "", ""));
        new AirIntakeDatabase(app).insert(new AirIntakeRecord("Air", "", "41", "", "", "15",
                "sitting", "", "", "", "", "", "", "", ""));
        // Priceless injectors and headers, listed after the priced ones, add nothing either.
        FuelDatabase fuel = new FuelDatabase(app);
        // Injectors and headers have no group of their own in the listener's values, so the 25 and
        // 200 prices appear only in the all-parts group.
        fuel.insertPart(new FuelInjectorRecord("Injectors", "", "41", "", "", "", "sitting", "", "",
                "", "", "30", "", "45", "0.85", "8"));
        fuel.insertPart(new FuelInjectorRecord("Injectors", "", "41", "", "", "25",
                "sitting", "", "", "", "", "30", "", "45", "0.85", "8"));
        HeaderDatabase headers = new HeaderDatabase(app);
        headers.insertHeader(new ExhaustManifoldRecord("Headers", "", "41", "", "", "", "ordered",
                "", "", "", "", "1.625", "3.0", "long tube", "header"));
        headers.insertHeader(new ExhaustManifoldRecord("Headers", "", "41", "", "",
                "200", "ordered", "", "", "", "", "1.625", "3.0", "long tube", "header"));

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // setup() takes the activity through create, start and resume; the first service it
        // started has to be the summary service.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(BackSummaryService.class.getName(), started.getComponent().getClassName());
        // Also sets the engine figures checked at the end; the 302.0 cid matches π/4 × 4.000² ×
        // 3.000 × 8 ≈ 301.6.
        runService(BackSummaryService.class, started);

        // The Budget tab's listener, on a poller like AppState's (whose loop ended with the test
        // that first touched AppState, as Robolectric clears the main looper between tests).
        final List<List<String>> calls = new ArrayList<>();
        new DashboardPoller().setListener(new DashboardPoller.DashboardListener() {
            @Override
            public void onValues(String v1, String v2, String v3, String v4, String v5, String v6,
                    String v7, String v8, String v9, String v10, String v11, String v12, String v13,
                    String v14, String v15, String v16, String v17, String v18, String v19,
                    String v20, String v21, String v22, String v23, String v24, String v25,
                    String v26, String v27, String v28, String v29, String v30, String v31,
                    String v32, String v33, String v34, String v35, String v36, String v37,
                    String v38, String v39, String v40, String v41, String v42, String v43,
                    String v44, String v45) {
                calls.add(asList(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15,
                        v16, v17, v18, v19, v20, v21, v22, v23, v24, v25, v26, v27, v28, v29, v30,
                        v31, v32, v33, v34, v35, v36, v37, v38, v39, v40, v41, v42, v43, v44, v45));
            }
        });
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);

        // All parts is the listed groups' 695 plus 225 from injectors and headers, giving 920;
        // wish list 40+10=50, ordered 30+60+200=290, sitting 20+15+25=60, installed
        // 50+300+70+100=520.
        assertEquals(1, calls.size());
        // Each group in the Budget tab's order: total, wish list, ordered, sitting, installed.
        assertEquals(asList(
                "920.0", "50.0", "290.0", "60.0", "520.0",   // all parts
                "50.0", "0.0", "0.0", "0.0", "50.0",         // pistons
                "300.0", "0.0", "0.0", "0.0", "300.0",       // heads
                "70.0", "0.0", "0.0", "0.0", "70.0",         // cranks
                "140.0", "40.0", "0.0", "0.0", "100.0",      // cams
                "50.0", "0.0", "30.0", "20.0", "0.0",        // connecting rods
                "10.0", "10.0", "0.0", "0.0", "0.0",         // other parts
                "60.0", "0.0", "60.0", "0.0", "0.0",         // intake manifolds
                "15.0", "0.0", "0.0", "15.0", "0.0"),        // air intakes
                calls.get(0));
        // The engine of the installed piston, head and crank, 8 cylinders.
        assertEquals(asList("9.15", "302.0", "4.94", "4949.0", "338.0"), asList(AppState.compressionRatio,
                AppState.displacementCid, AppState.displacementLiters, AppState.displacementCc, AppState.totalCubes));
    }

    @Test
    public void summaryReadsTheInstalledHeadsFlowsAtTheCamsLiftForTheCarsCylinders() {
        AppState.carId = "42";
        AppState.carCylinders = "6";
        HeadDatabase heads = new HeadDatabase(app);
        heads.insertHead(head("0", "sitting", "4.100", "0.040", "0.010", "sae"));
        heads.insertHead(head("0", "installed", "4.100", "0.040", "0.010", "sae"));
        List<CylinderHead> listed = heads.getAllHeads();
        // getAllHeads lists the later insert first, so index 0 is the installed head and index 1
        // the sitting one.
        String installed = String.valueOf(listed.get(0).getId());
        String old = String.valueOf(listed.get(1).getId());
        HeadFlowDatabase flows = new HeadFlowDatabase(app);
        // The sitting head's 300 cfm flows must stay out of the figures: the intake mean 1235/7 ≈
        // 176 and the exhaust mean 925/7 ≈ 132 come from the installed head alone.
        flows.insertHeadFlow(flow(old, "intake", "300", "300", "300", "300", "300", "300", "300"));
        flows.insertHeadFlow(flow(installed, "intake", "60", "120", "170", "200", "220", "230", "235"));
        flows.insertHeadFlow(flow(installed, "exhaust", "50", "100", "130", "150", "160", "165", "170"));
        // The cam's 0.450 is set as both of its lift values, and intakeCamCfm and exhaustCamCfm
        // are read at that lift.
        new CamDbHelper(app).insertCam(cam("0", "installed", "0.450"));

        // Started directly rather than through MainTabActivity; its figures are read from AppState
        // without idling the looper.
        runService(BackSummaryService.class, new Intent(app, BackSummaryService.class));

        // Mean intake and exhaust cfm, head-flow power, and the cfm and power at 0.450 lift.
        assertEquals(asList("176.0", "271.0", "132.0", "150.0", "231.0", "116.0"),
                asList(AppState.headIntakeCfm, AppState.headHp, AppState.headExhaustCfm,
                        AppState.intakeCamCfm, AppState.headCamHp, AppState.exhaustCamCfm));
    }

    @Test
    public void summaryTakesMetricPartsInMillimetresAndADomeOffTheClearance() {
        AppState.carId = "43";
        // 101.6, 104.14, 1.016 and 0.254 mm are 4.000, 4.100, 0.040 and 0.010 in, and 76.2 mm is
        // 3.000 in, so only the units and the dome differ from the first test's parts.
        new PistonDatabaseHelper(app).insertPart(piston("0", "101.6", "5", "domed", "metric"));
        new HeadDatabase(app).insertHead(head("0", "installed", "104.14", "1.016", "0.254", "metric"));
        new CrankDatabaseHelper(app).insertPart(crank("0", "76.2", "metric"));

        runService(BackSummaryService.class, new Intent(app, BackSummaryService.class));

        // The inch engine of the first test (4.000 bore, 3.000 stroke) with a 5 cc dome.
        assertEquals(asList("10.4", "302.0"), asList(AppState.compressionRatio, AppState.displacementCid));
    }

    @Test
    public void sampleCarServicesLoadTheChosenCarWithItsStockParts() {
        // Another car is selected while the samples load.
        AppState.carId = "999";
        AppState.vehicleModel = "camaro";
        // With vehicleModel set to "camaro" this service adds the Camaro; run again with "jeep",
        // it adds the Cherokee.
        runService(BackMustangService.class, new Intent(app, BackMustangService.class));
        // Moves the system clock so the three services run at different times.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        AppState.vehicleModel = "jeep";
        runService(BackMustangService.class, new Intent(app, BackMustangService.class));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Adds the Mustang even though vehicleModel is still "jeep".
        runService(BackWizardService.class, new Intent(app, BackWizardService.class));
        // None of the three services changes the selected car.
        assertEquals("999", AppState.carId);

        List<CarDetails> cars = new CarDatabase(app).getAllCars();
        assertEquals(3, cars.size());
        // getAllCars lists the last-added car first, so the Camaro, added first, is at index 2.
        assertSampleCar(cars.get(2), "2015 Chevrolet Camaro 8 426", "4.065", "Stock LS3", "6500",
                "3.622", "30", "1.85");
        assertSampleCar(cars.get(1), "1998 Jeep Cherokee 6 190", "3.875", "Stock 0630", "5000",
                "3.414", "21", "1.5");
        assertSampleCar(cars.get(0), "1989 Ford Mustang 8 225", "4.000", "Stock E7TE", "4000",
                "3.0", "19", "1.42");
    }

    @Test
    public void headMapFillsTheCompareTablesFromTheCarsHeadsAndFlows() {
        AppState.carId = "44";
        // A flow head id unrelated to this car, which BackHeadMap must leave unchanged.
        AppState.flowHeadId = "99";
        HeadDatabase heads = new HeadDatabase(app);
        heads.insertHead(head("0", "installed", "4.100", "0.040", "0.010", "sae"));
        heads.insertHead(head("0", "sitting", "4.100", "0.040", "0.010", "sae"));
        List<CylinderHead> listed = heads.getAllHeads();
        // Here the installed head was inserted first, so the later sitting head takes index 0.
        String installed = String.valueOf(listed.get(1).getId());
        HeadFlowDatabase flows = new HeadFlowDatabase(app);
        flows.insertHeadFlow(flow(installed, "intake", "60", "120", "170", "200", "220", "230", "235"));
        flows.insertHeadFlow(flow(installed, "exhaust", "50", "100", "130", "150", "160", "165", "170"));

        runService(BackHeadMap.class, new Intent(app, BackHeadMap.class));
        // BackHeadMap's results are read only after the main looper has run what was queued on it.
        shadowOf(Looper.getMainLooper()).idle();

        // ReadingStore keeps getAllHeads' order; the sitting head has no flows, so its readings
        // are empty strings, while both port heights come from the head builder's 2.10.
        assertEquals(asList(String.valueOf(listed.get(0).getId()), installed), ReadingStore.ids);
        assertEquals(asList("sitting", "installed"), ReadingStore.states);
        assertEquals(asList("", "60"), ReadingStore.intakeReading0);
        assertEquals(asList("", "235"), ReadingStore.intakeReading6);
        assertEquals(asList("", "170"), ReadingStore.exhaustReading6);
        assertEquals(asList("2.10", "2.10"), ReadingStore.intakePortHeights);
        assertEquals("99", AppState.flowHeadId);
    }

    @Test
    public void powerMapWorksOutEachRpmRowsPowerAndTorque() {
        // The displacement the power map reads, set directly instead of through the summary
        // service.
        AppState.displacementCid = "300";
        List<ArrayList<String>> table = asList(RpmTuneState.rpmValues, RpmTuneState.airFuelRatios,
                RpmTuneState.volumetricEfficiencies, RpmTuneState.baseSfcs, RpmTuneState.boostValues);
        // Copies rather than the lists themselves, because setRows clears each list in place and
        // would wipe a saved reference too.
        List<List<String>> saved = new ArrayList<>();
        for (List<String> column : table) {
            saved.add(new ArrayList<>(column));
        }
        try {
            // Two rows replace the table: 5000 rpm with no boost and 6000 rpm at 10 psi.
            setRows(table, asList("5000", "12.5", "1.0", "0.5", "0"), asList("6000", "12.5", "1.0", "0.5", "10"));

            runService(BackPowerMap.class, new Intent(app, BackPowerMap.class));
            shadowOf(Looper.getMainLooper()).idle();

            // Torque matches hp × 5252 / rpm, for example 319 × 5252 / 5000 ≈ 335.
            assertEquals(asList("319.0", "643.0"), RpmTuneState.horsepowerValues);
            assertEquals(asList("335.0", "562.0"), RpmTuneState.torqueValues);
        } finally {
            // The tune screens share this table; later tests find the rows they started with.
            for (int i = 0; i < table.size(); i++) {
                table.get(i).clear();
                table.get(i).addAll(saved.get(i));
            }
        }
    }

    /** The car, and one part of each kind plus its intake and exhaust flows, under its id. */
    private void assertSampleCar(CarDetails car, String described, String bore, String headName,
            String camRpm, String stroke, String injector, String primary) {
        assertEquals(described, car.getYear() + " " + car.getMake() + " " + car.getModel() + " "
                + car.getCylinders() + " " + car.getHpGoal());
        // The part lists below are chosen by AppState.carId, so it is pointed at this car before
        // reading them.
        AppState.carId = String.valueOf(car.getId());
        List<CylinderHead> heads = new HeadDatabase(app).getAllHeads();
        assertEquals(1, heads.size());
        assertEquals(headName, heads.get(0).getPartName());
        // HeadFlowDatabase.listHeadFlows picks flows by this head id, so it has to name the car's
        // single head.
        AppState.flowHeadId = String.valueOf(heads.get(0).getId());
        List<CylinderHeadFlowRecord> flows = new HeadFlowDatabase(app).listHeadFlows();
        assertEquals(2, flows.size());
        assertEquals(asList("exhaust", "intake"),
                asList(flows.get(0).getExhaustIntake(), flows.get(1).getExhaustIntake()));
        assertEquals(asList(bore, camRpm, stroke, injector, primary), asList(
                new PistonDatabaseHelper(app).listParts().get(0).getPistonBore(),
                new CamDbHelper(app).getAllCams().get(0).getCamRpm(),
                new CrankDatabaseHelper(app).listParts().get(0).getCrankStroke(),
                new FuelDatabase(app).loadParts().get(0).getInjectorSize(),
                new HeaderDatabase(app).getAllHeaders().get(0).getPrimarySize()));
    }

    /** Puts the given rows (rpm, air/fuel, volumetric efficiency, BSFC, boost) in the table. */
    @SafeVarargs
    private static void setRows(List<ArrayList<String>> table, List<String>... rows) {
        // Transposes the rows: each row gives one value to each column, so with two rows every
        // column ends with exactly two entries and all five stay the same length.
        for (int i = 0; i < table.size(); i++) {
            table.get(i).clear();
            for (List<String> row : rows) {
                table.get(i).add(row.get(i));
            }
        }
    }

    private static CamRecord cam(String price, String status, String lift) {
        // The lift is used for both lift values and the cam rpm is fixed at 6000, so only price,
        // status and lift vary between cams.
        return new CamRecord("Cam", "", AppState.carId, "", "", price, status, "", "", "6000",
                "276", "266", lift, lift, "");
    }

    private static PistonRecord piston(String price, String bore, String dishCc, String shape,
            String units) {
        return new PistonRecord("Pistons", "", AppState.carId, "", "", price, "installed", "",
                "", "", "", bore, "", dishCc, "", "", shape, units);
    }

    private static CylinderHead head(String price, String status, String gasketBore, String gasket,
            String deck, String units) {
        // Every head has a 2.10 port height and a 60, so tests differ only in price, status,
        // gasket bore, gasket, deck and units.
        return new CylinderHead("Heads", "", AppState.carId, "", "", price, status, "", "", "",
                "2.10", "", "", "", "", gasketBore, "", "", "", gasket, deck, "60", units, "", "");
    }

    private static CrankEntry crank(String price, String stroke, String units) {
        return new CrankEntry("Crank", "", AppState.carId, "", "", price, "installed", "", "", "",
                "", stroke, units);
    }

    private static CylinderHeadFlowRecord flow(String headId, String type, String... cfm) {
        // Takes exactly seven cfm readings, cfm[0] to cfm[6]; headId ties the flow to its head and
        // type marks it intake or exhaust.
        return new CylinderHeadFlowRecord("Flow", "", AppState.carId, "", "", "", "installed", "",
                "", "", "", cfm[0], cfm[1], cfm[2], cfm[3], cfm[4], cfm[5], cfm[6], headId, type,
                "4.000");
    }
}
