package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.ui3.LoggerAdapter;

import com.portalnet.vpn.databinding.ItemLoggerBinding;

/** A row of the connection log; it knows its adapter for the adapter's view model. */
public final class LoggerViewHolder extends RecyclerView.ViewHolder {
    public final LoggerAdapter adapter;
    public final ItemLoggerBinding binding;

    public LoggerViewHolder(LoggerAdapter adapter, ItemLoggerBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
