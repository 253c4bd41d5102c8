/*
 * Plain holder for one car's values, passed between CarDatabase and the screens. Every field
 * except id is a string, matching the TEXT columns.
 */
package net.fennovio.cardetails;

public class CarDetails {

    // fields
    int id;
    String year;
    String make;
    String model;
    String vin;
    String cylinders;
    String hpGoal;

    // Empty constructor
    public CarDetails() {
    }

    // constructor
    public CarDetails(int id, String year, String make, String model, String vin, String cylinders, String hpGoal) {
        // Used when a row is read back from the database, because the id is known at that point.
        this.id = id;
        this.year = year;
        this.make = make;
        this.model = model;
        this.vin = vin;
        this.cylinders = cylinders;
        this.hpGoal = hpGoal;
    }

    // constructor
    public CarDetails(String year, String make, String model, String vin, String cylinders, String hpGoal) {

        // For a car that is not yet saved: id keeps its default of 0. insertCar does not write the
        // id, so the database assigns the real one.
        this.year = year;
        this.make = make;
        this.model = model;
        this.vin = vin;
        this.cylinders = cylinders;
        this.hpGoal = hpGoal;
    }

    // getting ID
    public int getId() {
        // Returns 0 until the object is filled from a stored row through the full constructor or
        // setId.
        return this.id;
    }

    // setting id
    public void setId(int id) {
        this.id = id;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return this.year;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getMake() {
        return this.make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return this.model;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return this.vin;
    }

    public void setCylinders(String cylinders) {
        this.cylinders = cylinders;
    }

    public String getCylinders() {
        return this.cylinders;
    }

    public void setHpGoal(String hpGoal) {
        this.hpGoal = hpGoal;
    }

    public String getHpGoal() {
        return this.hpGoal;
    }
}
