/*
 * Holds one cylinder head record as plain values: an int id and twenty-five String fields, with no
 * parsing or validation, so prices, volumes and sizes stay whatever text was stored. HeadDatabase
 * builds instances from query cursors, either through the full constructor or through the empty
 * one plus setters, and reads them back through the getters when inserting or deleting. The
 * adapter's card click copies the getter results into AppState for the edit screen. Any field may
 * be null; nothing here substitutes a default.
 */
package net.fennovio.cylheads;

/**
 * Fields are package-private, so code in this package can read or assign them without the
 * accessors.
 */
public class CylinderHead {

    /**
     * The trailing numbers on these fields are the cursor column indexes that getAllHeads reads
     * them from, which also match getHead's projection and the full constructor's parameter order.
     */
    int id;                         //0
    String partName;                //1
    String partDesc;                //2
    String carId;                   //3
    String partSupplier;            //4
    String partNumber;              //5
    String partPrice;               //6
    String partStatus;              //7
    String intakeValve;        //8
    String exhaustValve;       //9
    String intakePortVol;      //10
    String intakePortDimension; //11
    String intakePortLocation;  //12
    String exhaustPortVol;      //13
    String exhaustPortDimension; //14
    String exhaustPortLocation;  //15
    String headGasket;           //16
    String headBolt;             //17
    String headMaterial;         //18
    /**
     * Stored as text like the rest; insertHead and updateHead write whatever string is set, with
     * no format check.
     */
    String timeAdded;            //19
    String headGasketThickness;  //20
    String deckHeight;           //21
    String combustionChamber;    //22
    String metricSae;            //23
    /**
     * Read from cursor columns 24 and 25, after metricSae, though these two carry no index
     * comment.
     */
    String intakePortWidth;
    String exhaustPortWidth;

    /**
     * Sets every field, id included; getHead passes cursor columns 0 to 25 in parameter order, and
     * since all but the first share the String type, reordering parameters here would silently
     * shift values between fields.
     */
    public CylinderHead(int id, String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice,
                        String partStatus, String intakeValve, String exhaustValve, String intakePortVol, String intakePortDimension,
                        String intakePortLocation, String exhaustPortVol, String exhaustPortDimension, String exhaustPortLocation,
                        String headGasket, String headBolt, String headMaterial, String timeAdded, String headGasketThickness,
                        String deckHeight, String combustionChamber, String metricSae, String intakePortWidth, String exhaustPortWidth) {
        this.id = id;
        this.partName = partName;
        this.partDesc = partDesc;
        this.carId = carId;
        this.partSupplier = partSupplier;
        this.partNumber = partNumber;
        this.partPrice = partPrice;
        this.partStatus = partStatus;
        this.intakeValve = intakeValve;
        this.exhaustValve = exhaustValve;
        this.intakePortVol = intakePortVol;
        this.intakePortDimension = intakePortDimension;
        this.intakePortLocation = intakePortLocation;
        this.exhaustPortVol = exhaustPortVol;
        this.exhaustPortDimension = exhaustPortDimension;
        this.exhaustPortLocation = exhaustPortLocation;
        this.headGasket = headGasket;
        this.headBolt = headBolt;
        this.headMaterial = headMaterial;
        this.timeAdded = timeAdded;
        this.headGasketThickness = headGasketThickness;
        this.deckHeight = deckHeight;
        this.combustionChamber = combustionChamber;
        this.metricSae = metricSae;
        this.intakePortWidth = intakePortWidth;
        this.exhaustPortWidth = exhaustPortWidth;

    }

    /**
     * Leaves id at the int default 0. That suits insertHead, which never writes the id column and
     * lets SQLite choose one; the new id is returned by insertHead, not stored back here.
     */
    public CylinderHead(String partName, String partDesc, String carId, String partSupplier, String partNumber, String partPrice,
                        String partStatus, String intakeValve, String exhaustValve, String intakePortVol, String intakePortDimension,
                        String intakePortLocation, String exhaustPortVol, String exhaustPortDimension, String exhaustPortLocation,
                        String headGasket, String headBolt, String headMaterial, String timeAdded, String headGasketThickness,
                        String deckHeight, String combustionChamber, String metricSae, String intakePortWidth, String exhaustPortWidth) {
        this.partName = partName;
        this.partDesc = partDesc;
        this.carId = carId;
        this.partSupplier = partSupplier;
        this.partNumber = partNumber;
        this.partPrice = partPrice;
        this.partStatus = partStatus;
        this.intakeValve = intakeValve;
        this.exhaustValve = exhaustValve;
        this.intakePortVol = intakePortVol;
        this.intakePortDimension = intakePortDimension;
        this.intakePortLocation = intakePortLocation;
        this.exhaustPortVol = exhaustPortVol;
        this.exhaustPortDimension = exhaustPortDimension;
        this.exhaustPortLocation = exhaustPortLocation;
        this.headGasket = headGasket;
        this.headBolt = headBolt;
        this.headMaterial = headMaterial;
        this.timeAdded = timeAdded;
        this.headGasketThickness = headGasketThickness;
        this.deckHeight = deckHeight;
        this.combustionChamber = combustionChamber;
        this.metricSae = metricSae;
        this.intakePortWidth = intakePortWidth;
        this.exhaustPortWidth = exhaustPortWidth;

    }

