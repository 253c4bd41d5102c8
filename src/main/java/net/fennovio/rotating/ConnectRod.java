/*
 * Carries one connecting rod between ConnectRodDbHelper and the screens: the id-less constructor
 * builds a new rod, and the constructor with an id matches a row read back. The class has getters
 * only, so a rod's values are fixed once it is constructed, and changing any value means building
 * a new object. ConnectRodAdapter reads every getter except getCarId, getTimeAdded and getRodFlag
 * when it fills the edit state.
 */
package net.fennovio.rotating;

/**
 * One row of the "connectrodinfo" table. Every field except id is stored as TEXT; unitSystem
 * holds "metric" or "sae", and rodFlag is the flag the form always saves as "yes".
 */
public class ConnectRod {

    /**
     * Stays 0 for a rod built with the first constructor.
     */
    private int id;
    private String partName;
    private String partDesc;
    private String carId;
    private String supplier;
    private String partNumber;
    private String price;
    private String status;
    private String gasket;
    private String bolt;
    private String material;
    private String timeAdded;
    /**
     * The length and the bore and width values are text, and nothing here converts them between
     * metric and sae.
     */
    private String length;
    private String style;
    private String wristPin;
    private String rodFlag;
    private String crankEndBore;
    private String wristEndBore;
    private String crankEndWidth;
    private String unitSystem;

    /**
     * Takes every value except the id, in the same order the second constructor uses after its
     * leading id.
     */
    public ConnectRod(String partName, String partDesc, String carId, String supplier, String partNumber, String price, String status, String gasket, String bolt, String material, String timeAdded, String length, String style, String wristPin, String rodFlag, String crankEndBore, String wristEndBore, String crankEndWidth, String unitSystem) {
        this.partName = partName;
        this.partDesc = partDesc;
        this.carId = carId;
        this.supplier = supplier;
        this.partNumber = partNumber;
        this.price = price;
        this.status = status;
        this.gasket = gasket;
        this.bolt = bolt;
        this.material = material;
        this.timeAdded = timeAdded;
        this.length = length;
        this.style = style;
        this.wristPin = wristPin;
        this.rodFlag = rodFlag;
        this.crankEndBore = crankEndBore;
        this.wristEndBore = wristEndBore;
        this.crankEndWidth = crankEndWidth;
        this.unitSystem = unitSystem;
    }

    /**
     * Nineteen String arguments follow the int id, so swapping two of them still compiles and
     * stores a value under the wrong field.
     */
    public ConnectRod(int id, String partName, String partDesc, String carId, String supplier, String partNumber, String price, String status, String gasket, String bolt, String material, String timeAdded, String length, String style, String wristPin, String rodFlag, String crankEndBore, String wristEndBore, String crankEndWidth, String unitSystem) {
        this.id = id;
        this.partName = partName;
        this.partDesc = partDesc;
        this.carId = carId;
        this.supplier = supplier;
        this.partNumber = partNumber;
        this.price = price;
        this.status = status;
        this.gasket = gasket;
        this.bolt = bolt;
        this.material = material;
        this.timeAdded = timeAdded;
        this.length = length;
        this.style = style;
        this.wristPin = wristPin;
        this.rodFlag = rodFlag;
        this.crankEndBore = crankEndBore;
        this.wristEndBore = wristEndBore;
        this.crankEndWidth = crankEndWidth;
        this.unitSystem = unitSystem;
    }

    /**
     * Returns the row id only for a rod built with the second constructor; otherwise it returns 0.
     */
    public int getId() {
        return id;
    }

    public String getPartName() {
        return partName;
    }

    public String getPartDesc() {
        return partDesc;
    }

    public String getCarId() {
        return carId;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getGasket() {
        return gasket;
    }

    public String getBolt() {
        return bolt;
    }

    public String getMaterial() {
        return material;
    }

    /**
     * Returned unparsed; the class enforces no date format.
     */
    public String getTimeAdded() {
        return timeAdded;
    }

    public String getLength() {
        return length;
    }

    public String getStyle() {
        return style;
    }

    public String getWristPin() {
        return wristPin;
    }

    public String getRodFlag() {
        return rodFlag;
    }

    public String getCrankEndBore() {
        return crankEndBore;
    }

    public String getWristEndBore() {
        return wristEndBore;
    }

    public String getCrankEndWidth() {
        return crankEndWidth;
    }

    /**
     * Returns the stored word as it is. ConnectRodAdapter copies it into AppState.standardType.
     */
    public String getUnitSystem() {
        return unitSystem;
    }
}
