/*
 * Binds a list of Review objects into RecyclerView cells built from reviews_cell, showing each
 * review's user name, rating, comment, reformatted date and time. The date field is split on
 * spaces: the first part is parsed as dd/MM/yyyy and shown as dd MMM yyyy, and the remaining parts
 * form the time text. Binding the second-to-last row hands the current list to the
 * ReviewsListener, and setReviews replaces the list and redraws all cells.
 */
package app.listing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.callbacks.ReviewsListener;
import app.model.Review;
import app.util.Logger;

import com.obdarix.sandy.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ReviewListAdapter extends RecyclerView.Adapter{
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<Review> reviews;
    public ReviewsListener loadMoreListener;

    public void setReviews(ArrayList<Review> reviews) {
        Logger.error("Refresh Called",reviews.size()+" is Size Of the Array");
        this.reviews = reviews;
        notifyDataSetChanged();
    }

    public ReviewListAdapter(Context context, ArrayList<Review> reviews,ReviewsListener loadMoreListener) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.reviews = reviews;
        this.loadMoreListener = loadMoreListener;
        UiHelper.permitAllThreads();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes in reviews_cell are not
        // applied to the cell.
        View view = inflater.inflate(R.layout.reviews_cell, null);
        return new ReviewViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null reviews list throws here, and the catch reports zero items, so no cells are
        // bound.
        try{
            return reviews.size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReviewViewHolder holder = (ReviewViewHolder) viewHolder;
        try {
            holder.userName.setText(reviews.get(position).userName);
            holder.rating.setText(reviews.get(position).rating);
            holder.reviewDesc.setText(reviews.get(position).comment);


             // the date-time text is split into the date part and the time part
             String dateText = "";

            // date is read as a "dd/MM/yyyy" date, then a space, then a time such as "10:30
            // AM".
            String[] splitTexts = reviews.get(position).date.split(" ");
            // split drops trailing empty parts, so this check fails only when the date is made of
            // spaces alone; an empty date still gives one part.
            if(splitTexts.length > 0){
                dateText = reviews.get(position).date.split(" ")[0];

                String formattedDate = "";
                try {
                    DateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    String  reqFormat = "dd MMM yyyy";
                    // No locale is given here, so the month abbreviation follows the device's
                    // default locale, while parsing always uses English.
                    DateFormat outputFormat = new SimpleDateFormat(reqFormat);
                    Date date = inputFormat.parse(dateText);

                    formattedDate = outputFormat.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.reviewDate.setText(formattedDate);
            }

            String timeText = "";
            if(splitTexts.length > 2){
                // The time joins the second and third parts. With fewer parts, the second part
                // alone is used, or an empty time when there is none.
                timeText = reviews.get(position).date.split(" ")[1] + " " +reviews.get(position).date.split(" ")[2];
                holder.reviewTime.setText(timeText);
            }else{
                timeText = splitTexts.length > 1 ? splitTexts[1] : "";
                holder.reviewTime.setText(timeText);
            }


        }catch (Exception e){
            Logger.error("Review Bind Failed", "Position " + position + ": " + e);
        }
        // This runs outside the try, so it fires even if binding failed. With 20 reviews it fires
        // when position 18 is bound, passing the whole list to the listener.
        if(position == reviews.size() -2){
            loadMoreListener.onReviewsLoaded(reviews);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Looks up the five text views once per cell, so later binds only set text.
     */
    class ReviewViewHolder extends RecyclerView.ViewHolder{
        public TextView userName;
        public TextView reviewDate;
        public TextView reviewTime;
        public TextView reviewDesc;
        public TextView rating;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            userName = (TextView)itemView.findViewById(R.id.tvUserName);
            reviewDate = (TextView)itemView.findViewById(R.id.tvUserReviewDate);
            reviewTime = (TextView)itemView.findViewById(R.id.tvReviewTime);
            reviewDesc = (TextView)itemView.findViewById(R.id.tvReviewDesc);
            rating = (TextView)itemView.findViewById(R.id.tvReviewRating);
        }
    }
}
