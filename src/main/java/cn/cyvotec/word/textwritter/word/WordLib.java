package cn.cyvotec.word.textwritter.word;

/**
 * One word list of the hanzi table: its characters and the index of the one being practised.
 */
public class WordLib {

    private String content;
    private int index;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