    /**
     * Leaves id 0 and every String null; getAllHeads starts from this and fills each field through
     * the setters.
     */
    public CylinderHead() {


    }

    /**
     * deleteHead binds this value as the row key, so a head built without an id, still 0, deletes
     * only a row whose id is 0.
     */
    public int getId() {
        return this.id;
    }
    /**
     * getAllHeads calls this with the id column parsed from text by Integer.parseInt.
     */
    public void setId(int id){
        this.id = id;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    /**
     * The adapter calls toString on this result, so a null name makes the card click stop before
     * the edit screen opens; partDesc, partNumber, partPrice, partStatus, partSupplier and
     * intakeValve are treated the same way.
     */
    public String getPartName() {
        return this.partName;
    }

    public void setPartDesc(String partDesc) { this.partDesc = partDesc;}

    public String getPartDesc(){return this.partDesc;}

    public void setCarId(String carId) {
        this.carId = carId;
    }

    /**
     * insertHead stores this in the carid column, which getAllHeads matches against AppState.carId
     * with LIKE; a head whose carId does not match that value is left out of the list.
     */
    public String getCarId() {
        return this.carId;
    }

    public void setPartSupplier(String partSupplier) {
        this.partSupplier = partSupplier;
    }

    public String getPartSupplier() {
        return this.partSupplier;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartPrice(String partPrice) {
        this.partPrice = partPrice;
    }

    /**
     * Returned as stored text; nothing here parses it as a number, so "12.50" and "ask" are
     * equally accepted.
     */
    public String getPartPrice() {
        return this.partPrice;
    }

    public void setPartStatus(String partStatus) {
        this.partStatus = partStatus;
    }

    public String getPartStatus() {
        return this.partStatus;
    }

    public void setIntakeValve(String intakeValve){
        this.intakeValve = intakeValve;
    }

    public String getIntakeValve(){
        return this.intakeValve;
    }

    public void setExhaustValve(String exhaustValve) {
        this.exhaustValve = exhaustValve;
    }

    public String getExhaustValve(){
        return this.exhaustValve;
    }

    public void setIntakePortVol(String intakePortVol){
        this.intakePortVol = intakePortVol;
    }

    public String getIntakePortVol(){
        return this.intakePortVol;
    }

    public void setIntakePortDimension(String intakePortDimension){
        this.intakePortDimension = intakePortDimension;
    }
    public String getIntakePortDimension(){
        return this.intakePortDimension;
    }

    public void setIntakePortLocation(String intakePortLocation){
        this.intakePortLocation = intakePortLocation;
    }
    public String getIntakePortLocation(){
        return this.intakePortLocation;
    }

    public void setExhaustPortVol(String exhaustPortVol){
        this.exhaustPortVol = exhaustPortVol;
    }
    public String getExhaustPortVol(){
        return this.exhaustPortVol;
    }

    public void setExhaustPortDimension(String exhaustPortDimension){
        this.exhaustPortDimension = exhaustPortDimension;
    }
    public String getExhaustPortDimension(){
        return this.exhaustPortDimension;
    }

    public void setExhaustPortLocation(String exhaustPortLocation){
        this.exhaustPortLocation = exhaustPortLocation;
    }

    public String getExhaustPortLocation(){
        return this.exhaustPortLocation;
    }

    public void setHeadGasket(String headGasket){
        this.headGasket = headGasket;
    }
    public String getHeadGasket(){
        return this.headGasket;
    }

    public void setHeadBolt(String headBolt){
        this.headBolt = headBolt;
    }
    public String getHeadBolt(){
        return this.headBolt;
    }

    public void setHeadMaterial(String headMaterial){
        this.headMaterial = headMaterial;
    }
    public String getHeadMaterial(){
        return this.headMaterial;
    }


 public void setTimeAdded(String timeAdded){
     this.timeAdded = timeAdded;
 }
    /**
     * insertHead and updateHead write this to timeadded; the adapter's edit flow does not copy it
     * into AppState.
     */
    public String getTimeAdded(){
        return this.timeAdded;
    }

    public void setHeadGasketThickness(String headGasketThickness){
        this.headGasketThickness = headGasketThickness;
    }
    public String getHeadGasketThickness(){
        return this.headGasketThickness;
    }

    public void setDeckHeight(String deckHeight){
        this.deckHeight = deckHeight;
    }
    /**
     * The adapter copies this into AppState.deckHeight, and getMetricSae's value into
     * AppState.standardType, rather than into edit-prefixed fields like the others.
     */
    public String getDeckHeight(){
        return this.deckHeight;
    }

    public void setCombustionChamber(String combustionChamber){
        this.combustionChamber = combustionChamber;
    }
    public String getCombustionChamber(){
        return this.combustionChamber;
    }

    public void setMetricSae(String metricSae){
        this.metricSae = metricSae;
    }
    public String getMetricSae(){
        return this.metricSae;
    }
    public void setIntakePortWidth(String intakePortWidth){
        this.intakePortWidth = intakePortWidth;
    }
    /**
     * Copied into AppState.editIntakePortWidth by the card click, though the adapter's card has no
     * width view.
     */
    public String getIntakePortWidth(){
        return this.intakePortWidth;
    }
    public void setExhaustPortWidth(String exhaustPortWidth){
        this.exhaustPortWidth = exhaustPortWidth;
    }
    public String getExhaustPortWidth(){
        return this.exhaustPortWidth;
    }


}
