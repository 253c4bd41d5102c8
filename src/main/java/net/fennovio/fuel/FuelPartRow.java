package net.fennovio.fuel;

/**
 * One fuel injector part as text for a FuelPartAdapter card. noteId is the fuelinfo row id as a
 * decimal string. The second set of slots (injectorSize to injectorCount) carries injector size,
 * size cc, psi, duty cycle and injector count.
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
    String injectorSize;
    String injectorSizeCc;
    String injectorSizePsi;
    String dutyCycle;
    String injectorCount;

    public FuelPartRow(String noteId, String partName, String partDesc, String partSupplier, String partNumber, String partPrice, String partStatus, String partGasket, String partBolt, String partMaterial, String injectorSize, String injectorSizeCc, String injectorSizePsi, String dutyCycle, String injectorCount) {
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
        this.injectorSize = injectorSize;
        this.injectorSizeCc = injectorSizeCc;
        this.injectorSizePsi = injectorSizePsi;
        this.dutyCycle = dutyCycle;
        this.injectorCount = injectorCount;
    }
}
