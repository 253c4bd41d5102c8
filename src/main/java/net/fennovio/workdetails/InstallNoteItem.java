package net.fennovio.workdetails;

/**
 * One install note as text for an InstallNoteAdapter card. noteId is the installinfo row id as a
 * decimal string; the other fields follow the table's columns.
 */
public class InstallNoteItem {

    String noteId;
    String carId;
    String partId;
    String noteInstall;
    String partType;
    String photoUri;
    String videoUri;

    public InstallNoteItem(String noteId, String carId, String partId, String noteInstall, String partType, String photoUri, String videoUri) {
        this.noteId = noteId;
        this.carId = carId;
        this.partId = partId;
        this.noteInstall = noteInstall;
        this.partType = partType;
        this.photoUri = photoUri;
        this.videoUri = videoUri;
    }
}
