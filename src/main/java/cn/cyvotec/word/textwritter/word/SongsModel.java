/*
 * Holds the data for one audio entry: nameFile, timeLong, sizeFile, path and file type strings, a
 * timeDate number, a selection state and a cached badge drawable. The selection state takes one of
 * three int constants. AudioSelectAdapter maps them to no icon or to one of two icons. The
 * drawable stays null until that adapter binds the entry and fills it in.
 */
package cn.cyvotec.word.textwritter.word;

import android.graphics.drawable.GradientDrawable;

public class SongsModel {

    private String nameFile;
    private String timeLong;
    private String mPath;
    private String typeFile;
    private String sizeFile;
    public static final int TYPE_SELECT_AN = 0;
    public static final int TYPE_SELECT_CHUA_CHON = 1;
    public static final int TYPE_SELECT_CHON = 2;
    /**
     * timeDate starts at 0 and changes only through setTimeDate.
     */
    private long timeDate = 0;
    private int typeSelect = TYPE_SELECT_AN;
    private GradientDrawable colorAvaText = null;

    public int getTypeSelect() {
        return typeSelect;
    }

    public GradientDrawable getColorAvaText() {
        return colorAvaText;
    }

    public long getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(long timeDate) {
        this.timeDate = timeDate;
    }

    public void setColorAvaText(GradientDrawable colorAvaText) {
        this.colorAvaText = colorAvaText;
    }

    /**
     * Returns the same int as getTypeSelect despite its name; the adapter switches on this value.
     */
    public int isTypeSelect() {
        return typeSelect;
    }

    public void setTypeSelect(int typeSelect) {
        this.typeSelect = typeSelect;
    }

    /**
     * Copies six fields but not timeDate or colorAvaText. The copy therefore starts at 0 with no
     * drawable, and the adapter picks a fresh random colour for it.
     */
    public SongsModel(SongsModel audio) {
        nameFile = audio.nameFile;
        timeLong = audio.timeLong;
        mPath = audio.mPath;
        typeFile = audio.typeFile;
        sizeFile = audio.sizeFile;
        typeSelect = audio.typeSelect;
    }

    /**
     * Leaves every other string null and typeSelect at TYPE_SELECT_AN.
     */
    public SongsModel(String nameFile) {
        this.nameFile = nameFile;
    }

    public SongsModel(String nameFile, String timeLong, String path, String typeFile, String sizeFile, int typeSelect) {
        this.nameFile = nameFile;
        this.timeLong = timeLong;
        this.mPath = path;
        this.typeFile = typeFile;
        this.sizeFile = sizeFile;
        this.typeSelect = typeSelect;
    }

    public String getSizeFile() {
        return sizeFile;
    }

    public void setSizeFile(String sizeFile) {
        this.sizeFile = sizeFile;
    }

    public String getNameFile() {
        return nameFile;
    }

    public void setNameFile(String nameLong) {
        this.nameFile = nameLong;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getmPath() {
        return mPath;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public String getTypeFile() {
        return typeFile;
    }

    public void setTypeFile(String typeFile) {
        this.typeFile = typeFile;
    }

}
