/*
 * Holds one row of the workinfo table as a plain object: an int id plus six text fields matching
 * its columns. WorkDatabase builds it with the full constructor in getWork, or with the empty
 * constructor and setters in getAllWorks, and reads it through the getters to insert or delete.
 * Setters store values as given, null included.
 */
package net.fennovio.workdetails;

public class WorkInfo {
    /**
     * Stays 0 until set; addWork does not write it, so SQLite assigns the INTEGER PRIMARY KEY.
     */
    int id;
    String workName;
    String workDesc;
    String carId;
    String workDate;
    /**
     * Kept as text, as in the TEXT column; nothing here parses it as a number.
     */
    String workMiles;
    String workTimestamp;
    // Empty constructor
    public WorkInfo(){

    }

    // constructor with Id
    public WorkInfo(int id, String workName, String workDesc, String carId, String workDate, String workMiles, String workTimestamp){
        this.id = id;
        this.workName = workName;
        this.workDesc = workDesc;
        this.carId = carId;
        this.workDate = workDate;
        this.workMiles = workMiles;
        this.workTimestamp = workTimestamp;
    }

    // constructor without Id
    public WorkInfo(String workName, String workDesc, String carId, String workDate, String workMiles, String workTimestamp){
        // Leaves id at 0, for entries not yet saved.
        this.workName = workName;
        this.workDesc = workDesc;
        this.carId = carId;
        this.workDate = workDate;
        this.workMiles = workMiles;
        this.workTimestamp = workTimestamp;
    }

    // get id
    public int getId(){
        return this.id;
    }

    // set id
    public void setId(int id){
        this.id = id;
    }

    // set workName
    public void setWorkName(String workName) {
        this.workName = workName;
    }

    // get workName
    public String getWorkName(){
        return this.workName;
    }

    // set workDesc
    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    // get workDesc
    public String getWorkDesc(){
        return this.workDesc;
    }

    // set carId
    public void setCarId(String carId) {
        this.carId = carId;
    }
    // get carId
    public String getCarId(){
        return this.carId;
    }

    // set workDate
    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }
    // get workDate
    public String getWorkDate(){
        return this.workDate;
    }

    // set workMiles
    public void setWorkMiles(String workMiles) {
        this.workMiles = workMiles;
    }
    // get workMiles
    public String getWorkMiles(){
        return this.workMiles;
    }

    // set workTimestamp
    public void setWorkTimestamp(String workTimestamp) {
        this.workTimestamp = workTimestamp;
    }
    // get workTimestamp
    public String getWorkTimestamp(){
        return this.workTimestamp;
    }

}
