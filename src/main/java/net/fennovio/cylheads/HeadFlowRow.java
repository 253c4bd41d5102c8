/*
 * Holds one head flow card as twenty String fields, each set once by the constructor and read
 * directly within the package.
 */
package net.fennovio.cylheads;

/**
 * One card of the head flow list, its values as text. id is the row id, cfm100..cfm700 the flow
 * at .100 to .700 lift.
 */
public class HeadFlowRow {

    /**
     * No field is checked or parsed here; an empty or null String is stored as given.
     */
    String id;
    String partName;
    String status;
    String gasket;
    String bolt;
    String material;
    String partDesc;
    String boreSize;
    String dateAdded;
    String partPrice;
    String exhaustType;
    String cfm100;
    String cfm200;
    String cfm300;
    String cfm400;
    String cfm500;
    String cfm600;
    String cfm700;
    String headId;
    String valveType;

    /**
     * Every parameter is a positional String, so a caller must follow this order exactly; swapping
     * two neighbours, such as cfm300 and cfm400, still compiles and shows each value under the
     * other's lift.
     */
    HeadFlowRow(String id, String partName, String status, String gasket, String bolt, String material,
                String partDesc, String boreSize, String dateAdded, String partPrice, String exhaustType,
                String cfm100, String cfm200, String cfm300, String cfm400, String cfm500, String cfm600,
                String cfm700, String headId, String valveType) {
        this.id = id;
        this.partName = partName;
        this.status = status;
        this.gasket = gasket;
        this.bolt = bolt;
        this.material = material;
        this.partDesc = partDesc;
        this.boreSize = boreSize;
        this.dateAdded = dateAdded;
        this.partPrice = partPrice;
        this.exhaustType = exhaustType;
        this.cfm100 = cfm100;
        this.cfm200 = cfm200;
        this.cfm300 = cfm300;
        this.cfm400 = cfm400;
        this.cfm500 = cfm500;
        this.cfm600 = cfm600;
        this.cfm700 = cfm700;
        this.headId = headId;
        this.valveType = valveType;
    }
}
