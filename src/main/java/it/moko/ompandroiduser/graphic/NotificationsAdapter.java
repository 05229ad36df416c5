/*
 * Feeds a RecyclerView of notification cards built from CertificateItem data, with no filtering.
 * Each bound card loads its image through Glide with a placeholder chosen by type and shows the
 * nickname only when there is one. The formatted timestamp is prefixed with the updated_at string.
 * Taps on the card or on its text container go to the same ItemClickListener callback, and
 * refreshList refills the shown list in place and redraws everything.
 */
package it.moko.ompandroiduser.graphic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.entity.CertificateItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The shown list is itemList alone, and refreshList keeps it current.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder>{

    /**
     * Listener for clicks on items in a list.
     */
    public interface ItemClickListener {

        /**
         * Receives the item at the tapped card's position, whether the card or its text area was
         * tapped.
         */
        void onClick(CertificateItem item);
    }

    /**
     * Cache of the children views for a list item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        protected CardView cardView;
        protected RelativeLayout textContainer;
        protected ImageView background;
        protected TextView nickName;
        protected TextView date;
        protected TextView type;
        protected TextView model;


        /**
         * Ids are looked up once in notification_grid_item; textContainer must exist there because
         * every bind sets a listener on it.
         */
        public ViewHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.mainCard);
            textContainer = view.findViewById(R.id.textContainer);
            background  = view.findViewById(R.id.background);
            nickName = view.findViewById(R.id.nickName);
            date = view.findViewById(R.id.date);
            type = view.findViewById(R.id.type);
            model = view.findViewById(R.id.model);


        }
    }

    private Context context;

    /**
     * This is the same object as the list passed to the constructor, and refreshList refills it in
     * place, so the caller's list changes with every refresh.
     */
    private ArrayList<CertificateItem> itemList = new ArrayList<CertificateItem>();
    private ArrayList<CertificateItem> itemListFull = new ArrayList<CertificateItem>();
    private NotificationsAdapter.ItemClickListener clickListener;

    public NotificationsAdapter(Context context, ArrayList<CertificateItem> certificateItems, NotificationsAdapter.ItemClickListener itemClickListener) {
        this.context = context;
        this.itemList = certificateItems;
        this.itemListFull = new ArrayList<>(itemList);
        this.clickListener = itemClickListener;
    }

    @Override
    public NotificationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_grid_item, parent, false);
        return new NotificationsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationsAdapter.ViewHolder holder, final int position) {
        // The placeholder depends on the type id and stays visible until Glide finishes loading
        // getPath_pdf into background.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(getPlaceHolderFromType(itemList.get(position).getTipo_id()))
                .priority(Priority.HIGH);
        Glide.with(context).load(itemList.get(position).getPath_pdf()).apply(requestOptions).into(holder.background);

        // Visibility is set in both branches, since a recycled holder would otherwise keep the
        // previous item's state.
        if (itemList.get(position).getNickname() != null && !itemList.get(position).getNickname().equals("")) {
            holder.nickName.setText(itemList.get(position).getNickname());
            holder.nickName.setVisibility(View.VISIBLE);
        } else {
            holder.nickName.setVisibility(View.GONE);
        }
        Date date = new Date(itemList.get(position).getTs());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        // Shows the localized updated_at text, a space, then the timestamp, read as milliseconds
        // since the epoch, as day/month/four-digit year.
        holder.date.setText(context.getString(R.string.updated_at)+" "+dateFormat.format(date));
        holder.type.setText(itemList.get(position).getTipo_desc() != null ? itemList.get(position).getTipo_desc() : "");
        holder.model.setText(itemList.get(position).getModello() != null ? itemList.get(position).getModello() : "");

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(itemList.get(position));
                }
            }
        });

        // A second tap target with the same action, so taps on the text area report the item just
        // as taps on the card do.
        holder.textContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(itemList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (itemList != null) {
            return itemList.size();
        } else {
            return 0;
        }
    }

    /**
     * Contents are copied into the existing itemList, so the list the adapter was built with stays
     * the one shown. A null list, or that same list back, is taken over as is.
     */
    public void refreshList(ArrayList<CertificateItem> items) {
        // If items is itemList itself, clearing first would empty the source before addAll; so
        // that case, like a null itemList, falls through to plain assignment.
        if (itemList != null && itemList != items) {
            itemList.clear();
            itemList.addAll(items);

        } else {
            itemList = items;
        }

        notifyDataSetChanged();
    }


    /**
     * Same mapping as the certificate list: UNDERWEAR gets the helmet image, and unlisted ids fall
     * back to the suit image.
     */
    private int getPlaceHolderFromType(int tipoPart){
        switch (tipoPart){
            case CertificateItem.UNDERWEAR: return R.drawable.img_race_helmet;
            case CertificateItem.SUIT: return R.drawable.img_race_suit;
            case CertificateItem.GLOVES: return R.drawable.img_race_glove;
            case CertificateItem.BOOTS: return R.drawable.img_race_boot;
        }
        return R.drawable.img_race_suit;
    }
}
