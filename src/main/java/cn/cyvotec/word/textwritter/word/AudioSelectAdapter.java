/*
 * Binds a list of SongsModel entries to item_songs rows in a RecyclerView. Each row shows the
 * name, a status icon chosen from typeSelect, an optional 1-based number, and a round badge with
 * the name's first letter. The badge's random colour is stored back into the model, so rebinding
 * keeps it. Taps go to the OnItemAudioClick listener, and so do long presses when numbering is
 * off. The first letter also feeds a scroll bubble through BubbleTextGetter. The adapter holds the
 * caller's list and model objects, not copies.
 */
package cn.cyvotec.word.textwritter.word;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvotec.word.textwritter.R;

import java.util.ArrayList;
import java.util.Random;

public class AudioSelectAdapter extends RecyclerView.Adapter<AudioSelectAdapter.ItemHolder>
        implements BubbleTextGetter {
    private ArrayList<SongsModel> lstAudio;
    Context context;
    /**
     * When true, rows show their position number and long presses are not wired; when false, the
     * number is hidden.
     */
    boolean isChangeIndex;
    public AudioSelectAdapter(Context context, ArrayList<SongsModel> lstAudio, boolean isChangeIndex) {
        this.context = context;
        this.lstAudio = lstAudio;
        this.isChangeIndex = isChangeIndex;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_songs, parent, false);

        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        String mp3Name = lstAudio.get(position).getNameFile();
        holder.mSongName.setText(mp3Name);
        // TYPE_SELECT_AN and any unknown value hide the icon; the other two constants show
        // ic_chua_chon or ic_chon.
        switch (lstAudio.get(position).isTypeSelect()) {
            case SongsModel.TYPE_SELECT_AN:
                holder.imgStatus.setVisibility(View.GONE);
                break;
            case SongsModel.TYPE_SELECT_CHUA_CHON:
                holder.imgStatus.setVisibility(View.VISIBLE);
                holder.imgStatus.setImageResource(R.drawable.ic_chua_chon);

                break;
            case SongsModel.TYPE_SELECT_CHON:
                holder.imgStatus.setVisibility(View.VISIBLE);
                holder.imgStatus.setImageResource(R.drawable.ic_chon);
                break;
            default:
                holder.imgStatus.setVisibility(View.GONE);
                break;
        }
        if (isChangeIndex) {
            holder.txtCountIndex.setVisibility(View.VISIBLE);
            // Position 0 is shown as 1.
            holder.txtCountIndex.setText(String.valueOf(position + 1));
        } else {
            holder.txtCountIndex.setVisibility(View.GONE);
        }
       
        holder.mArtistName.setText("");
        // nameFile must be non-empty, since charAt(0) supplies the uppercased badge letter.
        holder.mTextAvaAudio.setText(String.valueOf(lstAudio.get(position).getNameFile().charAt(0)).toUpperCase());
        if (lstAudio.get(position).getColorAvaText() != null) {
            holder.mTextAvaAudio.setBackground(lstAudio.get(position).getColorAvaText());
        } else {

            // Each channel is drawn from 0 to 255 inclusive; for example 12, 200, 7 gives a green
            // oval. Caching it in the model keeps the same colour on later binds.
            Random rnd = new Random();
            int red = 0 + rnd.nextInt(256 - 0);
            int green = 0 + rnd.nextInt(256 - 0);
            int blue = 0 + rnd.nextInt(256 - 0);

            GradientDrawable avaBackground = new GradientDrawable();
            avaBackground.setShape(GradientDrawable.OVAL);
            avaBackground.setColor(Color.rgb(red, green, blue));
            holder.mTextAvaAudio.setBackground(avaBackground);
            lstAudio.get(position).setColorAvaText(avaBackground);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemAudioClick != null) {
                    onItemAudioClick.onItemClick(position, lstAudio.get(position));
                }
            }
        });
        // Returning true from onLongClick consumes the press, so the ordinary click listener does
        // not also fire.
        if (!isChangeIndex) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemAudioClick != null) {
                        onItemAudioClick.onItemLongClick(position, lstAudio.get(position));
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return lstAudio == null ? 0 : lstAudio.size();
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        try {
            return String.valueOf(lstAudio.get(pos).getNameFile().charAt(0));
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }

    OnItemAudioClick onItemAudioClick;

    public void setOnItemAudioClick(OnItemAudioClick onItemAudioClick) {
        this.onItemAudioClick = onItemAudioClick;
    }


    /**
     * Receives the adapter position and the model at that position as they were when the row was
     * bound.
     */
    public interface OnItemAudioClick {
        void onItemClick(int position, SongsModel songsModel);

        void onItemLongClick(int position, SongsModel songsModel);
    }

    /**
     * Looks up the row's views once, so each bind only sets values.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView txtCountIndex;
        private TextView mSongName;
        private TextView mArtistName;
        private TextView mTextAvaAudio;
        ImageView imgStatus;
        LinearLayout layoutFrame;

        public ItemHolder(View view) {
            super(view);
            txtCountIndex = (TextView) view.findViewById(R.id.txtCountIndex);
            mSongName = (TextView) view.findViewById(R.id.song_name);
            mArtistName = (TextView) view.findViewById(R.id.artist_name1);
            mTextAvaAudio = (TextView) view.findViewById(R.id.ic_title);
            imgStatus = (ImageView) view.findViewById(R.id.img_status);
            layoutFrame = (LinearLayout) view.findViewById(R.id.gridViewItemLayout);
        }
    }

    /**
     * Stores the given list itself and redraws every row; a null list shows nothing because
     * getItemCount then returns 0.
     */
    public void updateData(ArrayList<SongsModel> data) {
        lstAudio = data;
        notifyDataSetChanged();
    }

    private String getFileSize(int size) {
        return "";
    }

}
