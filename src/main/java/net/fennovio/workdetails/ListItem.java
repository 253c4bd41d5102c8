package net.fennovio.workdetails;

/**
 * One work record as text for a WorkAdapter card. noteId is the workinfo row id as a decimal
 * string.
 */
public class ListItem {

    String noteId;
    String workName;
    String workDesc;

    public ListItem(String noteId, String workName, String workDesc) {
        this.noteId = noteId;
        this.workName = workName;
        this.workDesc = workDesc;
    }
}
