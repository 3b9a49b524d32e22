/*
 * Binds a list of exercises to grid cards and reports taps back by position. Each card shows the
 * exercise's image and title. A tap on a card goes through the holder to the listener set with
 * setOnItemClickListener, which receives the adapter position. The adapter keeps the list it is
 * given, so the caller and the adapter share one list.
 */
package com.calletor.sport.exercices.healthbody;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class RecViewAdapter extends RecyclerView.Adapter<RecViewAdapter.RecyclerViewHolder>{

    List <Exercices> exercicesList;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    OnMyItemClickListener myClickListener;

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view,parent,false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        holder.exercicesImage.setImageResource(exercicesList.get(position).imageId);
        holder.exercicesText.setText(exercicesList.get(position).title);
    }

    @Override
    public int getItemCount() { return exercicesList.size(); }

    class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        CardView cardView;
        ImageView exercicesImage;
        TextView exercicesText;


        public RecyclerViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            exercicesImage = itemView.findViewById(R.id.exercicesImage);
            exercicesText = itemView.findViewById(R.id.exercicesText);
            cardView.setOnClickListener(this);
        }

        public void onClick(View view) {
            if(myClickListener!=null)
            {
                // The adapter position is read at tap time, so it reflects the card's current
                // place in the list rather than the place it was bound at.
                myClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    RecViewAdapter(List<Exercices> exercicesList){
        // Stores the reference, not a copy, so changes the caller makes to this list are what the
        // grid shows.
        this.exercicesList = exercicesList;
    }

    public interface OnMyItemClickListener
    {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnMyItemClickListener myClickListener)
    {
        this.myClickListener = myClickListener;
    }
}
