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
     * Every field is static and mutable with no locking. Values last as long as the process and
     * are shared by every activity and fragment that reads them.
     */
    public static Uri photoUri;
    public static String partName = "", partNumber = "";
    /**
     * Defaults apply until something overwrites them. Most numeric settings are kept as text.
     */
    public static String vehicleModel = "mustang", vehicleMake = "", vehicleYear = "";
    public static String engineCode = "", engineNotes = "";
    public static String fuelType = "", ignitionAdvance = "19";
    public static String boostTarget = "200", camDuration = "45", valveLift = "0.85";
    public static String cylinderCount = "8";
    /**
     * Created once, when AppState is first used, and shared by every caller.
     */
    public static DashboardPoller summaryCollector = new DashboardPoller();
    public static GaugePoller summaryStore = new GaugePoller();
    public static String compRatioLabel = "comp ratio";
    public static String bore = "347", stroke = "3.0", rodLength = "3.0";
    public static String pistonWeight = "5.0", redline = "5000", dynoReading = "58";
    /**
     * stroke, headerDiameter and compressionValue, along with camLiftTarget below, are overwritten
     * by MainTabActivity.loadTuneRunnable when a tune's category matches detailsCategory. The 12.5
     * default equals calculateBoost's fallback compression.
     */
    public static String headerDiameter = "0.53", intakeLength = "44", compressionValue = "12.5";
    public static String exhaustType = "exhaust", gearRatio = "4.060", camLiftTarget = "4000";
    public static String throttleSize = "240", injectorSize = "111";
    public static String injectorFlow = "111", fuelPressure = "111";
    public static String timingLow = "112", timingHigh = "112";
    public static String powerLow = "300", powerHigh = "300", turboFlag = "no";
    public static String notesText = "";
    public static int selectedIndex = 0;
    public static String standardType = "sae", sortOrder = "lower", airMeasure = "maf";
    public static String tagR = "", tagS = "", tagT = "", tagU = "", tagV = "";
    public static String volumetricEff = "0.85", partStatus = "installed";
    public static double flowConstant = 0.25714;
    public static String listFilter = "";
    public static String displayYear = "19";
    public static String brandName = "", modelName = "", trimName = "", colorName = "";
    public static String vinNumber = "", ownerName = "", shopName = "", dealerName = "";
    public static String priceText = "", conditionText = "", conditionNew = "new";
    public static String conditionOther = "other";
    public static String sourceText = "", urlText = "", linkText = "", imageText = "", logText = "";
    public static String reportText = "", wishListName = "wish list", budgetText = "";
    public static String costText = "", totalText = "", conditionNewAlt = "new", dateText = "";
    public static String timeText = "", stateText = "", cityText = "", countryText = "";
    public static String zipText = "", phoneText = "", emailText = "", userText = "";
    public static String passText = "", tokenText = "", sessionText = "", projectName = "newproject";
    public static String projectNotes = "";
    /**
     * An empty selectedVehicleId makes MainTabActivity open the vehicle list when it is created.
     */
    public static String selectedVehicleId = "", selectedPartId = "", selectedTuneId = "";
    /**
     * detailsCategory is compared with each tune's category, so the empty default matches only
     * tunes whose category is empty.
     */
    public static String selectedCylinderId = "", selectedCamId = "", detailsCategory = "";
    public static String tuneNotes = "";
    public static double maxRpmValue = 700;
    public static String weightText = "";
    public static String strokeLengthText = "";
    public static double maxSpeedValue = 600;
    /**
     * defaultRpm matches calculateBoost's fallback rpm of 5000.
     */
    public static String defaultRpm = "5000", defaultEfficiency = "0.84";
    /**
     * Placeholders until a matching tune is loaded. tuneCategoryId then holds that tune's id as
     * text.
     */
    public static String tuneCategoryId = "0", tuneCategoryName = "1";
    public static String bandOneText = "", bandTwoText = "", bandThreeText = "", bandFourText = "";
    public static String bandFiveText = "", bandSixText = "", bandSevenText = "", bandEightText = "";
    public static String bandNineText = "", bandTenText = "", bandElevenText = "", bandTwelveText = "";
    public static String bandThirteenText = "", bandFourteenText = "", bandFifteenText = "";
    public static String bandSixteenText = "", bandSeventeenText = "";
    public static String rpmStep100 = "100", rpmStep200 = "200", rpmStep300 = "300", rpmStep400 = "400";
    public static String rpmStep500 = "500", rpmStep600 = "600", rpmStep700 = "700";
    public static String extraTextOne = "", extraTextTwo = "", extraTextThree = "", extraTextFour = "";
    public static String extraTextFive = "", extraTextSix = "", extraTextSeven = "", extraTextEight = "";
    public static String extraTextNine = "", extraTextTen = "", extraTextEleven = "", extraTextTwelve = "";
    public static String extraTextThirteen = "", extraTextFourteen = "", extraTextFifteen = "", extraTextSixteen = "";
    public static String extraTextSeventeen = "", extraTextEighteen = "", extraTextNineteen = "", extraTextTwenty = "";

    public static String extraTextTwentyOne = "", extraTextTwentyTwo = "", extraTextTwentyThree = "", extraTextTwentyFour = "";
    public static String extraTextTwentyFive = "", extraTextTwentySix = "", extraTextTwentySeven = "", extraTextTwentyEight = "";
    public static String extraTextTwentyNine = "", extraTextThirty = "", extraTextThirtyOne = "", extraTextThirtyTwo = "";
    public static String extraTextThirtyThree = "", extraTextThirtyFour = "", extraTextThirtyFive = "", extraTextThirtySix = "";


    public static String extraTextThirtySeven = "", extraTextThirtyEight = "", extraTextThirtyNine = "", extraTextForty = "";
    public static String extraTextFortyOne = "", extraTextFortyTwo = "", extraTextFortyThree = "", extraTextFortyFour = "";
    public static String extraTextFortyFive = "", extraTextFortySix = "", extraTextFortySeven = "", extraTextFortyEight = "";
    public static String extraTextFortyNine = "", extraTextFifty = "", extraTextFiftyOne = "", extraTextFiftyTwo = "";

    public static String extraTextFiftyThree = "", extraTextFiftyFour = "", extraTextFiftyFive = "", extraTextFiftySix = "";
    public static String extraTextFiftySeven = "", extraTextFiftyEight = "", extraTextFiftyNine = "", extraTextSixty = "";
    public static String extraTextSixtyOne = "", extraTextSixtyTwo = "", extraTextSixtyThree = "", extraTextSixtyFour = "";
    public static String extraTextSixtyFive = "", extraTextSixtySix = "", extraTextSixtySeven = "", extraTextSixtyEight = "";
    public static String extraTextSixtyNine = "", extraTextSeventy = "", extraTextSeventyOne = "", extraTextSeventyTwo = "";

    /**
     * Formats a time in milliseconds with the given SimpleDateFormat pattern.
     *
     * @param dateInMillis time in milliseconds
     * @param dateFormat   SimpleDateFormat pattern
     * @return the formatted date
     */
    public static String formatDate(long dateInMillis, String dateFormat) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe and
        // this method is static. It uses the default locale and time zone. A malformed pattern
        // throws IllegalArgumentException; a null one throws NullPointerException.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMillis);
        return formatter.format(calendar.getTime());
    }
}
