/*
 * Holds the app's shared settings and edit-form values as public static fields, most of them
 * stored as text, plus one date-formatting helper. Any class reads and writes these fields
 * directly, with no accessors in between. MainTabActivity checks editCarMake when it is created,
 * and its loadTuneRunnable copies a matching tune's values into several fields. The values live
 * only as long as the process and nothing here saves them, so each one starts again from the
 * defaults below whenever the class is loaded.
 */
package net.fennovio.rideplanfree;

import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.fennovio.backgserv.DashboardPoller;
import net.fennovio.backgserv.GaugePoller;

/**
 * Static application state shared across fragments and activities.
 */
public class AppState {

    /**
     * Starts null, unlike the string fields below, each of which starts with a text value.
     */
    public static Uri photoUri;
    public static String workDateText = "", workTimestamp = "";
    public static String vehicleModel = "mustang", editNoteVideoUri = "", editNotePhotoUri = "";
    public static String editNotePartId = "", editNotePartType = "";
    public static String editNoteText = "", editInjectorSize = "19";
    public static String editInjectorSizeCc = "200", editInjectorPsi = "45", dutyCycle = "0.85";
    public static String injectorCount = "8";
    /**
     * Both pollers are built once, when AppState is first initialized, and every class that reads
     * these fields shares the same two instances.
     */
    public static DashboardPoller summaryCollector = new DashboardPoller();
    public static GaugePoller summaryStore = new GaugePoller();
    /**
     * Unlike its neighbours, this default is not a number, so calling Double.parseDouble on it
     * throws NumberFormatException.
     */
    public static String compressionRatio = "comp ratio";
    /**
     * Numbers here are stored as text, so each reader must parse them. An empty value, which many
     * of the fields below start with, fails to parse.
     */
    public static String displacementCid = "347", volumetricEfficiency = "3.0", boost = "3.0";
    public static String displacementLiters = "5.0", displacementCc = "5000", totalCubes = "58";
    /**
     * volumetricEfficiency, bsfc and airFuelRatio, along with rpmGoal below, are overwritten by
     * MainTabActivity.loadTuneRunnable when a tune's car id matches detailsCarId. The 12.5
     * default equals calculateBoost's fallback compression.
     */
    public static String bsfc = "0.53", suggestedInjectorSize = "44", airFuelRatio = "12.5";
    public static String editFlowPort = "exhaust", editFlowBoreSize = "4.060", rpmGoal = "4000";
    public static String headIntakeCfm = "240", headExhaustCfm = "111";
    public static String headHp = "111", intakeCamCfm = "111";
    public static String exhaustCamCfm = "112", wheelHp = "112";
    public static String headCamHp = "300", powerHigh = "300", turboFlag = "no";
    /**
     * loadTuneRunnable matches tunes against detailsCarId, not against this field.
     */
    public static String carId = "";
    public static int selectedIndex = 0;
    public static String standardType = "sae", editUpperLower = "lower", editMafTb = "maf";
    public static String editPeakRpm = "", editRunnerLength = "", editIntakeHeight = "", editAirflowSize = "", editIntakeInjectorSize = "";
    public static String fuelDutyCycle = "0.85", partStatus = "installed";
    /**
     * Kept as a double, so readers use it without parsing, unlike the text settings.
     */
    public static double flowConstant = 0.25714;
    public static String fuelHp = "";
    public static String fuelRpm = "19";
    public static String primarySize = "", editCollectorSize = "", editHeaderStyle = "", editExhaustPart = "";
    public static String vinNumber = "", ownerName = "", shopName = "", dealerName = "";
    public static String priceText = "", conditionText = "", conditionNew = "new";
    public static String conditionOther = "other";
    public static String editPartId = "", editPartName = "", editPartDesc = "", editPartSupplier = "", editPartNumber = "";
    public static String editPartPrice = "", editPartStatus = "wish list", editPartGasket = "";
    public static String editPartBolt = "", editPartMaterial = "", conditionNewAlt = "new", editWorkId = "";
    public static String editWorkName = "", editWorkDesc = "", editWorkDate = "", editWorkMiles = "";
    public static String editGrindNumber = "", editCamStyle = "", editCamRpm = "", editIntakeDuration = "";
    public static String editExhaustDuration = "", editIntakeLift = "", editExhaustLift = "", projectName = "newproject";
    public static String editCarYear = "";
    /**
     * An empty editCarMake makes MainTabActivity open the vehicle list when it is created.
     */
    public static String editCarMake = "", editCarModel = "", editCarVin = "";
    /**
     * detailsCarId is compared with each tune's car id, so the empty default matches only tunes
     * whose car id is empty.
     */
    public static String carCylinders = "", summaryCylinderCount = "", detailsCarId = "";
    /**
     * loadTuneRunnable writes the matching tune's boost-level value into hpGoal. It leaves
     * hpGoalValue below untouched, because the text and the number are separate fields.
     */
    public static String hpGoal = "";
    public static double hpGoalValue = 700;
    public static String torque = "";
    public static String strokeLengthText = "";
    /**
     * torqueValue is likewise separate from the torque text above it, so changing one does not
     * change the other.
     */
    public static double torqueValue = 600;
    /**
     * defaultRpm holds 5000 as text, the same number calculateBoost uses as its fallback rpm.
     */
    public static String defaultRpm = "5000", defaultEfficiency = "0.84";
    /**
     * Placeholders until a matching tune is loaded. loadedTuneId then holds that tune's id as
     * text.
     */
    public static String loadedTuneId = "0", loadedTuneName = "1";
    public static String editIntakeValve = "", editIntakePortVol = "", editIntakePortDimension = "", editIntakePortWidth = "";
    public static String editIntakePortLocation = "", editExhaustValve = "", editExhaustPortVol = "", editExhaustPortDimension = "";
    public static String editExhaustPortWidth = "", editExhaustPortLocation = "", editHeadGasket = "", editHeadGasketThickness = "";
    public static String editHeadBolt = "", editHeadMaterial = "", deckHeight = "";
    public static String editCombustionChamber = "", flowHeadId = "";
    /**
     * The flow fields default to 100 through 700 in steps of 100, each equal to the number in its
     * own name.
     */
    public static String editFlowCfm100 = "100", editFlowCfm200 = "200", editFlowCfm300 = "300", editFlowCfm400 = "400";
    public static String editFlowCfm500 = "500", editFlowCfm600 = "600", editFlowCfm700 = "700";
    /**
     * All totals start as empty text rather than "0", so code that adds or parses them has to
     * handle the empty case first.
     */
    public static String grandTotal = "", wishListTotal = "", orderedTotal = "", sittingTotal = "";
    public static String installedTotal = "", otherTotal = "", headWishTotal = "", camWishTotal = "";
    public static String pistonWishTotal = "", rodWishTotal = "", crankWishTotal = "", otherOrderedTotal = "";
    public static String otherWishTotal = "", otherSittingTotal = "", otherInstalledTotal = "", pistonInstalledTotal = "";
    public static String headInstalledTotal = "", camInstalledTotal = "", rodInstalledTotal = "", crankInstalledTotal = "";

