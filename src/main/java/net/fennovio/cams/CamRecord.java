/*
 * Holds one cam part as plain values with no logic of its own. Callers fill it through either full
 * constructor, or the empty one plus setters, and read it back through the getters. Nothing is
 * checked or converted on the way in or out, so null or any text passed in comes back unchanged.
 * The fields are package-private, so code in net.fennovio.cams can also read and write them
 * directly, bypassing the accessors.
 */
package net.fennovio.cams;

/**
 * One row of the "caminfo" table. Every field except id is kept as text, to match the TEXT
 * columns that CamDbHelper creates.
 */
public class CamRecord {
    /**
     * id is the only numeric field; CamRow, the cam list card, keeps its id as text, so moving an
     * id between the two needs an explicit conversion.
     */
    int id;
    String partName;
    String partDesc;
    /**
     * carId is kept as text like every other column, so matching it against another car id means
     * an exact string comparison.
     */
    String carId;
    String partSupplier;
    String partNumber;
    String partPrice;
    String partStatus;
    String grindNumber;
    String camStyle;
    String camRpm;
    String intakeDuration;
    String exhaustDuration;
    String intakeLift;
    String exhaustLift;
    /**
     * timeAdded holds whatever text the caller supplies; no time format is produced or checked
     * here.
     */
    String timeAdded;
    // Empty constructor
    public CamRecord(){

    }

    // constructor with Id
    public CamRecord(int id, String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice, String partStatus, String grindNumber, String camStyle, String camRpm, String intakeDuration, String exhaustDuration, String intakeLift, String exhaustLift, String timeAdded){
        // All fifteen parameters after id are String, so two swapped arguments still compile;
        // their order follows the field declarations, with carId third after partDesc.
        this.id = id;
        this.partName = partName;
        this.partDesc = partDesc;
        this.carId = carId;
        this.partSupplier = partSupplier;
        this.partNumber = partNumber;
        this.partPrice = partPrice;
        this.partStatus = partStatus;
        this.grindNumber = grindNumber;
        this.camStyle = camStyle;
        this.camRpm = camRpm;
        this.intakeDuration = intakeDuration;
        this.exhaustDuration = exhaustDuration;
        this.intakeLift = intakeLift;
        this.exhaustLift = exhaustLift;
        this.timeAdded = timeAdded;
    }

    // constructor without Id
    public CamRecord(String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice, String partStatus, String grindNumber, String camStyle, String camRpm, String intakeDuration, String exhaustDuration, String intakeLift, String exhaustLift, String timeAdded){
        // id is not assigned here, so it keeps the int default of 0 until setId is called; the
        // empty constructor likewise leaves id at 0 and every String null.
        this.partName = partName;
        this.partDesc = partDesc;
        this.carId = carId;
        this.partSupplier = partSupplier;
        this.partNumber = partNumber;
        this.partPrice = partPrice;
        this.partStatus = partStatus;
        this.grindNumber = grindNumber;
        this.camStyle = camStyle;
        this.camRpm = camRpm;
        this.intakeDuration = intakeDuration;
        this.exhaustDuration = exhaustDuration;
        this.intakeLift = intakeLift;
        this.exhaustLift = exhaustLift;
        this.timeAdded = timeAdded;
    }

    // get id
    public int getId(){
        return this.id;
    }

    // set id
    public void setId(int id){
        // The new id replaces the old one with no check, so a negative or repeated value is kept
        // as given.
        this.id = id;
    }

    // set partName
    public void setPartName(String partName) {
        this.partName = partName;
    }

    // get partName
    public String getPartName(){
        return this.partName;
    }

    // set partDesc
    public void setPartDesc(String partDesc) {
        this.partDesc = partDesc;
    }

    // get partDesc
    public String getPartDesc(){
        return this.partDesc;
    }

    // set carId
    public void setCarId(String carId) {
        this.carId = carId;
    }

    // get carId
    public String getCarId(){
        return this.carId;
    }

    // set partSupplier
    public void setPartSupplier(String partSupplier) {
        this.partSupplier = partSupplier;
    }

    // get partSupplier
    public String getPartSupplier(){
        return this.partSupplier;
    }

    // set partNumber
    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    // get partNumber
    public String getPartNumber(){
        return this.partNumber;
    }

    // set partPrice
    public void setPartPrice(String partPrice) {
        this.partPrice = partPrice;
    }

    // get partPrice
    public String getPartPrice(){
        return this.partPrice;
    }

    // set partStatus
    public void setPartStatus(String partStatus) {
        // partStatus is free text; no set of allowed values is enforced here.
        this.partStatus = partStatus;
    }

    // get partStatus
    public String getPartStatus(){
        return this.partStatus;
    }

    // set grindNumber
    public void setGrindNumber(String grindNumber) {
        this.grindNumber = grindNumber;
    }

    // get grindNumber
    public String getGrindNumber(){
        return this.grindNumber;
    }

    // set camStyle
    public void setCamStyle(String camStyle) {
        this.camStyle = camStyle;
    }

    // get camStyle
    public String getCamStyle(){
        return this.camStyle;
    }

    // set camRpm
    public void setCamRpm(String camRpm) {
        this.camRpm = camRpm;
    }

    // get camRpm
    public String getCamRpm(){
        return this.camRpm;
    }

    // set intakeDuration
    public void setIntakeDuration(String intakeDuration) {
        this.intakeDuration = intakeDuration;
    }

    // get intakeDuration
    public String getIntakeDuration(){
        return this.intakeDuration;
    }

    // set exhaustDuration
    public void setExhaustDuration(String exhaustDuration) {
        this.exhaustDuration = exhaustDuration;
    }

    // get exhaustDuration
    public String getExhaustDuration(){
        return this.exhaustDuration;
    }

    // set intakeLift
    public void setIntakeLift(String intakeLift) {
        this.intakeLift = intakeLift;
    }

    // get intakeLift
    public String getIntakeLift(){
        return this.intakeLift;
    }

    // set exhaustLift
    public void setExhaustLift(String exhaustLift) {
        this.exhaustLift = exhaustLift;
    }

    // get exhaustLift
    public String getExhaustLift(){
        return this.exhaustLift;
    }

    // set timeAdded
    public void setTimeAdded(String timeAdded) {
        this.timeAdded = timeAdded;
    }

    // get timeAdded
    public String getTimeAdded(){
        // Returns the stored text, or null if it was never set, never a parsed time.
        return this.timeAdded;
    }
}
