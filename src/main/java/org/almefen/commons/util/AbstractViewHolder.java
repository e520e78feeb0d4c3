/*
 * Base RecyclerView holder whose constructor calls setViewModels once, after the item view is
 * stored; the setup hook and both bind hooks do nothing unless a subclass overrides them.
 */
package org.almefen.commons.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {
    public AbstractViewHolder(View itemView) {
        super(itemView);
        // Runs before subclass constructors and field initializers, so an override here sees those
        // fields at default values.
        setViewModels();
    }

    public void setViewModels(){

    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads){
    }
}
