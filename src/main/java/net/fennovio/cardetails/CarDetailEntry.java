package net.fennovio.cardetails;

/**
 * One garage row as text for a CarDetailsAdapter card. id is the carinfo row id as a decimal
 * string.
 */
public class CarDetailEntry {

    String id;
    String year;
    String make;
    String model;
    String vin;
    String hpGoal;

    public CarDetailEntry(String id, String year, String make, String model, String vin, String hpGoal) {
        this.id = id;
        this.year = year;
        this.make = make;
        this.model = model;
        this.vin = vin;
        this.hpGoal = hpGoal;
    }
}
