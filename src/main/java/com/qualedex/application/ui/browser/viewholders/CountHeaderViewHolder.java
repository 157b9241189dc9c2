/*
 * Holds one header row view for a RecyclerView and finds its title TextView once in the
 * constructor, so setTitle only sets text.
 */
package com.qualedex.application.ui.browser.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.k3.xinyu.R;

public class CountHeaderViewHolder extends RecyclerView.ViewHolder {
  TextView titleView;

  public CountHeaderViewHolder(View itemView) {
    super(itemView);
    titleView = itemView.findViewById(R.id.title);
  }

  public void setTitle(String title) {
    this.titleView.setText(title);
  }
}