    public static String airIntakeWishTotal = "", airIntakeOrderedTotal = "", airIntakeSittingTotal = "", airIntakeInstalledTotal = "";
    public static String airIntakeTotal = "", headOrderedTotal = "", camOrderedTotal = "", pistonOrderedTotal = "";
    public static String rodOrderedTotal = "", crankOrderedTotal = "", headSittingTotal = "", camSittingTotal = "";
    public static String pistonSittingTotal = "", rodSittingTotal = "", crankSittingTotal = "", headTotal = "";


    public static String camTotal = "", pistonTotal = "", rodTotal = "", crankTotal = "";
    public static String manifoldWishTotal = "", manifoldOrderedTotal = "", manifoldSittingTotal = "", manifoldInstalledTotal = "";
    public static String manifoldTotal = "", fuelWishTotal = "", fuelOrderedTotal = "", fuelSittingTotal = "";
    public static String fuelInstalledTotal = "", extraTextFifty = "", editPistonId = "", editPistonName = "";

    public static String editPistonDesc = "", editPistonSupplier = "", editPistonNumber = "", editPistonPrice = "";
    public static String editPistonStatus = "", editPistonGasket = "", editPistonBolt = "", editPistonMaterial = "";
    public static String editPistonHeadVolume = "", editPistonStyle = "", pistonBore = "", editPinStyle = "";
    public static String editPinDiameter = "", crankStroke = "", editRodLength = "", editRodStyle = "";
    public static String editRodWristPin = "", editRodCrankEndBore = "", editRodWristEndBore = "", editRodCrankEndWidth = "";

    /**
     * Formats a time in milliseconds with the given SimpleDateFormat pattern.
     *
     * @param dateInMillis time in milliseconds
     * @param dateFormat   SimpleDateFormat pattern
     * @return the formatted date
     */
    public static String formatDate(long dateInMillis, String dateFormat) {
        // A new formatter is made on each call, so concurrent callers never share one. It uses the
        // default locale; a malformed pattern throws IllegalArgumentException, and a null pattern
        // throws NullPointerException.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // The calendar takes the default time zone, and getTime returns the same instant passed
        // in, so the output depends on the device's zone. For example, 3,600,000 ms with "HH:mm"
        // gives "01:00" in UTC but "02:00" one hour east of it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMillis);
        return formatter.format(calendar.getTime());
    }
}
