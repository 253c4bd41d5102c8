package net.fennovio.cams;

/**
 * One card of the cam list, with every value as the text the card shows. id is the record id as
 * plain integer text.
 */
public class CamRow {
    String id;
    String partName;
    String partDesc;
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

    CamRow(String id, String partName, String partDesc, String partSupplier, String partNumber, String partPrice, String partStatus, String grindNumber, String camStyle, String camRpm, String intakeDuration, String exhaustDuration, String intakeLift, String exhaustLift) {
        this.id = id;
        this.partName = partName;
        this.partDesc = partDesc;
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
    }
}
