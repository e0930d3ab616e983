/*
 * Binds a list of SubjectRecyclerViewItem rows to card views in a RecyclerView and reports taps
 * back to one listener. Each row shows a two-digit chapter number, the subject name, a download
 * button and a YouTube button. Taps on the card, the download button or the YouTube button each go
 * to their own listener method, with the row's adapter position. The listener is handed to each
 * holder when the holder is created, so mySetOnItemClickListener must be called before the
 * RecyclerView creates its holders. Holders made earlier keep the listener they were built with,
 * which may be null.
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

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder>
{
    /**
     * This is the caller's own list reference, not a copy; getItemCount and onBindViewHolder read
     * it directly.
     */
    private ArrayList<SubjectRecyclerViewItem> mArrayList;
    /**
     * Null until mySetOnItemClickListener is called, and read only in onCreateViewHolder.
     */
    private MyOnItemClickListener myOnItemClickListener;

    // create interface
    public interface MyOnItemClickListener{
        void myOnItemClick(int position);
        void myOnDownloadClick(int position);
        void myOnYouTubeButtonClick(int position);
    }

    //create Subject View Holder Class
    public static class SubjectViewHolder extends RecyclerView.ViewHolder
    {
        public CardView mSubject_card_view;
        public TextView mChapter_No_Tv;
        public TextView mTextView;
        public ImageButton mDownloadImgButton;
        public ImageButton mYouTubeLinkImageButton;

        /**
         * The listener is captured once here, so a later change to the adapter's field does not
         * reach this holder.
         */
        public SubjectViewHolder (final View itemView, final MyOnItemClickListener myOnItemClickListener)
        {
            super(itemView);
            mSubject_card_view = itemView.findViewById(R.id.subject_card_view); // bind the CardView
            mChapter_No_Tv = itemView.findViewById(R.id.chapter_num_textView); // bind the TextView
            mTextView = itemView.findViewById(R.id.subject_name_textView); // bind the TextView
            mDownloadImgButton = itemView.findViewById(R.id.download_image_button); // bind the ImageButton
            mYouTubeLinkImageButton = itemView.findViewById(R.id.subject_youtube_link_img_btn); // bind the ImageButton

            // implement setOnClickListener event on item view.
            mSubject_card_view.setOnClickListener( new View.OnClickListener( ) {
                @Override
                public void onClick(View v)
                {
                    // check if a listener is set.
                    if(myOnItemClickListener != null)
                    {
                        // The position is read at tap time rather than bind time, so it follows
                        // rows that have moved since they were bound; NO_POSITION, for example for
                        // a row being removed, makes the tap do nothing.
                        int position = getAdapterPosition();

                        if(position != RecyclerView.NO_POSITION)
                        {
                            // pass position of item clicked
                            myOnItemClickListener.myOnItemClick(position);
                        }
                    }
                }
            });

            // implement setOnClickListener event on download button
            mDownloadImgButton.setOnClickListener( new View.OnClickListener( ) {
                @Override
                public void onClick(View v)
                {
                    // check if a listener is set.
                    if(myOnItemClickListener != null)
                    {
                        int position = getAdapterPosition();

                        if(position != RecyclerView.NO_POSITION)
                        {
                            // pass position of item clicked
                            myOnItemClickListener.myOnDownloadClick(position);
                        }
                    }
                }
            });

            // implement setOnClickListener event on YouTube button
            mYouTubeLinkImageButton.setOnClickListener( new View.OnClickListener( ) {
                @Override
                public void onClick(View v)
                {
                    // check if a listener is set.
                    if(myOnItemClickListener != null)
                    {
                        int position = getAdapterPosition();

                        if(position != RecyclerView.NO_POSITION)
                        {
                            // pass position of item clicked
                            myOnItemClickListener.myOnYouTubeButtonClick(position);
                        }
                    }
                }
            });
        }
    }

    public SubjectAdapter(ArrayList<SubjectRecyclerViewItem> subjectList)
    {
        mArrayList = subjectList;
    }

    @NonNull
    @Override
    public SubjectViewHolder onCreateViewHolder( @NonNull ViewGroup subjectViewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View subjectView = LayoutInflater.from(subjectViewGroup.getContext()).inflate(R.layout.subject_recyclerview_item, subjectViewGroup,
                false);

        // The holder gets whatever listener is set at this moment.
        SubjectViewHolder subjectViewHolder = new SubjectViewHolder(subjectView,myOnItemClickListener);
        return subjectViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectViewHolder subjectViewHolder, int i)
    {
        SubjectRecyclerViewItem currenItem = mArrayList.get(i);
        // A serial that is not a plain decimal integer makes parseInt throw NumberFormatException.
        // Parsing also drops leading zeros: "3" becomes 3 and shows as "03", "007" shows as "07",
        // and "12" stays "12".
        int serialNumber = Integer.parseInt(currenItem.getmSerialNo());
        String stringSerialNo;

        if(serialNumber < 10)
        {
            stringSerialNo = "0"+serialNumber;
        }
        else
        {
            stringSerialNo = serialNumber+"";
        }

        subjectViewHolder.mChapter_No_Tv.setText(stringSerialNo);
        subjectViewHolder.mTextView.setText(currenItem.getmSubjectName());

        // Holders are recycled, so each branch sets the button's visibility for its own row.
        if(currenItem.ismSakshamFlag())
        {
            subjectViewHolder.mYouTubeLinkImageButton.setVisibility(View.GONE);
        }
        else
        {
            subjectViewHolder.mYouTubeLinkImageButton.setVisibility(View.VISIBLE);
            subjectViewHolder.mYouTubeLinkImageButton.setImageResource(R.drawable.ic_play_youtube_video);
        }

        // Downloaded rows get a fixed next-arrow icon; other rows get the item's own image id.
        if(currenItem.ismDownloadedMode())
        {
            subjectViewHolder.mDownloadImgButton.setImageResource(R.drawable.ic_navigate_next);
        }
        else
        {
            // getImageId returns an Integer that is unboxed for setImageResource, so a null image
            // id throws NullPointerException here.
            subjectViewHolder.mDownloadImgButton.setImageResource(currenItem.getImageId());
        }
    }

    @Override
    public int getItemCount() {
        // The row count tracks the list's current size.
        return mArrayList.size();
    }

    /**
     * Call this before the adapter is attached, because only holders created afterwards receive
     * the new listener.
     */
    public void mySetOnItemClickListener(MyOnItemClickListener listener)
    {
        myOnItemClickListener=listener;
    }
}
