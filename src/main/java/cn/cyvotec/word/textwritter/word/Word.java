/*
 * Plain data holder for one dictionary entry: the character, its radical, its stroke count and its
 * pinyin, each kept as a String. MainActivity reads getPinyin to choose the sound it plays.
 */
package cn.cyvotec.word.textwritter.word;

/**
 * One row of the word table: a character with its radical, stroke count and pinyin.
 */
public class Word {

    private String charactor;
    private String bushou;
    private String bihua;
    private String pinyin;

    public String getCharactor() {
        return charactor;
    }

    public void setCharactor(String charactor) {
        this.charactor = charactor;
    }

    public String getBushou() {
        return bushou;
    }

    public void setBushou(String bushou) {
        this.bushou = bushou;
    }

    public String getBihua() {
        return bihua;
    }

    public void setBihua(String bihua) {
        this.bihua = bihua;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
