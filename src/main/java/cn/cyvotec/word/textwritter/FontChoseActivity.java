/*
 * Lets the user choose one of four fonts. Given a view whose id is card1 to card4, onChose stores
 * fontindex 1 to 4 in the "MY" preferences. init shows the icon for the stored index. onChose
 * hides all four icons before showing the tapped card's icon, so at most one icon is visible after
 * a tap.
 */
package cn.cyvotec.word.textwritter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class FontChoseActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView icon1, icon2, icon3, icon4;
    MediaPlayer mp;
    SharedPreferences mSP = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chosefont);
        mSP = getSharedPreferences("MY", Context.MODE_PRIVATE);
        init();

    }

    private void init() {
        mp = MediaPlayer.create(this, R.raw.click);
        icon1 = (ImageView) findViewById(R.id.icon1);
        icon2 = (ImageView) findViewById(R.id.icon2);
        icon3 = (ImageView) findViewById(R.id.icon3);
        icon4 = (ImageView) findViewById(R.id.icon4);
        // The default of 1 means the first font counts as chosen before any tap; a stored value
        // outside 1 to 4 shows no icon.
        int fontindex = mSP.getInt("fontindex", 1);
        if (fontindex == 1) {
            icon1.setVisibility(View.VISIBLE);
        } else if (fontindex == 2) {
            icon2.setVisibility(View.VISIBLE);
        } else if (fontindex == 3) {
            icon3.setVisibility(View.VISIBLE);
        } else if (fontindex == 4) {
            icon4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

    }

    public void onChose(View view) {
        startSound();
        icon1.setVisibility(View.GONE);
        icon2.setVisibility(View.GONE);
        icon3.setVisibility(View.GONE);
        icon4.setVisibility(View.GONE);
        // Starts at 1, so a view whose id matches none of the cards stores fontindex 1 while
        // showing no icon.
        int seletindex = 1;
        SharedPreferences.Editor editor = mSP.edit();
        if (view.getId() == R.id.card1) {
            icon1.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.card2) {
            icon2.setVisibility(View.VISIBLE);
            seletindex = 2;
        } else if (view.getId() == R.id.card3) {
            icon3.setVisibility(View.VISIBLE);
            seletindex = 3;
        } else if (view.getId() == R.id.card4) {
            icon4.setVisibility(View.VISIBLE);
            seletindex = 4;
        }
        editor.putInt("fontindex", seletindex);
        editor.commit();
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * No sound preference is read here, unlike startSound in CaiziActivity and
     * ChoseDocumentActivity, so the click always plays.
     */
    public void startSound() {
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(this, R.raw.click);
        mp.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.release();
        }
    }
}
