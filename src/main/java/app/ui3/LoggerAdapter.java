/*
 * Shows ServerItem entries in item_logger rows bound to the AppConfigViewModel, and gives each
 * row's message view a long-click listener. Each holder is created with a reference to this
 * adapter, and binding reads the view model through that reference.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.portalnet.vpn.BR;
import com.portalnet.vpn.R;

import app.config2.AppConfigViewModel;



import app.ui2.CopyTextLongClickListener;
import app.ui2.LoggerViewHolder;

import com.portalnet.vpn.databinding.ItemLoggerBinding;
import com.portalnet.vpn.databinding.ItemLoggerBindingImpl;

import app.log.ServerItem;

import java.util.ArrayList;

public final class LoggerAdapter extends RecyclerView.Adapter {
    /**
     * Holds ServerItem objects; onBindViewHolder casts every entry, and the list is filled from
     * outside without notify calls here.
     */
    public final ArrayList items = new ArrayList<>();
    public final AppConfigViewModel viewModel;

    public LoggerAdapter(AppConfigViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoggerViewHolder viewHolder = (LoggerViewHolder) holder;
        ServerItem serverItem = (ServerItem) items.get(position);
        ItemLoggerBindingImpl binding = (ItemLoggerBindingImpl) viewHolder.binding;
        binding.server = serverItem;

        synchronized (binding) {
            // Sets the dirty bit for the server field before notifying, so executePendingBindings
            // shows this row's entry right away.
            binding.dirtyFlags |= 2;
        }
        binding.notifyPropertyChanged(BR.server);
        binding.executePendingBindings();
        // The holder was built with this adapter in onCreateViewHolder, so this is the adapter's
        // own view model.
        binding.setViewModel(viewHolder.adapter.viewModel);
        binding.invalidateAll();

        // Replaced on every bind, so a recycled row's listener always refers to its current
        // holder.
        binding.messageView.setOnLongClickListener(new CopyTextLongClickListener(viewHolder, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemLoggerBinding binding = (ItemLoggerBinding) DataBindingUtil.inflate(inflater, R.layout.item_logger, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new LoggerViewHolder(this, binding);
    }
}
