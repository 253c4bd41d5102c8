package net.fennovio.fuel;

/**
 * One fuel injector part as text for a FuelPartAdapter card. noteId is the fuelinfo row id as a
 * decimal string. The second set of slots (partName1 to partPrice1) carries injector size, size
 * cc, psi, duty cycle and injector count.
 */
public class FuelPartRow {

    String noteId;
    String partName;
    String partDesc;
    String partSupplier;
    String partNumber;
    String partPrice;
    String partStatus;
    String partGasket;
    String partBolt;
    String partMaterial;
    String partName1;
    String partDesc1;
    String partSupplier1;
    String partNumber1;
    String partPrice1;

    public FuelPartRow(String noteId, String partName, String partDesc, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String partName1, String partDesc1, String partSupplier1, String partNumber1, String partPrice1) {
        this.noteId = noteId;
        this.partName = partName;
        this.partDesc = partDesc;
        this.partSupplier = partSupplier;
        this.partNumber = partNumber;
        this.partPrice = partPrice;
        this.partStatus = partStatus;
        this.partGasket = partGasket;
        this.partBolt = partBolt;
        this.partMaterial = partMaterial;
        this.partName1 = partName1;
        this.partDesc1 = partDesc1;
        this.partSupplier1 = partSupplier1;
        this.partNumber1 = partNumber1;
        this.partPrice1 = partPrice1;
    }
}
