/*
 * Supplies the short label shown in a scroll bubble for the item at a position.
 */
package cn.cyvotec.word.textwritter.word;

public interface BubbleTextGetter {

    public String getTextToShowInBubble(int pos);

}
