/*
 * Feeds a RecyclerView of certificate cards and narrows them by a text query. itemList holds what
 * is shown and itemListFull holds the unfiltered set. The filter searches itemListFull off the
 * main thread, then refills itemList in place and notifies the view. Each bound card loads its
 * image through Glide with a placeholder chosen by type, formats the timestamp, and passes taps on
 * the card or its bin icon to an ItemClickListener. refreshList swaps in a new unfiltered set and
 * reruns the last query, so the shown subset follows the current search.
 */
package it.moko.ompandroiduser.graphic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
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
import java.util.List;
import java.util.Locale;

/**
 * Implements Filterable so a search field can call getFilter().filter(query) to narrow the list.
 */
public class CertificateAdapter extends RecyclerView.Adapter<CertificateAdapter.ViewHolder> implements Filterable {


    /**
     * Listener for clicks on items in a list.
     */
    public interface ItemClickListener {

        /**
         * Receives the item held in itemList at the tapped card's position.
         */
        public void onClick(CertificateItem item);

        /**
         * Called when a card's bin icon is tapped, with the same item a tap on the card would
         * report.
         */
        public void onBinClick(CertificateItem item);
    }

    /**
     * Cache of the children views for a list item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        protected CardView cardView;
        protected ImageView background;
        protected TextView nickName;
        protected TextView date;
        protected TextView type;
        protected TextView model;
        protected ImageView bin;


        /**
         * Looks up each child once, so binding only sets values on cached views; every id must
         * exist in grid_item.
         */
        public ViewHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.mainCard);
            background  = view.findViewById(R.id.background);
            nickName = view.findViewById(R.id.nickName);
            date = view.findViewById(R.id.date);
            type = view.findViewById(R.id.type);
            model = view.findViewById(R.id.model);
            bin = view.findViewById(R.id.rec_ico);


        }
    }

    private Context context;

    /**
     * This is the same object the caller passes to the constructor, so filtering changes the
     * caller's list too.
     */
    private ArrayList<CertificateItem> itemList = new ArrayList<CertificateItem>();
    /**
     * Unfiltered source for every search; it is a separate copy, so clearing itemList on publish
     * never empties it.
     */
    private ArrayList<CertificateItem> itemListFull = new ArrayList<CertificateItem>();
    private ItemClickListener clickListener;

    public CertificateAdapter(Context context, ArrayList<CertificateItem> certificateItems, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemList = certificateItems;
        this.itemListFull = new ArrayList<>(itemList);
        this.clickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The placeholder, chosen from the item's type id, shows while Glide loads getPath_pdf
        // into the background image.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(getPlaceHolderFromType(itemList.get(position).getTipo_id()))
                .priority(Priority.HIGH);
        Glide.with(context).load(itemList.get(position).getPath_pdf()).apply(requestOptions).into(holder.background);


        // Both branches set visibility because holders are recycled; a nickname hidden for one
        // item must not stay hidden for the next.
        if (itemList.get(position).getNickname() != null && !itemList.get(position).getNickname().equals("")) {
            holder.nickName.setText(itemList.get(position).getNickname());
            holder.nickName.setVisibility(View.VISIBLE);
        } else {
            holder.nickName.setVisibility(View.GONE);
        }
        // getTs is read as milliseconds since the epoch and shown as day/month/four-digit year in
        // the device locale.
        Date date = new Date(itemList.get(position).getTs());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        holder.date.setText(dateFormat.format(date));
        // Null fields become empty text, so a recycled holder does not keep the previous item's
        // values.
        holder.type.setText(itemList.get(position).getTipo_desc() != null ? itemList.get(position).getTipo_desc() : "");
        holder.model.setText(itemList.get(position).getModello() != null ? itemList.get(position).getModello() : "");

        // position is captured at bind time, so the listener reports whatever item sits at that
        // index in itemList when the tap happens.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(itemList.get(position));
                }
            }
        });

        holder.bin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onBinClick(itemList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (itemList != null) {
            return itemList.size();
        } else {
            return 0;
        }
    }

    /**
     * performFiltering stores each query here so refreshList can rerun it on new data; it starts
     * empty, which matches every item.
     */
    CharSequence lastSearch = "";

    private Filter myFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            lastSearch = charSequence;
            List<CertificateItem> filteredList = new ArrayList<>();
            // A null or empty query keeps every item. Otherwise the trimmed, lowercased query is
            // matched as a substring of model, nickname or type description, and null fields are
            // skipped. For example " Suit " becomes "suit" and matches a type description "Race
            // Suit".
            if (charSequence != null && charSequence.length() != 0) {
                String finalString = charSequence.toString().toLowerCase().trim();
                for (CertificateItem item : itemListFull) {
                    if ((item.getModello() != null && item.getModello().toLowerCase().contains(finalString))
                            || (item.getNickname() != null && item.getNickname().toLowerCase().contains(finalString))
                            || (item.getTipo_desc() != null && item.getTipo_desc().toLowerCase().contains(finalString))) {
                        filteredList.add(item);
                    }
                }

            } else {
                filteredList.addAll(itemListFull);
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;


            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread after performFiltering. The shown list is refilled in place,
            // not replaced, so the caller's list object keeps matching the view.
            itemList.clear();
            itemList.addAll((List) filterResults.values);
            notifyDataSetChanged();

        }
    };

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    /**
     * Replaces the unfiltered set, then reruns lastSearch so the shown subset reflects the new
     * data under the current query; if itemListFull is null, items is taken over without a copy.
     */
    public void refreshList(ArrayList<CertificateItem> items) {
        if (itemListFull != null) {
            // A new list, as a filter still running on its worker thread may be reading the old.
            itemListFull = new ArrayList<>(items);

        } else {
            itemListFull = items;
        }
        // The filter publishes asynchronously, so the notify below redraws the current itemList
        // and the filtered result follows when publishResults runs.
        myFilter.filter(lastSearch);
        notifyDataSetChanged();
    }

    /**
     * Maps a type id to its placeholder drawable: UNDERWEAR gets the helmet image, and any
     * unlisted id falls back to the suit image.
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
