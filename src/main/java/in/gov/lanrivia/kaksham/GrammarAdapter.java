/*
 * Binds a list of grammar chapter items to card rows, each showing a zero-padded serial number,
 * the chapter name and two link buttons. The list is held by reference, not copied, so the caller
 * owns it and must notify the adapter when it changes. Each view holder captures the click
 * listener it is given at creation. It turns taps on the card and on the two buttons into
 * callbacks that carry the row's adapter position.
 */
package in.gov.lanrivia.kaksham;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class GrammarAdapter extends RecyclerView.Adapter<GrammarAdapter.GrammarViewHolder> {

    /**
     * Shared with the caller; positions passed to the listener index into this same list.
     */
    private ArrayList<GramChapRecyclerViewItem> mArrayList;
    /**
     * Read only in onCreateViewHolder; a null value means rows created then ignore every tap.
     */
    private MyOnItemClickListener myOnItemClickListener;

    public static class GrammarViewHolder extends RecyclerView.ViewHolder{
        public TextView mChapterNumTv;
        public TextView mChapterNameTv;
        public ImageButton mYoutubeLinkIb;
        public ImageButton mGoogleDriveLink;
        private CardView mcardView;

        /**
         * The listener is captured here once, so replacing it on the adapter later does not reach
         * holders that already exist.
         */
        public GrammarViewHolder(@NonNull View itemView, final MyOnItemClickListener myOnItemClickListener) {
            super(itemView);

            mChapterNumTv = itemView.findViewById(R.id.chapter_num_textView);
            mChapterNameTv = itemView.findViewById(R.id.chapter_name_textView);
            mYoutubeLinkIb =  itemView.findViewById(R.id.grammar_topic_youtube_link_img_btn);
            mGoogleDriveLink =  itemView.findViewById(R.id.grammar_topic_google_drive_link_img_btn);

            // Tapping anywhere on the card opens the chapter; the two image buttons get their own
            // listeners below.
            mcardView = itemView.findViewById(R.id.chapter_card_view);
            mcardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myOnItemClickListener != null) {
                        // NO_POSITION (-1) is returned while the item is being removed or the
                        // adapter has pending updates; checking it keeps -1 from reaching the
                        // listener and indexing the list.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            myOnItemClickListener.myOnItemClick(position);
                        }
                    }

                }
            });

            mGoogleDriveLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myOnItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            myOnItemClickListener.myOnGoogleLinkButtonClick(position);
                        }
                    }
                }
            });

            mYoutubeLinkIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myOnItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            myOnItemClickListener.myOnYouTubeButtonClick(position);
                        }
                    }
                }
            });

        }
    }
    /**
     * Three callbacks, one per tappable area, each given the adapter position of the tapped row.
     */
    public interface MyOnItemClickListener{
        void myOnItemClick(int position);
        void myOnGoogleLinkButtonClick(int position);
        void myOnYouTubeButtonClick(int position);
    }

    public GrammarAdapter(ArrayList<GramChapRecyclerViewItem> arrayList){
        mArrayList = arrayList;
    }

    @NonNull
    @Override
    public GrammarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params from the XML apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grammar_chapter_recyclerview_item,parent,false);
        return new GrammarViewHolder(v,myOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull GrammarViewHolder holder, int position) {
        GramChapRecyclerViewItem item = mArrayList.get(position);
        // The serial must be a decimal integer string, or parseInt throws NumberFormatException.
        // Values below 10 get a leading zero: "7" becomes "07", while "12" stays "12".
        int serialNO = Integer.parseInt(item.getmSerialNo());
        String serialNumber="";
        if(serialNO<10){
            serialNumber ="0"+serialNO;
        }else {serialNumber=""+serialNO;}
        // A null link hides its button; the flag check below runs after these two, so for flagged
        // items it has the final say.
        if(item.getmYouTubeLink()==null){
            holder.mYoutubeLinkIb.setVisibility(View.INVISIBLE);
        }
        if(item.getmDriveLink() == null){
            holder.mGoogleDriveLink.setVisibility(View.INVISIBLE);
        }
        // Flagged items show the YouTube button and hide the Drive button, whatever the null
        // checks above decided.
        if(item.ismVideoLinkFlag()){
            holder.mYoutubeLinkIb.setVisibility(View.VISIBLE);
            holder.mGoogleDriveLink.setVisibility(View.INVISIBLE);
        }
        holder.mChapterNumTv.setText(serialNumber);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText.
        holder.mChapterNameTv.setText(""+item.getmChapterName());
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Call this before rows are created, since each holder keeps the listener it was built with.
     */
    public void  mySetOnItemClickListener(MyOnItemClickListener myOnItemClickListener){
        this.myOnItemClickListener = myOnItemClickListener;
    }
}
