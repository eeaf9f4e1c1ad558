/*
 * Abstract drawable item with a color, white unless one is given, that subclasses draw onto a
 * canvas and move.
 */
package cn.cyvotec.word.textwritter.flower;

import android.graphics.Canvas;
import android.graphics.Color;

abstract class BaseAction {
    public int color;
    BaseAction(){
        color=Color.WHITE;
    }
    BaseAction(int color){
        this.color=color;
    }

    public abstract void draw(Canvas canvas);
    public abstract void move(float x, float y);

}
